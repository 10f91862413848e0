/*
 * Persists a user id, a sort choice and a quality choice in the private app_prefs
 * SharedPreferences file. The constructor opens the file and one editor that every setter reuses,
 * and each setter commits synchronously, so a later getter sees the new value.
 */
package com.cyvanix.school.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionProvider {

  private SharedPreferences settings;
  private SharedPreferences.Editor editor;

  private static final String PREF_NAME = "app_prefs";

  // Keys
  private static final String KEY_USERID = "key_uid";
  /**
   * Saved values live under these key strings, so renaming them loses settings that were stored
   * before.
   */
  private static final String KEY_SORT_BY = "key_mobile_no";
  private static final String KEY_QUALITY = "key_fname";

  // Constructor
  public SessionProvider(Context context) {
    settings = context.getSharedPreferences(PREF_NAME,
            Context.MODE_PRIVATE);
    editor = settings.edit();
  }

  public void setuid(int uid) {
    editor.putInt(KEY_USERID, uid);
    editor.commit();
  }

  public int getuid() {
    return settings.getInt(KEY_USERID, 0);
  }

  public void setSortBy(String sortby) {
    editor.putString(KEY_SORT_BY, sortby);
    editor.commit();
  }

  public String getSortBy() {
    // Defaults to "recent", and the value is lowercased and then title-cased, so "MOST viewed"
    // reads back as "Most Viewed".
    return toUpper(settings.getString(KEY_SORT_BY, "recent").toLowerCase());
  }

  public void setQuality(String quality) {
    editor.putString(KEY_QUALITY, quality);
    editor.commit();
  }

  public String getQuality() {
    return settings.getString(KEY_QUALITY, "240-Low quality");
  }

  /**
   * Capitalises each space-separated word and lowercases the rest of it; an empty string, or one
   * starting with a space, gives an empty result.
   */
  public String toUpper(String str) {
    String[] words = str.toString().split(" ");

    StringBuilder ret = new StringBuilder();

    if (words[0].length() > 0) {
      ret.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());

      for (int i = 1; i < words.length; i++) {
        ret.append(" ");
        ret.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
      }
    }

    return ret.toString();
  }

}
