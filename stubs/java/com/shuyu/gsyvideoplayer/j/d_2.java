// Stand-in for the GSYVideoPlayer global setting the obfuscated build this project calls names j.d_2,
// written from this project's callers only: the app sets it once (d_2.f(4), DramaSelfDetailActivity) and
// SampleCoverVideo reads it back with a() (non-zero: the cover is hidden as soon as the surface is there).
// The stand-in only stores the value.
package com.shuyu.gsyvideoplayer.j;

public class d_2 {
    private static int value;

    public static void f(int v) {
        value = v;
    }

    public static int a() {
        return value;
    }
}
