/*
 * Stand-in for an outside SDK's channel reader (its obfuscated name is kept). This build is not
 * packed by that SDK's tool, so it reports no channel of that scheme.
 */
package c.g.a.a;

import android.content.Context;

public final class g_2 {
    private g_2() {
    }

    public static String b(Context context) {
        return null;
    }
}
