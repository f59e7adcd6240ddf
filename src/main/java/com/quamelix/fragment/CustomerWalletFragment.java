/*
 * Shows the user's wallet balance and redeems a scratch-card number into it. onActivityCreated
 * loads the cached user from preferences, shows its balance at once, and requests fresh details.
 * On a 200, both that request and the redeem request write the returned user back to
 * "stored_user"/"data" and refresh the label, so the cache and the screen stay in step. The
 * add-money click first runs validation, which reports its error through Constant.ERROR_MESSAGE.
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
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class CustomerWalletFragment extends BaseFragment {
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.textviewCustomerWallet)
    CustomTextView customerWallet;
    @InjectView(R.id.et_cardNumber)
    CustomEditText etCardNumber;
    /**
     * Null until onActivityCreated, and it stays null if nothing can be parsed from preferences.
     * The details request is skipped in that case.
     */
    private UserData user;

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_wallet, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.customer_wallet);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity(), "stored_user",
                "data"));
        if (user != null) {
            // The label shows the cached balance until the fresh details succeed and replace it.
            wsCallGetUserDetails();
            // The balance is shown as the prefix "YER " followed by getWallet().
            customerWallet.setText("YER " + user.getWallet());
        }
    }

    public void wsCallGetUserDetails() {
        if (user != null) {
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            CommonImplementation.getInstance().doGetUserDetails(setUserData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isSuccessful) {
                    AlertUtils.dismissDialog();
                    // The response can arrive after the fragment has left its activity or its view
                    // was reset. The dialog is dismissed before this early return so it never
                    // stays on screen.
                    if (getActivity() == null || customerWallet == null) return;
                    try {
                        String responseData = response.body().string();
                        DebugLog.e("Userdata" + responseData);
                        if (response.code() == 200) {
                            UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(responseData);
                            if (userDataHeader != null) {
                                // Stores the returned user under the same preference key that
                                // onActivityCreated reads.
                                DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user",
                                        "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
                                customerWallet.setText("YER " + userDataHeader.getUserData().getWallet());
                            }
                        } else if (response.code() == 400) {
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    AlertUtils.dismissDialog();
                }
            });
        }
    }

    @OnClick({R.id.menu, R.id.btn_addMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_addMoney:
                if (validation()) {
                    wsCallAddCustomerWallet();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Only checks that the card number is not empty. The server decides whether it is valid.
     */
    public boolean validation() {
        homeNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etCardNumber)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_scratch_card_number);
            return false;
        }
        return true;

    }

    /**
     * Requires a non-null user. The details request sends only the user id, while the token
     * travels separately.
     */
    public HashMap<String, String> setUserData() {
        HashMap<String, String> detail = new HashMap<>();
        detail.put("user_id", user.getId());
        return detail;
    }

    public void wsCallAddCustomerWallet() {
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doAddCustomerWallet(setMoneyData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                if (getActivity() == null || customerWallet == null) return;
                try {
                    String responseData = response.body().string();
                    DebugLog.e("data is======>" + responseData + response.code());
                    if (response.code() == 200) {
                        // On a 200 the card field is cleared before parsing. The coupon_added
                        // message is then shown even if parsing returned null.
                        etCardNumber.setText("");
                        UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(responseData);
                        if (userDataHeader != null) {
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user",
                                    "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
                            customerWallet.setText("YER " + userDataHeader.getUserData().getWallet());
                        }
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_added), getActivity());
                    } else if (response.code() == 400) {
                        ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_invalid), getActivity());
                    } else if (response.code() == 404) {
                        ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_invalid), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Builds the redeem form: user_id from the cached user and coupon_card from the raw field
     * text.
     */
    public HashMap<String, String> setMoneyData() {
        HashMap<String, String> detail = new HashMap<>();
        detail.put("user_id", user.getId());
        detail.put("coupon_card", etCardNumber.getText().toString());
        return detail;
    }
}
