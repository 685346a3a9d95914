/*
 * Wraps the private "setting_application" preferences and stores two strings, the history list and
 * the ready-notification list, each under its own key. One editor, created in the constructor, is
 * reused by every setter.
 */
package com.torlaDex.imamsadegh.modul;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {


    private final static String KEY_LIST_HISTORY = "list_history";
    private final static String KEY_LIST_READY_NOTIF = "list_ready_notif";
    private final static String KEY_LIST_SENDED_NOTIF = "list_sended_notif";

    private final static String PREFNAMESETTING = "setting_application";
    /**
     * Reused by both setters; each setter commits right after its put, so no change is left
     * pending.
     */
    private SharedPreferences.Editor editor_setting;
    private SharedPreferences pref_setting;


    public SharedPreference(Context context) {
        pref_setting = context.getSharedPreferences(PREFNAMESETTING, Context.MODE_PRIVATE);
        editor_setting = pref_setting.edit();
    }

    public void setListHistroy(String strurl) {
        editor_setting.putString(KEY_LIST_HISTORY, strurl);
        // commit writes to disk synchronously, so the value is saved by the time the setter
        // returns. The boolean it returns is ignored.
        editor_setting.commit();
    }
    public String getListHistroy() {
        return pref_setting.getString(KEY_LIST_HISTORY, "");
    }

    public void setListReadyNotif(String strurl) {
        editor_setting.putString(KEY_LIST_READY_NOTIF, strurl);
        editor_setting.commit();
    }
    public String getListReadyNotif() {
        return pref_setting.getString(KEY_LIST_READY_NOTIF, "");
    }


}
