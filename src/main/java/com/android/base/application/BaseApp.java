package com.android.base.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.base.util.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Base of the app's Application: keeps the instance, runs the subclass' set-up hooks in order and
 * starts Bugly when an app id is configured.
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks run, since they and every helper reach the app through instance().
        instance = this;
        // onInitConfig always runs before onInit, and both run before Bugly starts.
        onInitConfig();
        onInit();
        // Bugly only starts with an app id; the shipped manifest sets none.
        String buglyId = buglyAppId();
        if (!StringUtil.isEmpty(buglyId)) {
            CrashReport.initCrashReport(this, buglyId, isDebug());
        }
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on real devices, so onRelease cannot be relied on
        // there.
        onRelease();
        super.onTerminate();
    }

    protected abstract void onInitConfig();

    protected abstract void onInit();

    protected abstract void onRelease();

    public abstract String buglyAppId();

    public abstract AppModule getItem();

    public abstract String getApplicationId();

    public abstract boolean isDebug();

    public String appName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public String companyName() {
        String name = metaData().getString("company_name");
        // Falls back to the launcher label when the meta-data has no company_name.
        return name != null ? name : appName();
    }

    /**
     * The application's manifest meta-data; empty when there is none.
     */
    public Bundle metaData() {
        try {
            // Asks PackageManager again on each call; nothing is cached.
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A fresh empty Bundle, so callers can read from it without a null check.
        return new Bundle();
    }
}
