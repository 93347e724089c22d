/*
 * Gives the app's id and names through one AppModule chosen when strategy() is called: the module
 * BaseConfig loaded, or else the Application's own getItem() before any load.
 */
package com.android.base.application;

/**
 * The app's ids and names, as loaded by BaseConfig.
 */
public class AppStrategy {

    private final AppModule module;

    private AppStrategy(AppModule module) {
        this.module = module;
    }

    public static AppStrategy strategy() {
        BaseConfig config = BaseConfig.get();
        return new AppStrategy(config != null ? config.module() : BaseApp.instance().getItem());
    }

    public int appId() {
        return module.appId();
    }

    public String appEngName() {
        return module.appEngName();
    }

    public String appChiName() {
        return module.appChiName();
    }
}
