package com.garviren.dwzy.data;

import com.android.base.helper.Pref;

/**
 * The app's remembered settings, kept as JSON in Pref under "app_config".
 */
public class AppConfigRemb {
    private static final String KEY = "app_config";

    private String channel;
    private String installChannel;
    private boolean configFlag;
    private String gameSource;
    private double latitude;
    private double longitude;

    public static AppConfigRemb load() {
        AppConfigRemb config = Pref.getJson(KEY, AppConfigRemb.class);
        return config != null ? config : new AppConfigRemb();
    }

    public void save() {
        Pref.putJson(KEY, this);
    }

    public String channel() {
        return channel;
    }

    public AppConfigRemb setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String installChannel() {
        return installChannel;
    }

    public AppConfigRemb setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
        return this;
    }

    public AppConfigRemb setConfigFlag(boolean configFlag) {
        this.configFlag = configFlag;
        return this;
    }

    public String gameSource() {
        return gameSource;
    }

    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "AppConfigRemb{channel=" + channel + ", installChannel=" + installChannel
                + ", configFlag=" + configFlag + ", gameSource=" + gameSource
                + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
