/*
 * Stand-in for an outside SDK's channel reader (its obfuscated name is kept). This build is not
 * packed by that SDK's tool, so it reports no channel of that scheme.
 */
package c.c.a.a;

import android.content.Context;

public final class a {
    private a() {
    }

    public static String e(Context context) {
        return null;
    }
}
