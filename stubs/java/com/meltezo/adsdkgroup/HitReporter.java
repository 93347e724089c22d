// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): its error-hit
// reporter. No ad service is reachable, so a hit only goes to the SDK log (see h.i.a).
package com.meltezo.adsdkgroup;

import android.content.Context;
import android.text.TextUtils;

import com.meltezo.adsdkgroup.hit.MidErType;

public final class HitReporter {
    private HitReporter() {
    }

    /** Reports one hit of the given type; the values are written in the order given, "|"-joined. */
    public static void report(Context context, MidErType type, String... values) {
        SdkLog.d("hit " + type + ": " + TextUtils.join("|", values));
    }
}
