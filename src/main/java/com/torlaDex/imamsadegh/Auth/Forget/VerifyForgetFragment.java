/*
 * Runs one recovery page, which walks the user through three stages: send a code to an email,
 * phone number or username, check the 4-digit code, then set a new password. Type must be set by
 * the adapter before the view is created, because CheckType, SendCode and getUsername all branch
 * on it. Each stage hides the controls of the one before and shows the next when its server reply
 * arrives. ShowDialog puts up a loading dialog before each request, and every callback path closes
 * it. The token from the verify reply is kept in a field and sent with the password change.
 */
package com.torlaDex.imamsadegh.Auth.Forget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Auth.ChangePassword.ChangePass;
import com.torlaDex.imamsadegh.Model.Auth.Forget.Forget;
import com.torlaDex.imamsadegh.Model.Auth.Verify.Verify;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyForgetFragment extends Fragment {

    private View view;
    /**
     * Set to "email", "phone" or "username" by the adapter; any other value leaves CheckType
     * without effect and makes getUsername read the email field.
     */
    public String Type = "";
    private TextInputEditText edt_ConfPassword, edt_password;
    private TextInputEditText edt_Email;
    private EditText edt_mobile;
    private TextInputLayout txt_ConfPass, txt_password;
    private TextInputLayout txt_Email;
    /**
     * Assigned by the adapter from the parent sheet, so all three pages share and overwrite the
     * same header views.
     */
    public TextView tv_title_bottomSheet, tv_description_bs;
    private Button btn_getCode;
    private Button btn_getVerify;
    private Button btn_resetPassword;
    AlertDialog.Builder dialog;
    /**
     * Holds the most recently shown loading dialog; each ShowDialog call replaces it, and the
     * callbacks dismiss whichever one it holds when they run.
     */
    AlertDialog alertDialog;
    private TextView txt_title_dialog;
    I_ImamSadeghApi i_imamSadeghApi;
    private ConstraintLayout const_verify;
    private PinView pin_viw;
    private LinearLayout linear_phoneNumber;
    public TextView error_phone;
    /**
     * Stays empty until verification succeeds, then holds "Bearer " followed by the server token;
     * ResetPassword sends it with the new password.
     */
    private String token = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verify_email, container, false);
        cast();
        CheckType();
        ForgetPass();
        Verify();
        ResetPassword();
        return view;
    }


    private void CheckType() {
        // For "phone" the text field is hidden and the separate phone row is shown instead, so the
        // icon and hint set on the hidden field are not visible.
        if (Type.equals("phone")) {
            txt_Email.setStartIconDrawable(getActivity().getResources().getDrawable(R.drawable.ic_phone));
            txt_Email.setHint(getString(R.string.phone_number));
            txt_Email.setVisibility(View.GONE);
            linear_phoneNumber.setVisibility(View.VISIBLE);
        }
        if (Type.equals("email")) {
            txt_Email.setStartIconDrawable(getActivity().getResources().getDrawable(R.drawable.ic_envelope));
            txt_Email.setHint(getString(R.string.email_hint));
            txt_Email.setVisibility(View.VISIBLE);
            linear_phoneNumber.setVisibility(View.GONE);
        }


        if (Type.equals("username")) {
            txt_Email.setStartIconDrawable(getActivity().getResources().getDrawable(R.drawable.ic_person));
            txt_Email.setHint(getString(R.string.username));
            txt_Email.setVisibility(View.VISIBLE);
            linear_phoneNumber.setVisibility(View.GONE);

        }


    }


    private void ForgetPass() {
        edt_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both watchers enable or disable the same button, so the field edited last
                // decides its state.
                btn_getCode.setEnabled(s.length() >= 1);


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_getCode.setEnabled(s.length() >= 1);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop a leading zero from the phone number
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();

                }

            }
        });
        btn_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The loading dialog opens before validation, so the invalid-email branch has to
                // dismiss it itself because no request is sent to close it.
                ShowDialog();
                if (Type.equals("email")) {
                    if (getUsername().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        SendCode();
                    } else {
                        txt_Email.setError("valid email");
                        alertDialog.dismiss();
                    }

                } else {


                    // Phone numbers and usernames are sent with no local format check; the
                    // server's reply message is shown if it rejects them.
                    SendCode();


                }


            }
        });

    }
    private void Verify() {
        pin_viw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The check fires whenever a text change leaves exactly four characters in the pin
                // view, so editing a full code fires another request.
                if (pin_viw.length() == 4) {
                    ShowDialog();
                    Check_Verify_Code();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }




    private void SendCode() {
        // Sends the identifier with Type. A body message of "success" moves the page to the code
        // stage. Any other message is shown as the error (in the phone error label or on the text
        // field), and a non-success HTTP status shows "Error". The dialog is closed on every path.
        i_imamSadeghApi.Forget(getUsername(), Type).
                enqueue(new Callback<Forget>() {
                    @Override
                    public void onResponse(Call<Forget> call, Response<Forget> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getMessage().equals("success")) {
                                txt_Email.setVisibility(View.GONE);
                                btn_getCode.setVisibility(View.GONE);
                                linear_phoneNumber.setVisibility(View.GONE);
                                btn_getVerify.setVisibility(View.VISIBLE);
                                const_verify.setVisibility(View.VISIBLE);
                                tv_title_bottomSheet.setText(R.string.title_verify);
                                // Focus goes straight to the pin view so the user can type the
                                // code without tapping it first.
                                pin_viw.requestFocus();
                            } else {
                                if (Type.equals("phone")) {
                                    error_phone.setVisibility(View.VISIBLE);
                                    error_phone.setText(response.body().getMessage());
                                } else {
                                    txt_Email.setError(response.body().getMessage());

                                }
                            }

                        } else {
                            if (Type.equals("phone")) {
                                error_phone.setVisibility(View.VISIBLE);
                                error_phone.setText("Error");
                            } else {
                                txt_Email.setError("Error");

                            }
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Forget> call, Throwable t) {
                        // A network failure closes the dialog and says the server could not be
                        // reached.
                        alertDialog.dismiss();
                        Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void Check_Verify_Code() {
        // Sends the identifier and the entered pin. Only a reply that carries a token moves the
        // page to the password stage; a reply without one turns the pin lines red.
        i_imamSadeghApi.VerifyForget(getUsername(),pin_viw.getText().toString()).
                enqueue(new Callback<Verify>() {
                    @Override
                    public void onResponse(Call<Verify> call, Response<Verify> response) {
                        if (response.isSuccessful()) {

                            if (response.body().getToken() != null) {
                                token = "Bearer " + response.body().getToken();

                                btn_getVerify.setVisibility(View.GONE);
                                const_verify.setVisibility(View.GONE);
                                txt_password.setVisibility(View.VISIBLE);
                                txt_ConfPass.setVisibility(View.VISIBLE);
                                btn_resetPassword.setVisibility(View.VISIBLE);

                            }else {
                                pin_viw.setLineColor(Color.RED);

                            }





                            // The server's message is shown for any successful HTTP reply, whether
                            // or not it carried a token; a non-success status only closes the
                            // dialog with no message.
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();


                        }


                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Verify> call, Throwable t) {
                        alertDialog.dismiss();
                        Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Checks run in order: empty, shorter than 6, then equal to the confirmation. For example,
     * "abc12" gets the 6-character error, and "abc123" with confirmation "abc124" gets the error
     * on the confirmation field.
     */
    private void ResetPassword() {
        btn_resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (TextUtils.isEmpty(edt_password.getText().toString())) {
                    txt_password.setError(getString(R.string.Error_Password));

                } else if (edt_password.getText().toString().length() < 6) {
                    txt_password.setError(getString(R.string.Error_6_char_password));

                } else if (edt_password.getText().toString().equals(edt_ConfPassword.getText().toString()) && token != null) {
                    ShowDialog();
                    i_imamSadeghApi.ChangePassword_V2(edt_password.getText().toString(), token).
                            enqueue(new Callback<ChangePass>() {
                                @Override
                                public void onResponse(Call<ChangePass> call, Response<ChangePass> response) {
                                    if (response.isSuccessful()) {
                                        Toast.makeText(getContext(), R.string.mesasge_success_change_pass, Toast.LENGTH_SHORT).show();
                                        ((ForgetLoginFragment) getParentFragment()).dismiss();


                                    } else {
                                        txt_ConfPass.setError(getString(R.string.Error_login));
                                    }


                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onFailure(Call<ChangePass> call, Throwable t) {
                                    alertDialog.dismiss();
                                    Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                                }
                            });


                } else {
                    txt_ConfPass.setError(getString(R.string.Error_Password));


                }
            }
        });
    }






    private String getUsername() {
        // Phone mode reads the mobile field and every other mode reads the shared text field, so
        // SendCode and Check_Verify_Code send the same identifier.
        return Type.equals("phone")?edt_mobile.getText().toString() : edt_Email.getText().toString();
    }


    private void cast() {
        txt_Email = view.findViewById(R.id.txt_Email);
        txt_password = view.findViewById(R.id.txt_password);
        txt_ConfPass = view.findViewById(R.id.txt_ConfPass);
        edt_Email = view.findViewById(R.id.edt_Email);
        edt_password = view.findViewById(R.id.edt_password);
        edt_ConfPassword = view.findViewById(R.id.edt_ConfPassword);
        btn_getCode = view.findViewById(R.id.btn_getCode);
        btn_getVerify = view.findViewById(R.id.btn_getVerify);
        btn_resetPassword = view.findViewById(R.id.btn_resetPassword);
        const_verify = view.findViewById(R.id.const_verify);
        pin_viw = view.findViewById(R.id.pin_viw);
        // The API service is built from the shared Retrofit client here, so every request method
        // depends on cast() having run.
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        linear_phoneNumber = view.findViewById(R.id.linear_phoneNumber);
        error_phone = view.findViewById(R.id.error_phone);
        edt_mobile = view.findViewById(R.id.edt_mobile);

        // The code button starts disabled and is enabled only by the text watchers once a field
        // holds text.
        btn_getCode.setEnabled(false);


    }


    /**
     * Builds and shows a fresh loading dialog each time. It cannot be cancelled, so it goes away
     * only when a request callback or the invalid-email branch dismisses it.
     */
    private void ShowDialog() {
        dialog = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        txt_title_dialog = view.findViewById(R.id.txt_title_dialog);
        dialog.setView(view);
        alertDialog = dialog.create();
        // A transparent window background leaves only the inflated loading layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


}
