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

/**
 * Drawer item "About us": a static page about the app, with the menu icon opening the drawer.
 */
public class AboutUsFragment extends BaseFragment {
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_us_layout, container, false);
        // Injection has to come before toolBarTitle is used, since the fields are null until then.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.nav_about_us);
        // This page is opened from the drawer, so the drawer is closed as the page appears.
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super so the injected fields are cleared only once the view has been
        // torn down.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // false leaves the drawer usable here, unlike the ride screens, which pass true.
        homeNavigator.drawerLock(false);
    }

    @OnClick({R.id.menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
        }
    }
}
