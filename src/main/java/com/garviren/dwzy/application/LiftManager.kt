/*
 * Registers itself with the Application on construction. It then adds each created activity to
 * ActivityStack and removes it when destroyed; other lifecycle events do nothing.
 */
package com.garviren.dwzy.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garviren.dwzy.g.ActivityStack

/**
 * Keeps ActivityStack in step with the app's activities, so finishAll reaches every open screen.
 */
class LiftManager(app: Application) : Application.ActivityLifecycleCallbacks {

    init {
        // Registration happens in init, so each instance adds its own registration, and activities
        // created before construction are not tracked.
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.getInstance().addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().removeActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
