/*
 * Full-screen vertical pager that plays a fixed list of ten episodes, one per page. onCreate
 * builds the adapter with an empty list, assigns all five adapter callbacks, attaches the adapter
 * to the pager and only then loads the episodes, so the lateinit callbacks are set before any page
 * is created. A settings button pauses the playing episode while its dialog is open and resumes it
 * when the dialog calls back. Layout scaling follows AutoSize with a width-based design size.
 */
package com.garviren.dwzy.about_cocos.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.android.base.common.Callback
import com.android.base.controller.BaseActivity
import com.android.base.helper.LogHelper
import com.garviren.dwzy.databinding.DramaSelfDetailBinding
import com.garviren.dwzy.dialog.SettingDialog
import me.jessyan.autosize.internal.CustomAdapt

class DramaSelfDetailActivity : BaseActivity(), CustomAdapt {
    lateinit var mBinding: DramaSelfDetailBinding
    lateinit var adapter: DramaListAdapter
    private var pagerInitialized: Boolean = false
    var settingDialog: SettingDialog? = null

    private fun setupViewPager() {
        // Keeps a repeated call from attaching the adapter again or registering a second page
        // callback.
        if (pagerInitialized) {
            return
        }
        // 播放器全局设置
        com.shuyu.gsyvideoplayer.j.d_2.f(4)
        mBinding.viewPager.setAdapter(adapter)
        mBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        // Keeps two pages on each side of the visible one created, so neighbouring episodes are
        // ready before a swipe; only the visible page is resumed and therefore plays.
        mBinding.viewPager.setOffscreenPageLimit(2)

        mBinding.viewPager.registerOnPageChangeCallback(PageChangeListener())

        pagerInitialized = true
    }

    private fun setupClickListeners() {
        mBinding.settingBtn.setOnClickListener {
            // A new dialog on each tap; the field keeps only the latest one so onBackPressed can
            // dismiss it.
            settingDialog = SettingDialog.newInstance()
            settingDialog?.setCallback(object : Callback {
                override fun call() { adapter.resumeCurrent() }
            })
            settingDialog?.show(fragmentManager, "SettingDialog")
            // Pairs with the dialog's Callback above, which resumes the same page through the
            // adapter's weak reference once the dialog is done.
            adapter.pauseCurrent()
        }
    }

    // 加载剧集数据
    private fun loadEpisodes() {
        // Each index equals its episode number starting at 1, and that index is what a page hands
        // to onComplete when its playback finishes.
        val dramas = mutableListOf(
                VideoItemBean().apply {
                    this.index = 1
                    this.localUrl = "https://media.example/dj-d/上门龙婿/01.mp4"
                    this.videoTitle = "上门龙婿：第1集"
                },
                VideoItemBean().apply {
                    this.index = 2
                    this.localUrl = "https://media.example/dj-d/上门龙婿/02.mp4"
                    this.videoTitle = "上门龙婿：第2集"
                },
                VideoItemBean().apply {
                    this.index = 3
                    this.localUrl = "https://media.example/dj-d/上门龙婿/03.mp4"
                    this.videoTitle = "上门龙婿：第3集"
                },
                VideoItemBean().apply {
                    this.index = 4
                    this.localUrl = "https://media.example/dj-d/上门龙婿/04_1.mp4"
                    this.videoTitle = "上门龙婿：第4集"
                },
                VideoItemBean().apply {
                    this.index = 5
                    this.localUrl = "https://media.example/dj-d/上门龙婿/05.mp4"
                    this.videoTitle = "上门龙婿：第5集"
                },
                VideoItemBean().apply {
                    this.index = 6
                    this.localUrl = "https://media.example/dj-d/上门龙婿/06.mp4"
                    this.videoTitle = "上门龙婿：第6集"
                },
                VideoItemBean().apply {
                    this.index = 7
                    this.localUrl = "https://media.example/dj-d/上门龙婿/07.mp4"
                    this.videoTitle = "上门龙婿：第7集"
                },
                VideoItemBean().apply {
                    this.index = 8
                    this.localUrl = "https://media.example/dj-d/上门龙婿/08-2.mp4"
                    this.videoTitle = "上门龙婿：第8集"
                },
                VideoItemBean().apply {
                    this.index = 9
                    this.localUrl = "https://media.example/dj-d/上门龙婿/09-1.mp4"
                    this.videoTitle = "上门龙婿：第9集"
                },
                VideoItemBean().apply {
                    this.index = 10
                    this.localUrl = "https://media.example/dj-d/上门龙婿/10_1.mp4"
                    this.videoTitle = "上门龙婿：第10集"
                },
        )

        // Replaces the adapter's empty list and redraws the pager; this is the point at which the
        // first pages are created.
        adapter.updateDramas(dramas)
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    fun initViews() {
        setupViewPager()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Also closes a settings dialog left open when the screen is left with back.
        settingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DramaSelfDetailBinding.inflate(LayoutInflater.from(this))
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(mBinding.root)
        // 初始化适配器
        adapter = DramaListAdapter(this, mutableListOf<VideoItemBean>())
        // 初始化回调函数
        adapter.onComplete = { /* 视频播放完成回调 */ }
        // 初始化回调函数
        adapter.unlockCallback =
            { index: Int, result: (Boolean) -> Unit -> }
        // Reports false for every index.
        adapter.checkLockCall = { index: Int ->
            false
        }
        adapter.videoBound = { it: VideoItemBean, video: DramaVideoFragment ->
            // 视频绑定回调
        }
        adapter.pauseCallback = { _: VideoItemBean, playing: Boolean ->
            // 暂停/播放状态回调
            LogHelper.log("onPause", playing)
        }
        // Runs after all callbacks are set, because createFragment copies them into each page as
        // soon as the pager has items.
        initViews()
        setupClickListeners()
        loadEpisodes()
    }


    /**
     * With AutoSize, true scales layouts against screen width, using the 360dp design width
     * returned below.
     */
    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    companion object {
        fun start(context: Context) {
            // No extras are sent; the episode list is built inside the activity itself.
            val intent = Intent(context, DramaSelfDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
