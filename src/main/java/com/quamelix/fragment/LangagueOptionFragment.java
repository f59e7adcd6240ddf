/*
 * Shows a two-button language chooser and, once the user confirms in a dialog, stores the choice
 * and restarts the app. ButterKnife fills the view fields in onCreateView and clears them in
 * onDestroyView. onViewClicked handles both buttons by id. Each confirmed choice saves the
 * "language" preference, records that the chooser has been shown both in preferences and on
 * ULTIMATE.currentRide, and then calls restartApp.
 */
package com.quamelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.SplashScreen;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.SharedPreferenceHelper;

public class LangagueOptionFragment extends BaseFragment {

    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.btn_english)
    CustomButton btnEnglish;
    @InjectView(R.id.btn_arabic)
    CustomButton btnArabic;
    @InjectView(R.id.linearbotton)
    LinearLayout linearbotton;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment itself.
     */
    public LangagueOptionFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.language_option_screen_layout, container, false);
        ButterKnife.inject(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so they do not keep the destroyed view hierarchy reachable. They
        // must not be touched again until onCreateView rebinds them.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Left empty, so this screen makes no drawer change.
     */
    @Override
    public void drawerLock() {

    }

    @OnClick({R.id.btn_english, R.id.btn_arabic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_english:

                // Only the dialog's onAgree path changes anything; dismissing the dialog leaves
                // the stored language as it was.
                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        // The "en" value and the "yes" flag are written before restartApp, so they
                        // are already stored when SplashScreen starts. The Arabic branch below
                        // differs only in writing "ar".
                        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(), "language", "en");
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
                        ULTIMATE.currentRide.setShownLanguageOption(true);
                        restartApp();
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
                break;
            case R.id.btn_arabic:

                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {

                        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(), "language", "ar");
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
                        ULTIMATE.currentRide.setShownLanguageOption(true);
                        restartApp();
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
                break;
        }
    }

    /**
     * Launches SplashScreen and finishes the host activity, so the app comes up again from its
     * start screen. The fragment must still be attached, since both steps go through
     * getActivity().
     */
    public void restartApp() {
        startActivity(new Intent(getActivity(), SplashScreen.class));
        getActivity().finish();
    }
}
