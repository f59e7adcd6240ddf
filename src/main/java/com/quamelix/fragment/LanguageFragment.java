/*
 * Lets the user switch the app between English and Arabic from a toolbar screen. onCreateView
 * binds the views and ticks the checkbox that matches the stored "language" preference. A tap on
 * either row opens a confirm dialog, and agreeing to a language not already ticked swaps the
 * ticks, saves it through changeLang and restarts through restartApp. The back arrow hands control
 * to the host activity's back handling.
 */
package com.quamelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.SplashScreen;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.SharedPreferenceHelper;

import java.util.Locale;

/**
 * Settings screen that switches between "en" and "ar"; the views with the French ids are the "ar"
 * row, as set when the screen opens.
 */
public class LanguageFragment extends BaseFragment {
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.CbEnglish)
    CheckBox CbEnglish;
    @InjectView(R.id.LinearEnglish)
    LinearLayout LinearEnglish;
    @InjectView(R.id.CbFrench)
    CheckBox CbArabic;
    @InjectView(R.id.LinearFrench)
    LinearLayout LinearArabic;
    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. Both rows share it, so a
     * tap on one row also blocks the other for a second.
     */
    private long mLastClickTime = 0;
    private String language;
    private Locale myLocale;


    public LanguageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.language_fragment_title);


        // Defaults to "ar" when nothing is stored, and any value other than "en" (case ignored)
        // ticks the Arabic row. For example, "EN" ticks English, while "fr" ticks Arabic.
        language = SharedPreferenceHelper.getSharedPreferenceString(getActivity().getApplicationContext(), "language", "ar");
        if (language.equalsIgnoreCase("en")) {
            CbEnglish.setChecked(true);
        } else {
            CbArabic.setChecked(true);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

    }

    /**
     * Saves lang as the "language" preference and marks the language option as shown, so both
     * values are stored before the restart that follows.
     */
    public void changeLang(String lang) {

        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(), "language", lang);
        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
    }


    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @OnClick({R.id.LinearEnglish, R.id.LinearFrench,R.id.imageViewBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LinearEnglish:
                // Ignores a tap that comes within 1000 ms of the last accepted one. With
                // mLastClickTime at 5000, a tap at 5600 gives 600 and returns, while a tap at 6200
                // gives 1200 and goes ahead. The starting value of 0 lets the first tap through
                // once the device has been up for more than a second.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        // Agreeing to the language that is already ticked does nothing: no write
                        // and no restart. Otherwise the ticks are swapped before saving, so the
                        // screen shows the new choice until the restart.
                        if (!CbEnglish.isChecked()) {
                            CbEnglish.setChecked(true);
                            CbArabic.setChecked(false);
                            changeLang("en");
                            restartApp();

                        }
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
                break;
            case R.id.LinearFrench:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {


                        // Same rule for Arabic: it acts only when the Arabic row is not yet
                        // ticked.
                        if (!CbArabic.isChecked()) {
                            CbEnglish.setChecked(false);
                            CbArabic.setChecked(true);
                            changeLang("ar");
                            restartApp();

                        }
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
                break;
            case R.id.imageViewBack:
                // The back arrow skips both the one-second tap guard and the dialog.
                getActivity().onBackPressed();
                break;
        }
    }




    /**
     * Starts SplashScreen and finishes the host activity, so the app restarts from its start
     * screen after the preference is saved. The fragment must still be attached to an activity
     * when this runs.
     */
    public void restartApp() {
        startActivity(new Intent(getActivity(), SplashScreen.class));
        getActivity().finish();
    }
}
