/*
 * Wraps one private SharedPreferences file that holds flags, text and integers. The prefs field is
 * static, so every instance and every static method reads the same handle. That handle is set by
 * the constructor or by initPrefs, and one of them must run before any static accessor is called.
 * The static setters write with apply, which returns before the disk write. The instance savers
 * reuse the editor built at construction and write synchronously with commit.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public PrefsStore(Context context){
        prefs = context.getSharedPreferences("shared_file", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static Boolean getFlag(String key){
        return prefs.getBoolean(key, false);
    }

    public static String getText(String key){
        return prefs.getString(key, "");
    }

    public static void initPrefs(Context context){
        // An existing handle is kept, so calling this after the constructor or a second time
        // changes nothing.
        if(prefs == null)
            prefs = context.getSharedPreferences("shared_file", context.MODE_PRIVATE);
    }

    public static void setFlag(String key, Boolean enable){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, enable);
        editor.apply();
    }

    public static void setText(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean readFlag(String key){
        return prefs.getBoolean(key, false);
    }

    public int readInt(String key, int defaultValue){
        return prefs.getInt(key, defaultValue);
    }

    public void saveFlag(String key, Boolean enable){
        editor.putBoolean(key, enable);
        editor.commit();
    }

    public void saveInt(String key, int val){
        editor.putInt(key, val);
        editor.commit();
    }

}
