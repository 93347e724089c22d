package com.garviren.dwzy.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.android.base.helper.Pref;
import com.android.base.util.StringUtil;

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
        String json = Pref.getString(KEY);
        if (!StringUtil.isEmpty(json)) {
            try {
                AppConfigRemb config = JSON.parseObject(json, AppConfigRemb.class, new ParserConfig(true));
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new AppConfigRemb();
    }

    public void save() {
        Pref.edit().putString(KEY, JSON.toJSONString(this, new SerializeConfig(true))).apply();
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
