package com.eltadex.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved flags, kept in one SharedPreferences file: the language (English unless Tamil
 * was chosen), the help-shown flags and the downloaded flags. Every flag is false until set.
 */
public class EltaDexCredManager {
    static final String PREFERENCES_NAME = "common_preferences";
    static final String TAMIL_LANGUAGE = "istamillanguage";
    static final String STORIES_DOWNLOADED = "isstoriesdownloaded";
    static final String SLOGAMS_DOWNLOADED = "isslogamsdownloaded";

    SharedPreferences preferences;

    public EltaDexCredManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isTamilLanguge() {
        return getBool(TAMIL_LANGUAGE);
    }

    public void setTamilLanguge(boolean isTamil) {
        setBool(TAMIL_LANGUAGE, isTamil);
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean isStoriesDownloaded() {
        return getBool(STORIES_DOWNLOADED);
    }

    public boolean isSlogamsDownloaded() {
        return getBool(SLOGAMS_DOWNLOADED);
    }
}
