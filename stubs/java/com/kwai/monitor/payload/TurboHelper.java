/*
 * Stand-in for the Kuaishou SDK's channel reader, which no registry here serves. This build is not
 * packed by that SDK's tool, so it reports no channel of that scheme.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
