/*
 * Holds one process-wide BaseConfig that loader.load() builds from the Application's getItem().
 * get() returns null until load() runs, and each load() replaces it with a config for the module
 * returned at that moment.
 */
package com.android.base.application;

/**
 * Holds the app module that the loader took from the Application's getItem().
 */
public class BaseConfig {

    public static final Loader loader = new Loader();

    private static BaseConfig current;

    private final AppModule module;

    private BaseConfig(AppModule module) {
        this.module = module;
    }

    public static BaseConfig get() {
        return current;
    }

    public String buglyAppId() {
        return module.buglyAppId();
    }

    AppModule module() {
        return module;
    }

    public static class Loader {
        public void load() {
            current = new BaseConfig(BaseApp.instance().getItem());
        }
    }
}
