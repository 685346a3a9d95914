/*
 * Lets a signed-in user verify an email address or a phone number in two steps: request a code,
 * then type the four-digit code. The public Type field picks the input shown by CheckType and the
 * value that getUsername and getCountryCode send, so it must be set before the view is created.
 * Clicking the get-code button opens a loading dialog that cannot be cancelled and calls the send
 * endpoint. A "success" reply swaps the input for the pin entry, and a full pin calls the verify
 * endpoint. Every callback path dismisses the most recently created loading dialog.
 */
package com.torlaDex.imamsadegh.Auth.Verify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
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
import com.hbb20.CountryCodePicker;
import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.VerifyProfile.SendProfileVerifyCode;
import com.torlaDex.imamsadegh.Model.VerifyProfile.VerifyProfile;
import com.torlaDex.imamsadegh.ProfileActivity;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyFragment extends Fragment {
    /**
     * Only "phone" selects the phone input; any other value, including the default empty string,
     * is handled as email by CheckType, getUsername and getCountryCode, yet Check_Verify_Code
     * updates the current user only for exactly "email" or "phone".
     */
    public String Type = "";
    private View view;
    private TextInputEditText edt_Email;
    private TextInputEditText edt_password;
    private TextInputEditText edt_ConfPassword;
    private Button btn_resetPassword;
    private Button btn_getCode;
    private Button btn_getVerify;
    private TextInputLayout txt_Email;
    private TextInputLayout txt_password;
    private TextInputLayout txt_ConfPass;
    private ConstraintLayout const_verify;
    private LinearLayout linear_phoneNumber;
    private CountryCodePicker ccp;
    private EditText edt_mobile;
    private PinView pin_viw;
    public TextView error_phone;
    private TextView txt_title_dialog;
    /**
     * cast never looks up this field or tv_show_number; the pager adapter assigns both from the
     * enclosing sheet before the view is created, and SendCode writes to them on success.
     */
    public TextView tv_title_bottomSheet;
    public TextView txt_title_OTP;
    public TextView tv_show_number;

    /**
     * Each ShowDialog call builds a new builder and dialog here, so a callback dismisses whichever
     * dialog was opened last.
     */
    AlertDialog.Builder dialog;
    AlertDialog alertDialog;
    I_ImamSadeghApi i_imamSadeghApi;
    private String token = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a cloned inflater wrapped in LoginTheme styles this layout with that
        // theme, whatever theme the hosting activity uses.
        view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.LoginTheme)).inflate(R.layout.fragment_verify_email, container, false);
        // cast has to run first, because CheckType, SendVerifyCode and Verify all use the views it
        // finds.
        cast();
        CheckType();
        SendVerifyCode();
        Verify();
        return view;
    }

    private void CheckType() {
        if (Type.equals("phone")) {
            txt_Email.setStartIconDrawable(getActivity().getResources().getDrawable(R.drawable.ic_phone));
            txt_Email.setHint(getString(R.string.phone_number));
            txt_Email.setVisibility(View.GONE);
            linear_phoneNumber.setVisibility(View.VISIBLE);
        } else {
            linear_phoneNumber.setVisibility(View.GONE);
            txt_Email.setVisibility(View.VISIBLE);
        }
    }

    private void SendVerifyCode() {
        edt_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled while the field holds any text.
                if (s.length() >= 1) {
                    btn_getCode.setEnabled(true);
                } else {
                    btn_getCode.setEnabled(false);
                }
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
                // Both watchers drive the same button, but only one input is visible for a given
                // Type, so in practice one field controls it.
                if (s.length() >= 1) {
                    btn_getCode.setEnabled(true);
                } else {
                    btn_getCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // the number is entered without a leading zero
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    // Clearing fires onTextChanged again with length 0, which disables the button;
                    // only a zero typed as the first character is removed, so a zero later in the
                    // number is kept.
                    s.clear();
                }
            }
        });


        btn_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog cannot be cancelled, so it stays open until the request's
                // callback dismisses it.
                ShowDialog();
                SendCode();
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
                // The check fires each time the pin reaches exactly 4 characters; deleting one
                // digit and typing another opens a new dialog and sends a new request.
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

    private void Check_Verify_Code() {
        // The request carries the token, the typed email or mobile number, Type, the entered pin,
        // and for phone the number with its country code.
        i_imamSadeghApi.VerifyProfile(GetToken.GetToken(getContext()), getUsername(), Type, pin_viw.getText().toString(), getCountryCode()).enqueue(new Callback<VerifyProfile>() {
            @Override
            public void onResponse(Call<VerifyProfile> call, Response<VerifyProfile> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        // Type is compared exactly here, so an empty Type verifies on the server
                        // but updates neither field of the shared current user.
                        if (Type.equals("email")) {
                            RetorfitClient.CurrentUser.setEmail(edt_Email.getText().toString());
                            RetorfitClient.CurrentUser.setVerifyEmail(1);
                        }
                        if (Type.equals("phone")) {
                            RetorfitClient.CurrentUser.setPhone(edt_mobile.getText().toString());
                            RetorfitClient.CurrentUser.setVerifyPhone(1);
                        }

                        // Starts a new ProfileActivity and finishes the current one, then closes
                        // the sheet; the cast requires the parent fragment to be a
                        // BsVerifyFragment.
                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        ((BsVerifyFragment) getParentFragment()).dismiss();
                    }

                    // The pin line and title turn green on a true status and red on a false one,
                    // and the server message is shown either way.
                    if (response.body().isStatus()) {
                        pin_viw.setLineColor(Color.GREEN);
                        txt_title_OTP.setTextColor(Color.GREEN);
                    } else {
                        pin_viw.setLineColor(Color.RED);
                        txt_title_OTP.setTextColor(Color.RED);
                    }
                    txt_title_OTP.setText(response.body().getMessage());
                }
                // The dialog is dismissed for successful and unsuccessful HTTP responses alike.
                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VerifyProfile> call, Throwable t) {
                alertDialog.dismiss();
                Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SendCode() {
        // Success is judged by the reply message being exactly "success", not by a status flag;
        // any other message is shown as the error.
        i_imamSadeghApi.Send_Verify_Profile_Code(GetToken.GetToken(getContext()), getUsername().toString(), Type, getCountryCode()).enqueue(new Callback<SendProfileVerifyCode>() {
            @Override
            public void onResponse(Call<SendProfileVerifyCode> call, Response<SendProfileVerifyCode> response) {
                if (response.isSuccessful()) {
                    if (response.body().getMessage().equals("success")) {
                        txt_Email.setVisibility(View.GONE);
                        error_phone.setVisibility(View.GONE);
                        linear_phoneNumber.setVisibility(View.GONE);
                        btn_getCode.setVisibility(View.GONE);
                        btn_getVerify.setVisibility(View.VISIBLE);
                        const_verify.setVisibility(View.VISIBLE);
                        // The prompt joins the two string resources around the username the code
                        // was sent to.
                        tv_show_number.setText(getString(R.string.verify_code_) + getUsername() + getString(R.string._send_to));
                        tv_title_bottomSheet.setText(Type.equals("email") ? getString(R.string.email_message) : getString(R.string.phone_message));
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
                    // A non-2xx HTTP response shows the literal "Error", on the phone error label
                    // or on the email field.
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
            public void onFailure(Call<SendProfileVerifyCode> call, Throwable t) {
                alertDialog.dismiss();
                Toast.makeText(G.context, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cast() {
        txt_Email = view.findViewById(R.id.txt_Email);
        txt_title_OTP = view.findViewById(R.id.txt_title_OTP);
        txt_password = view.findViewById(R.id.txt_password);
        txt_ConfPass = view.findViewById(R.id.txt_ConfPass);
        edt_Email = view.findViewById(R.id.edt_Email);
        edt_password = view.findViewById(R.id.edt_password);
        edt_ConfPassword = view.findViewById(R.id.edt_ConfPassword);
        btn_getCode = view.findViewById(R.id.btn_getCode);
        btn_getVerify = view.findViewById(R.id.btn_getVerify);
        const_verify = view.findViewById(R.id.const_verify);
        linear_phoneNumber = view.findViewById(R.id.linear_phoneNumber);
        ccp = view.findViewById(R.id.ccp);
        edt_mobile = view.findViewById(R.id.edt_mobile);
        pin_viw = view.findViewById(R.id.pin_viw);
        error_phone = view.findViewById(R.id.error_phone);
        // Linking the picker to the mobile field lets getFullNumber combine the selected country
        // code with the typed number.
        ccp.registerCarrierNumberEditText(edt_mobile);
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        // The button starts disabled until a text watcher sees at least one character.
        btn_getCode.setEnabled(false);
    }

    private void ShowDialog() {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        dialog = new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()));
        View layout = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        txt_title_dialog = layout.findViewById(R.id.txt_title_dialog);
        dialog.setView(layout);
        alertDialog = dialog.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot close the dialog with back or an outside tap; only a request callback
        // closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private String getCountryCode() {
        // For phone this returns the picker's full number, meaning the country code plus the typed
        // digits; for email it returns an empty string.
        return Type.equals("phone") ? ccp.getFullNumber() : "";
    }

    private String getUsername() {
        // The bare mobile text is used for phone and the email text for every other Type.
        return Type.equals("phone") ? edt_mobile.getText().toString() : edt_Email.getText().toString();
    }
}
