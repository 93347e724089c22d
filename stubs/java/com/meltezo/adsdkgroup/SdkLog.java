// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): its log.
package com.meltezo.adsdkgroup;

import android.util.Log;

import com.meltezo.adsdkgroup.h.i;

/** Writes under tag "adsdkgroup", only while the SDK log switch h.i.a is on. */
public final class SdkLog {
    public static final String TAG = "adsdkgroup";

    private SdkLog() {
    }

    public static void d(String message) {
        if (i.a) {
            Log.d(TAG, message);
        }
    }
}
