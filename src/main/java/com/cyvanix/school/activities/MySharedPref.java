/*
 * Wraps one private SharedPreferences file, school_prefs. It stores the user's name, user ID,
 * student ID and login status, and reads back the two IDs and a new-notification flag. Each put
 * opens its own editor and calls apply, so each key is written on its own and saved
 * asynchronously.
 */
package com.cyvanix.school.activities;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {

    private static final String PREF_NAME = "school_prefs";

    private static final String KEY_NAME = "key_name";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_STUDENT_ID = "key_student_id";
    private static final String KEY_LOGIN_STATUS = "key_login_status";
    private static final String KEY_NEW_NOTIFICATION = "key_new_notification";

    private SharedPreferences settings;

    public MySharedPref(Context context) {
        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putName(String name) {
        settings.edit().putString(KEY_NAME, name).apply();
    }

    public void putUserID(int userId) {
        settings.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public void putStudentID(int studentId) {
        settings.edit().putInt(KEY_STUDENT_ID, studentId).apply();
    }

    public void putLoginStatus(int status) {
        settings.edit().putInt(KEY_LOGIN_STATUS, status).apply();
    }

    public int getUserID() {
        // Before any putUserID call this returns 0, so callers see 0 when no ID is stored.
        // getStudentID behaves the same way.
        return settings.getInt(KEY_USER_ID, 0);
    }

    public int getStudentID() {
        return settings.getInt(KEY_STUDENT_ID, 0);
    }

    public boolean getHasNewNotification() {
        // Reads false until the key has been written.
        return settings.getBoolean(KEY_NEW_NOTIFICATION, false);
    }
}
