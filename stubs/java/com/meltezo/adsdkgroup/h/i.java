// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): the SDK's log switch.
package com.meltezo.adsdkgroup.h;

public final class i {
    /** When true the SDK stand-in writes its requests, fills and reports to android.util.Log. */
    public static boolean a = false;

    private i() {
    }
}
