/*
 * Reads the stored token from the "info" preferences, or returns a fixed fallback string when none
 * is stored, for the API calls.
 */
package com.torlaDex.imamsadegh.Api;

import android.content.Context;
import android.content.SharedPreferences;

public class GetToken {
    public static String GetToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        if (token == null) {
            token = "135t";
        }
        return token;
    }
}
