/*
 * A static shortcut that makes a new ChooseLanguage for the given activity on each call and hands
 * it the language code.
 */
package com.torlaDex.imamsadegh.modul;

import android.app.Activity;

/**
 * Applies a language to the process and the activity's resources, and saves it under "My_Lang" in
 * the "Settings" preferences, through ChooseLanguage.
 */
public class Locate {

    public static void setLocale(String lang, Activity activity) {
        new ChooseLanguage(activity).setLocale(lang);
    }
}
