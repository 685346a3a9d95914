/*
 * Sends one asynchronous request and branches on the reply. The outcome is a blocking dialog that
 * finishes the activity, a hand-off to Get_Info.getInfo with the same progress wheel, or a toast
 * on any failure. Callbacks run on the main thread through RetorfitClient's executor, so they can
 * touch views directly. Nothing retries, so after a failure the screen stays as it is.
 */
package com.torlaDex.imamsadegh.modul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Model.VersionCheck2.Version;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start-up version check: sends the app's versionName to "version2". A reply with force 1 (this
 * version must be updated) or active false (the app is switched off) stops here with the server's
 * message; any other reply goes on to Get_Info.getInfo.
 */
public class VersionController2 {

    public void CheckVersion(final Activity activity, final ProgressWheel bar) {
        // Stays "" if the package lookup fails, and the request is still sent with that empty
        // name.
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        api.VersionCheck2(versionName).enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                // A non-2xx code and an empty body both end in the same toast, and the progress
                // wheel is left visible.
                if (response.isSuccessful() && response.body() != null) {
                    Version version = response.body();
                    // force 0 with active true is the only reply that continues; e.g. force 1
                    // stops even when active is true.
                    if (version.getForce() == 1 || !version.isActive()) {
                        // The dialog can only be closed by its button, which closes the screen.
                        bar.setVisibility(View.INVISIBLE);
                        new AlertDialog.Builder(activity)
                                .setMessage(version.getMessage())
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                                .show();
                    } else {
                        // The wheel is passed on, so Get_Info decides when it goes away.
                        Get_Info.getInfo(activity, bar);
                    }
                } else {
                    Toast.makeText(activity, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                // As in Get_Info: only the exact message "timeout" gets the localized text, and
                // the progress wheel stays visible.
                if ("timeout".equals(t.getLocalizedMessage())) {
                    Toast.makeText(activity, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                } else {
                    // The "" + prefix keeps a null message from reaching makeText and shows it as
                    // "null".
                    Toast.makeText(activity, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
