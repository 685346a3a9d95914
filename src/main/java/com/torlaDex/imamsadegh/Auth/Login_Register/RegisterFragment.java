/*
 * Shows a registration form with username, password and confirmation, plus a link that opens the
 * privacy page outside the app. register_data checks the fields in a fixed order and, only when
 * all pass, opens a non-cancelable loading dialog and enqueues a Register call carrying the
 * credentials, a device description and the language from ChooseLanguage. A successful response
 * stores "Bearer <token>" in the "info" preferences and sets RetorfitClient.CurrentUser, then
 * HomeActivity replaces the host activity. cast() must run after inflation because it binds the
 * views and builds the API client. alertDialog is shared by ShowDialog, both callbacks and
 * onDestroyView.
 */
package com.torlaDex.imamsadegh.Auth.Login_Register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.HomeActivity;
import com.torlaDex.imamsadegh.Model.Auth.Register.Register;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.ChooseLanguage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends Fragment {

    View view;
    TextInputEditText edt_UserName, edt_password, edt_ConfPassword;
    TextInputLayout txt_UserName, txt_password, txt_ConfPass;
    Button btn_register;
    TextView tv_terms;

    //dialog
    AlertDialog.Builder dialog;
    private TextView txt_title_dialog;
    /**
     * Latest loading dialog, or null until the first request, which is why onDestroyView checks
     * for null.
     */
    AlertDialog alertDialog;

    I_ImamSadeghApi i_imamSadeghApi;
    String token;

    public RegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because cast() reads the child views from it.
        view = inflater.inflate(R.layout.fragment_register, container, false);

        // Must run before the listeners are set, since they attach to views that cast() binds.
        cast();


        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_data();

            }
        });

        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from a string resource and is handed to whichever installed app
                // handles ACTION_VIEW for that URI.
                String url = getString(R.string.privacy_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        return view;
    }

    private void cast() {
        edt_UserName = view.findViewById(R.id.edt_UserName);
        edt_password = view.findViewById(R.id.edt_password);
        edt_ConfPassword = view.findViewById(R.id.edt_ConfPassword);
        txt_UserName = view.findViewById(R.id.txt_UserName);
        txt_password = view.findViewById(R.id.txt_password);
        txt_ConfPass = view.findViewById(R.id.txt_ConfPass);
        btn_register = view.findViewById(R.id.btn_register);
        tv_terms = view.findViewById(R.id.tv_terms);

        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
    }

    private void register_data() {
        // The checks run in order: username empty, password empty, password shorter than 6, then a
        // match with the confirmation. "abc12" fails the length check even if the confirmation
        // matches, and "abc123" with confirmation "abc124" reaches the final else branch.
        if (TextUtils.isEmpty(edt_UserName.getText().toString())) {
            txt_UserName.setError(getString(R.string.Error_UserName));
        } else if (TextUtils.isEmpty(edt_password.getText().toString())) {
            txt_password.setError(getString(R.string.Error_Password));
        } else if (edt_password.getText().toString().length() < 6) {
            txt_password.setError(getString(R.string.Error_6_char_password));
        } else if (edt_password.getText().toString().equals(edt_ConfPassword.getText().toString())) {
            ShowDialog();
            String os_model = Build.MODEL;
            // For example, model "Pixel 5" on SDK level 33 gives "Pixel 5/33".
            os_model = os_model + "/" + Build.VERSION.SDK_INT;
            String type = "1";
            ChooseLanguage chooseLanguage = new ChooseLanguage(getActivity());
            // The language ChooseLanguage reports is sent along so the new account is created with
            // it.
            String language = chooseLanguage.getLocale();

            i_imamSadeghApi.Register(edt_UserName.getText().toString(),
                    edt_password.getText().toString(), os_model, type, language)
                    .enqueue(new Callback<Register>() {
                        @Override
                        public void onResponse(Call<Register> call, Response<Register> response) {
                            // A reply that arrives after the fragment has left its activity is
                            // ignored, so getString and startActivity never run without a host.
                            if (!isAdded()) return;
                            // Any status outside 2xx is reported on the username field and the
                            // dialog is closed so the form can be edited.
                            if (response.isSuccessful()) {
                                SaveTokenUser(response);
                            } else {
                                txt_UserName.setError(getString(R.string.Error_username));
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Register> call, Throwable t) {
                            // A network or parse failure closes the dialog and says the server
                            // could not be reached.
                            alertDialog.dismiss();
                            Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The passwords differ, so the error is placed on the confirmation field and no
            // request is sent.
            txt_ConfPass.setError(getString(R.string.Error_Password));
        }

    }

    private void SaveTokenUser(Response<Register> response) {
        SharedPreferences preferences = G.context.getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A token "abc" is stored as "Bearer abc" under the key "token", the same key and format
        // the login screen uses.
        token = "Bearer" + " " + response.body().getSuccess().getToken();
        editor.putString("token", token);
        editor.apply();

        // Unlike login, the returned user's language is not applied here; only CurrentUser is set.
        if (response.body().getSuccess().getUser() != null) {
            RetorfitClient.CurrentUser = response.body().getSuccess().getUser();
        }

        // Closed before the activity switch so the dialog window does not outlive the finishing
        // activity.
        alertDialog.dismiss();
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }


    /**
     * Each call builds a new, non-cancelable dialog. Only the request callbacks and onDestroyView dismiss it.
     */
    private void ShowDialog() {
        dialog = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        txt_title_dialog = dialogView.findViewById(R.id.txt_title_dialog);
        dialog.setView(dialogView);
        alertDialog = dialog.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /** A dialog still open when the screen goes is closed while its window exists. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
