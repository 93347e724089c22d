package com.garviren.dwzy.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.android.base.helper.Pref;
import com.android.base.util.StringUtil;

/**
 * The signed-in user, kept as JSON in Pref under "user".
 */
public class User {
    private static final String KEY = "user";

    private String accessKey;
    private String wxCode;
    private String userId;
    private String mobile;
    private boolean newUser = true;
    private boolean restricted;

    public static User getInstance() {
        String json = Pref.getString(KEY);
        if (!StringUtil.isEmpty(json)) {
            try {
                User user = JSON.parseObject(json, User.class, new ParserConfig(true));
                if (user != null) {
                    return user;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new User();
    }

    public String accessKey() {
        return accessKey;
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String wxCode() {
        return wxCode;
    }

    public String userId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public User setNewUser(boolean newUser) {
        this.newUser = newUser;
        return this;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void save() {
        Pref.edit().putString(KEY, JSON.toJSONString(this, new SerializeConfig(true))).apply();
    }

    public void clearAndSave() {
        accessKey = null;
        wxCode = null;
        userId = null;
        mobile = null;
        newUser = true;
        restricted = false;
        save();
    }
}
