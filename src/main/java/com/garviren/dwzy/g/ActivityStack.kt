/*
 * Tracks open activities in one list held by the companion, so every caller of getInstance()
 * shares the same list. Activities are added and removed one by one, and finishAll() finishes each
 * tracked activity and then empties the list.
 */
package com.garviren.dwzy.g

import android.app.Activity

class ActivityStack private constructor() {

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        if (activities.contains(activity)) {
            activities.remove(activity)
        }
    }

    companion object {
        private val INSTANCE: ActivityStack = ActivityStack()
        private val activities = ArrayList<Activity>()

        /**
         * 关闭所有activity
         */
        fun finishAll() {
            for (i in activities.indices) {
                activities[i].finish()
            }
            activities.clear()
        }

        fun getInstance(): ActivityStack {
            return INSTANCE
        }
    }
}
