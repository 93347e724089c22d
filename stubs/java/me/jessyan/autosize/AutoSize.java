/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize): sets an activity's density so that its
 * screen is the design size in dp wide (or high), or puts the system density back.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt target) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics screen = config.isUseDeviceSize()
                ? activity.getResources().getDisplayMetrics()
                : config.getApplication().getResources().getDisplayMetrics();
        int sizePx = target.isBaseOnWidth() ? screen.widthPixels : screen.heightPixels;
        float density = sizePx / target.getSizeInDp();
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        setDensity(activity, density, (int) (density * DisplayMetrics.DENSITY_DEFAULT), scaledDensity);
    }

    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        setDensity(activity, config.getInitDensity(), config.getInitDensityDpi(), config.getInitScaledDensity());
    }

    private static void setDensity(Activity activity, float density, int densityDpi, float scaledDensity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }
}
