/*
 * Lets the signed-in user set a new password from a profile tab. The save button's listener checks
 * the two text fields in a fixed order. Only when both pass and match does it send the new
 * password, with the stored token, through the Retrofit API. The asynchronous reply becomes a
 * toast, and both fields are emptied after a confirmed change. cast() must run right after
 * inflation, because the listener is attached to the button it finds.
 */
package com.torlaDex.imamsadegh.TabLayoutProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.MessageCallBack;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_ChangePassword extends Fragment {

    /**
     * Rebuilt from the shared Retrofit client on every save press that passes the checks; no other
     * code here reads it.
     */
    private I_ImamSadeghApi i_imamSadeghApi;

    private EditText edt_newPassword, edt_ConfPassword;
    private Button btn_save;

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.changepassword_fragment, container, false);

        cast();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String NewPassword = edt_newPassword.getText().toString();
                String ConfPassword = edt_ConfPassword.getText().toString();

                // Each check returns at its first failure, so only one field shows an error at a
                // time: empty new, empty confirmation, short new, short confirmation, then
                // mismatch.
                if (NewPassword.isEmpty()) {
                    edt_newPassword.setError(getString(R.string.Error_New_password));
                    edt_newPassword.requestFocus();
                    return;
                }
                if (ConfPassword.isEmpty()) {
                    edt_ConfPassword.setError(getString(R.string.Error_ConfPassword));
                    edt_ConfPassword.requestFocus();
                    return;
                }
                // A length of 5 or less fails, so six characters is the minimum: "abc12" is
                // rejected and "abc123" passes.
                if (NewPassword.length() <= 5) {
                    edt_newPassword.setError(getString(R.string.Error_characterNewPassowrd));
                    edt_newPassword.requestFocus();
                    return;
                }
                if (ConfPassword.length() <= 5) {
                    edt_ConfPassword.setError(getString(R.string.Error_characterConfPassowrd));
                    edt_ConfPassword.requestFocus();
                    return;
                }

                // The comparison is exact and case-sensitive; on a mismatch no request is sent and
                // the error goes on the confirmation field.
                if (NewPassword.equals(ConfPassword)) {

                    i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
                    i_imamSadeghApi.ChangePassword(GetToken.GetToken(G.context), NewPassword).enqueue(new Callback<MessageCallBack>() {
                        @Override
                        public void onResponse(Call<MessageCallBack> call, Response<MessageCallBack> response) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning here avoids calling getContext() and touching the views of
                            // a detached fragment.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {

                                // A 2xx status alone is not enough: only the message
                                // "password_changed" counts as success, and any other message gets
                                // the same failure toast as an error status.
                                if (response.body().getMessage().equals("password_changed")) {

                                    Toast.makeText(getContext(), R.string.Error_success_password, Toast.LENGTH_SHORT).show();

                                    // Emptying both fields means a second press fails the empty
                                    // check instead of sending the same password again.
                                    edt_newPassword.setText("");
                                    edt_ConfPassword.setText("");

                                } else {
                                    //password not changed
                                    Toast.makeText(getContext(), R.string.Error_dont_changePassword, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getContext(), R.string.Error_dont_changePassword, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<MessageCallBack> call, Throwable t) {
                            if (!isAdded()) return;
                            // Reached when no HTTP reply was received, so the toast reports a
                            // connection problem rather than a refused change.
                            Toast.makeText(getContext(), R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                        }
                    });


                } else {
                    //notMatch Password
                    edt_ConfPassword.setError(getString(R.string.Error_notMatch_password));
                    edt_ConfPassword.requestFocus();
                }

            }
        });

        //Direction rotation------------
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            // Turns the whole page a half turn for every language other than "en"; the lesson tabs
            // use -180, which gives the same orientation.
            view.setRotation(180);
        }
        //Direction rotation------------

        return view;
    }

    /**
     * Binds the three widgets from the inflated view, so the view field must already be set when
     * this runs.
     */
    private void cast() {
        edt_newPassword = view.findViewById(R.id.edt_newPassword);
        edt_ConfPassword = view.findViewById(R.id.edt_ConfPassword);
        btn_save = view.findViewById(R.id.btn_save);
    }
}
