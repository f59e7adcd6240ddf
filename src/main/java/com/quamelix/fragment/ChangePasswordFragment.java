/*
 * Lets a signed-in user change their password: onClick checks that both fields are filled, then
 * wsCallChangePassword posts the old and new password with the stored user's id and token through
 * CommonImplementation.doChangePassword, and the reply's status code picks the outcome. The user
 * is loaded from the "stored_user" preference in onActivityCreated, so a submit relies on that
 * having run and found a stored user. validation passes its message back through the shared static
 * Constant.ERROR_MESSAGE, which onClick shows in a snackbar. A progress dialog covers the screen
 * from the request until either callback runs.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Password change for accounts without Facebook, opened from Settings. On success the remember-me
 * password saved by login is replaced and the screen returns to Settings.
 */
public class ChangePasswordFragment extends BaseFragment {
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.et_oldPassword)
    CustomEditText etOldPassword;
    @InjectView(R.id.et_newPassword)
    CustomEditText etNewPassword;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;

    /**
     * Parsed from the "stored_user" entry that SignUpFragment also writes on registration; null
     * until onActivityCreated, and both its id and its token go with every request.
     */
    private UserData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_password_layout, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.change_password_title);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields, so they must not be touched after the view is
        // destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // Passes true, locking the home drawer while this screen is shown.
        homeNavigator.drawerLock(true);
    }

    @OnClick({R.id.imageViewBack, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                // On failure validation has already set Constant.ERROR_MESSAGE for the first empty
                // field, which the else branch shows.
                if (validation()) {
                    wsCallChangePassword();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Checks the old field, then the new one, and returns at the first empty one; nothing else,
     * such as length or whether the two differ, is checked here.
     */
    public boolean validation() {
        homeNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etOldPassword)) {
            Constant.ERROR_MESSAGE = getString(R.string.change_password_enter_old);
            return false;
        } else if (checkEditTextEmpty(etNewPassword)) {
            Constant.ERROR_MESSAGE = getString(R.string.change_password_enter_new);
            return false;
        }
        return true;
    }

    public void wsCallChangePassword() {
        // Any dialog still up is dismissed before the progress dialog is shown.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doChangePassword(setChangePasswordData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // The body can be read only once, so it is read into a string first and each
                    // branch parses that string.
                    String responseData = response.body().string();
                    DebugLog.e("data is======>" + responseData + response.code());
                    // Only 200, 400 and 404 are handled; any other code just closes the dialog.
                    if (response.code() == 200) {
                        // Login stores the typed password only for remember-me; keep it current when stored.
                        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas").equals("")) {
                            // The trimmed plain text is stored, not the encoded value that the
                            // request sends.
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas", etNewPassword.getText().toString().trim());
                        }
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        // Back to Settings; the message is shown on the activity's container,
                        // because this screen's view goes away with the pop.
                        getActivity().getSupportFragmentManager().popBackStack();
                        SnackBarAlert.createSnackBarErrorMessage(getActivity().findViewById(R.id.placeHolder), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 400 || response.code() == 404) {
                        // A 400 or 404 carries a message in the same generic shape as success,
                        // shown on this screen because it stays open.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported as a lost connection.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // Closes the progress dialog only; no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Passwords are URL-encoded as the login request sends them.
     */
    public HashMap<String, String> setChangePasswordData() {
        HashMap<String, String> map = new HashMap<>();
        // Both passwords below are taken untrimmed, so spaces typed around them are part of what
        // is sent.
        map.put("user_id", user.getId());
        map.put("old_password", StringToUtf(etOldPassword.getText().toString()));
        map.put("new_password", StringToUtf(etNewPassword.getText().toString()));
        return map;
    }
}
