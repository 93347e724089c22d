/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: only the
 * members this app calls, written from its callers.
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
