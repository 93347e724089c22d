/*
 * Launches the manifest's launcher activity under Robolectric with native graphics and runs the
 * main looper for two simulated seconds. It then prints the visible text of the activity window
 * and of the latest dialog, if there is one. Last, it tries to draw both windows into one PNG.
 * texts walks each view tree depth-first, so lines print in layout order. A drawing failure is
 * caught and printed, because the text output is still useful without the image.
 */
package com.garviren.dwzy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric as a launcher would and prints what the screen shows.
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Runs main-looper tasks posted for up to two seconds, so delayed UI appears before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("== ${app.javaClass.name} started ${cls.simpleName}")
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView)
        windows.forEach { root -> texts(root).forEach { println("  | $it") } }
        try {
            val root = activity.window.decorView
            // The bitmap is sized from the activity's decor view. A zero width or height makes
            // createBitmap throw, and the catch below reports it.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            windows.forEach { it.draw(canvas) }
            // The screen.png system property overrides the output path. A relative path resolves
            // against the working directory.
            val out = File(System.getProperty("screen.png", "target/screen.png"))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screen written to ${out.absolutePath}")
        } catch (e: Throwable) {
            println("== no PNG here: $e")
        }
    }

    private fun texts(view: View): List<String> {
        // A view that is not VISIBLE drops its whole subtree, because its children are never
        // visited.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }
}
