/*
 * Shows a username and password login form and, on submit, sends the credentials with a device
 * description to the server through Retrofit without blocking the UI thread. login_data validates
 * the fields, opens a non-cancelable loading dialog and enqueues the request. On a successful
 * response, SaveTokenUser stores the token as a Bearer header value in the "info" preferences,
 * records the returned user and applies its language, then opens HomeActivity and finishes the
 * host activity. cast() must run after inflation because it binds every view and builds the API
 * client the request uses. alertDialog is shared by ShowDialog, both callbacks and onDestroyView.
 */
package com.torlaDex.imamsadegh.Auth.Login_Register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlaDex.imamsadegh.Auth.Forget.ForgetLoginFragment;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.HomeActivity;
import com.torlaDex.imamsadegh.Model.Auth.Login.Login;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.Locate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    View view;
    TextInputEditText edt_UserName, edt_password;
    TextInputLayout txt_UserName, txt_password;
    Button btn_login;
    TextView tv_forgetPass;

    //dialog
    AlertDialog.Builder dialog;
    private TextView txt_title_dialog;
    /**
     * Latest loading dialog, or null until the first valid submit, which is why onDestroyView
     * checks for null.
     */
    AlertDialog alertDialog;


    I_ImamSadeghApi i_imamSadeghApi;
    /**
     * Full header value last saved, such as "Bearer abc", not the bare token.
     */
    String token;


    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because cast() looks up the child views from it.
        view = inflater.inflate(R.layout.fragment_login, container, false);

        // Must come before the listeners below, since they are set on views that cast() binds.
        cast();

        tv_forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Forget();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_data();
            }
        });
        return view;
    }

    private void Forget() {
        // Opens password recovery as a bottom sheet with the custom sheet theme; the tag names it
        // in the fragment manager.
        ForgetLoginFragment fragment = new ForgetLoginFragment();
        fragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        fragment.show(getFragmentManager(), "OrderStatusBottomSheet");
    }

    private void login_data() {

        // Only the first failing check shows an error, so with both fields empty only the username
        // field is marked and no request is sent.
        if (TextUtils.isEmpty(edt_UserName.getText().toString())) {
            txt_UserName.setError(getString(R.string.Error_UserName));
        } else if (TextUtils.isEmpty(edt_password.getText().toString())) {
            txt_password.setError(getString(R.string.Error_Password));
        } else {
            ShowDialog();
            String os_model = Build.MODEL;
            // For example, model "Pixel 5" on SDK level 33 gives "Pixel 5/33".
            os_model = os_model + "/" + Build.VERSION.SDK_INT;
            String type = "1";

            i_imamSadeghApi.Login(edt_UserName.getText().toString(),
                    edt_password.getText().toString(), os_model, type)
                    .enqueue(new Callback<Login>() {
                        @Override
                        public void onResponse(Call<Login> call, Response<Login> response) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning early keeps getString and startActivity from running
                            // without a host, and onDestroyView has already closed the dialog.
                            if (!isAdded()) return;
                            // Any status outside 2xx counts as a failed login and is shown on the
                            // username field; the dialog is closed so the user can retry.
                            if (response.isSuccessful()) {

                                SaveTokenUser(response);

                            } else {
                                txt_UserName.setError(getString(R.string.Error_login));
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Login> call, Throwable t) {
                            // A network or parse failure closes the dialog and says the server
                            // could not be reached.
                            Log.i("test", "onfail: ");
                            alertDialog.dismiss();
                            Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    private void SaveTokenUser(Response<Login> response) {
        SharedPreferences preferences = G.context.getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A token "abc" is saved as "Bearer abc"; apply() writes to disk in the background, so
        // later reads in this process still see the new value.
        token = "Bearer" + " " + response.body().getSuccess().getToken();
        editor.putString("token", token);
        editor.apply();

        // The user object is optional; when it is absent, CurrentUser and the locale keep their
        // previous values.
        if (response.body().getSuccess().getUser() != null) {
            RetorfitClient.CurrentUser = response.body().getSuccess().getUser();

            Locate.setLocale(response.body().getSuccess().getUser().getLanguage(), getActivity());
        }

        // Dismissed before HomeActivity starts and the host finishes, so the dialog window does
        // not outlive its activity.
        alertDialog.dismiss();
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }

    private void cast() {
        edt_UserName = view.findViewById(R.id.edt_UserName);
        edt_password = view.findViewById(R.id.edt_password);
        txt_UserName = view.findViewById(R.id.txt_UserName);
        txt_password = view.findViewById(R.id.txt_password);
        btn_login = view.findViewById(R.id.btn_login);
        tv_forgetPass = view.findViewById(R.id.tv_forgetPass);

        // A new API interface is built each time the view is created.
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
    }


    /**
     * Each call builds a new dialog, and alertDialog always points to the latest one. It is not
     * cancelable, so only the request callbacks and onDestroyView close it. The transparent window shows just the
     * layout's own shape.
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
