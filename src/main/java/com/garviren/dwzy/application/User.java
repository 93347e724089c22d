/*
 * Each getInstance() reads a new User from the JSON in Pref, or a fresh default when none is
 * stored or it cannot be read. Changes made by the setters stay in that object until save() writes
 * it back.
 */
package com.garviren.dwzy.application;

import com.android.base.helper.Pref;

/**
 * The signed-in user, kept as JSON in Pref under "user".
 */
public class User {
    private static final String KEY = "user";

    private String accessKey;
    private String wxCode;
    private String userId;
    private String mobile;
    /**
     * A fresh or cleared user counts as new.
     */
    private boolean newUser = true;
    private boolean restricted;

    public static User getInstance() {
        User user = Pref.getJson(KEY, User.class);
        return user != null ? user : new User();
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

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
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
        Pref.putJson(KEY, this);
    }

    /**
     * Resets every field to the defaults a new User has and writes that, so the next getInstance()
     * returns an empty user rather than a missing one.
     */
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
