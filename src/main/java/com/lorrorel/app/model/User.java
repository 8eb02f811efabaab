/*
 * Stores the current user as a JSON string in private SharedPreferences. getUser reads and parses
 * that string, falling back to a new empty User when nothing is saved. save writes this object's
 * JSON, and clearUser removes the entry. Every access goes through App's static context, so
 * App.onCreate must have run first.
 */
package com.lorrorel.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrorel.app.App;
import com.lorrorel.app.base.BaseEntity;
import com.lorrorel.app.manager.GsonManager;

/**
 * The logged-in user, kept as JSON in SharedPreferences "user" under key "user".
 */
public class User extends BaseEntity {
    private static final String PREFS = "user";
    private static final String KEY = "user";

    private String userName;
    private String userPhone;
    private String school;
    private String headImg;

    /**
     * The stored user, or an empty one when nobody is logged in.
     */
    public static User getUser() {
        // A missing entry yields null here, not an exception.
        String json = prefs().getString(KEY, null);
        User user = json == null ? null : GsonManager.parseObject(json, User.class);
        // Callers get an object rather than null; an empty one has every field null.
        return user == null ? new User() : user;
    }

    public void save() {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        prefs().edit().putString(KEY, toJSON()).apply();
    }

    public static void clearUser() {
        prefs().edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSchool() {
        return school;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
