/*
 * Shows the settings screen, from which the user opens the drawer, the language, contact or
 * change-password screens. onCreateView inflates the layout, binds its views through the injector,
 * sets the toolbar title and asks the shared homeNavigator to close the drawer. onActivityCreated
 * then parses the stored user, which onClick reads later, so a tap depends on that step having
 * run. onDestroyView drops the view bindings again.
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
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.pojo.UserData;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.ParsingHelper;

public class SettingFragment extends BaseFragment {

    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @InjectView(R.id.txtPayment)
    CustomTextView txtPayment;
    @InjectView(R.id.txtLanguage)
    CustomTextView txtLanguage;
    @InjectView(R.id.txtContact)
    CustomTextView txtContact;
    @InjectView(R.id.txtChangePassword)
    CustomTextView txtChangePassword;

    private UserData user;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        // Binding must come before setText, since toolBarTitle stays null until inject fills it.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.settting_title);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Parses the string saved under "stored_user" and "data" into a UserData; only the
        // change-password branch of onClick reads it.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the old layout can be released; onCreateView binds them again
        // on the next view.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // Passes false, where TripDetailFutureFragment passes true.
        homeNavigator.drawerLock(false);
    }

    /**
     * One handler covers all five ids; the injector routes each view's click here with the view
     * itself.
     */
    @OnClick({R.id.menu, R.id.txtPayment, R.id.txtLanguage ,R.id.txtContact,R.id.txtChangePassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.txtPayment:

                break;
            case R.id.txtLanguage:
                homeNavigator.openLanguageFragment();
                break;
            case R.id.txtContact:
                homeNavigator.openContactUsFragment();
                break;
            case R.id.txtChangePassword:
                // The change-password screen opens only when the user's fbId equals "" (ignoring
                // case); for any other fbId the tap does nothing.
                if(user.getFbId().equalsIgnoreCase("")) {
                    homeNavigator.openChangePasswordFragment();
                }
                break;
        }
    }
}
