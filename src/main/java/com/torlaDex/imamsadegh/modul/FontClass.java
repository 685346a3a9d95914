/*
 * Loads the iransans typeface from the app's assets, creating a new Typeface on every call instead
 * of caching one.
 */
package com.torlaDex.imamsadegh.modul;

import android.content.Context;
import android.graphics.Typeface;

public class FontClass {
    public static Typeface fontIransans(Context context){
        Typeface iransans = Typeface.createFromAsset(context.getAssets(),"fonts/iransans.ttf");
        return iransans;
    }
}
