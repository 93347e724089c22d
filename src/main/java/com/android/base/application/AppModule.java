package com.android.base.application;

/**
 * The app's identity as the base library needs it.
 */
public interface AppModule {
    /**
     * BaseModule gives 0 when the manifest sets no app id.
     */
    int appId();

    String appEngName();

    String appChiName();

    String buglyAppId();
}
