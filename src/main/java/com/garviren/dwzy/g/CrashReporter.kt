package com.garviren.dwzy.g

import com.tencent.bugly.crashreport.CrashReport
import com.garviren.dwzy.common.helper.DebugMode

object CrashReporter {

    //Prevent uploading debugging data to the background
    @JvmStatic
    fun reportException(e: Throwable) {
        // Debug builds never post caught exceptions, so only non-debug data reaches Bugly.
        if (!DebugMode.isDebug())
            CrashReport.postCatchedException(e) // bugly会将这个throwable上报
    }

}
