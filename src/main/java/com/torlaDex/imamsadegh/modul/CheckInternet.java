/*
 * Starts InternetActivity on top of the given activity when no active network is reported;
 * otherwise it does nothing, and it never finishes the caller.
 */
package com.torlaDex.imamsadegh.modul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlaDex.imamsadegh.InternetActivity;

public class CheckInternet {
    public static void CheckNetwork(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null only when there is no default network, and that is the
        // only case treated as offline here.
        NetworkInfo network_info = connectivityManager.getActiveNetworkInfo();
        if (network_info == null) {
            activity.startActivity(new Intent(activity.getApplicationContext(), InternetActivity.class));
        }
    }
}
