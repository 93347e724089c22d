// Stand-in for the GSYVideoPlayer utility class the obfuscated build this project calls names j.a,
// written from this project's callers only (SampleCoverVideo): o(context) finds the activity behind a context.
package com.shuyu.gsyvideoplayer.j;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class a {

    /** The activity behind the context (unwrapping ContextWrappers), or null when there is none. */
    public static Activity o(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
