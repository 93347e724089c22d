package com.android.base;

import android.os.Bundle;

import com.android.base.application.AppModule;
import com.android.base.application.BaseApp;

/**
 * Reads the app's identity from the manifest: the label and the meta-data app_id, app_eng_name and
 * bugly_app_id.
 */
public class BaseModule implements AppModule {

    private Bundle meta() {
        return BaseApp.instance().metaData();
    }

    @Override
    public int appId() {
        // Bundle.getInt gives 0 when the manifest has no integer app_id.
        return meta().getInt("app_id");
    }

    @Override
    public String appEngName() {
        // A missing app_eng_name reads as an empty string, never null.
        return meta().getString("app_eng_name", "");
    }

    @Override
    public String appChiName() {
        return BaseApp.instance().appName();
    }

    @Override
    public String buglyAppId() {
        return meta().getString("bugly_app_id", "");
    }
}
