/*
 * Sets up the application through BaseApp hooks and exposes the loaded user and config through
 * static accessors. onInitConfig picks the API environment from preferences and configures
 * AutoSize. onInit creates the LiftManager, loads configs and the user, and sets RxJava and Glide
 * options. The static helpers that go through user() depend on onInit having set it and fail once
 * onRelease clears it. finish and logout clear the per-session state, and getResources routes
 * every lookup through ResourcesHelper.
 */
package com.garviren.dwzy.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.base.application.AppModule;
import com.android.base.application.BaseApp;
import com.android.base.application.BaseConfig;
import com.android.base.helper.AppTime;
import com.android.base.helper.LogHelper;
import com.android.base.helper.Pref;
import com.android.base.helper.SessionCache;
import com.android.base.net.NetClient;
import com.android.base.net.NetEnv;
import com.android.base.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.garviren.dwzy.component.broadcast.AppInstallReceiver;
import com.garviren.dwzy.data.AppConfigRemb;
import com.garviren.dwzy.manager.common.ActionTracker;
import com.garviren.dwzy.manager.common.ApiConfig;
import com.garviren.dwzy.manager.common.AppTracker;
import com.garviren.dwzy.common.helper.DebugMode;
import com.garviren.dwzy.notification.MainNotificationServices;
import com.garviren.dwzy.notification.NotificationAction;
import com.garviren.dwzy.g.ChannelUtil;
import com.garviren.dwzy.utils.resources.ResourcesHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class App extends BaseApp {

    /**
     * Set in onInit and null before that.
     */
    public static AppConfigRemb config;
    /**
     * Set in onInit and cleared in onRelease. The static helpers that call user() throw
     * NullPointerException while it is null.
     */
    public static User user;
    /**
     * Taken once, when the App class is initialised.
     */
    public static long createTime = System.currentTimeMillis();
    private LiftManager liftManager;

    public static AppConfigRemb configRemb() {
        return config;
    }

    /**
     * 退出应用
     */
    public static void finish() {
        if (user().isNewUser()) {
            user().setNewUser(false).save();
        }
        // Records the exit time, then stops both trackers, clears the session cache and releases
        // the install receiver.
        AppTime.lastExitTime = System.currentTimeMillis();
        LogHelper.log("退出应用" + user().isNewUser());
        AppTracker.stop();
        SessionCache.getInstance().clear();
        ActionTracker.stop();
        AppInstallReceiver.release();
    }

    private void initAutoSize() {
        AutoSizeConfig.getInstance()
          .setLog(true)//是否打开 DEBUG(日志) 模式
          .init(this, true, new AutoAdaptStrategy() {
              @Override
              public void applyAdapt(Object target, Activity activity) {
                  if (target instanceof CancelAdapt) {
                      AutoSizeLog.w(String.format(Locale.ENGLISH, "%s canceled the adaptation!",
                        target.getClass().getName()));
                      AutoSize.cancelAdapt(activity);
                  } else if (target instanceof CustomAdapt) {
                      AutoSizeLog.d(
                        String.format(Locale.ENGLISH, "%s implemented by %s!", target.getClass().getName(),
                          CustomAdapt.class.getName()));
                      AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) target);
                  }
              }
          })
          .setUseDeviceSize(false);
    }

    public static boolean isAnonymous() {
        // A user counts as anonymous when wxCode is empty according to StringUtil.isEmpty.
        return StringUtil.isEmpty(user().wxCode());
    }

    public static boolean isRestrict() {
        return user().isRestricted();
    }

    public static void logout() {
        // Clears and saves the user, removes the two dayOfYear preference keys, empties the
        // session cache and resets DebugMode.
        user().clearAndSave();
        Pref.edit().remove("lbs_dayOfYear").apply();
        Pref.edit().remove("upload_apps_dayOfYear").apply();
        SessionCache.getInstance().clear();
        DebugMode.reset();
    }

    public static String mobile() {
        return user().getMobile();
    }

    public static Resources resources() {
        return BaseApp.instance().getResources();
    }

    public static void setShowLog(boolean isShow) {
        LogHelper.setEnabled(isShow);
        // BODY logs full request and response headers and bodies, and NONE turns HTTP logging off.
        NetClient.getInstance().getLoggingInterceptor()
          .setLevel(isShow ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    public static User user() {
        return user;
    }

    public static String userId() {
        return user().userId();
    }

    @Override
    protected void onInit() {
        // Runs in this order: LiftManager, BaseConfig loader, user, config.
        liftManager = new LiftManager(this);
        BaseConfig.loader.load();
        user = User.getInstance();
        config = AppConfigRemb.load();
        // Without a handler, RxJava sends undeliverable errors to the thread's uncaught-exception
        // handler. This handler only logs the message, or "subscriber error" when the throwable is
        // null.
        RxJavaPlugins.setErrorHandler(
          throwable -> LogHelper.error("RxJava-ErrorHandler", throwable != null ? throwable.getMessage() : "subscriber error"));
        // LOW makes Glide's memory cache and bitmap pool smaller than the default.
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        // The returned channel is discarded.
        ChannelUtil.getChannel(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached, before any class
        // from a secondary dex is loaded on devices without native multidex.
        MultiDex.install(this);
    }

    @Override
    public String buglyAppId() {
        return BaseConfig.get().buglyAppId();
    }

    @Override
    protected void onInitConfig() {
        String aEnv = Pref.getString("apiEnv");
        // An empty "apiEnv" preference means "release". Either way NetEnv and ApiConfig receive
        // the same value.
        if (StringUtil.isEmpty(aEnv)) {
            NetEnv.setEnv("release");
            ApiConfig.setEnv("release");
        } else {
            NetEnv.setEnv(aEnv);
            ApiConfig.setEnv(aEnv);
        }
        initAutoSize();
    }

    @Override
    protected void onRelease() {
        user = null;
    }

    @Override
    public AppModule getItem() {
        // Returns a new BaseModule on each call.
        return new com.android.base.BaseModule();
    }

    public LiftManager getLiftManager() {
        return liftManager;
    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including those made by the framework through this Application,
        // goes through ResourcesHelper.adjust.
        return ResourcesHelper.adjust(super.getResources());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (ResourcesHelper.needsUpdate(newConfig)) {
            // The returned Resources is discarded; the call is made only for its pass through
            // ResourcesHelper.adjust before the base class handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    public void startMainServices() {
        // The "o" extra carries NotificationAction.Init, and setPackage keeps the intent inside
        // this app.
        Intent intent = new Intent(this, MainNotificationServices.class);
        intent.putExtra("o", NotificationAction.Init);
        intent.setPackage(getPackageName());
        try {
            // ContextCompat uses startForegroundService on API 26 and later and startService below
            // that. Any exception, such as a refused background start, is printed and swallowed.
            ContextCompat.startForegroundService(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getApplicationId() {
        return "com.hnyt.mfhj";
    }

    @Override
    public boolean isDebug() {
        // Always false.
        return false;
    }

}
