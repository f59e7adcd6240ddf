/*
 * Shows trip history as two swipeable pages under a pair of tab titles, with future rides first
 * and past rides second. onCreateView inflates the layout, injects the views, styles the future
 * tab as selected and gives the ViewPager an adapter over the two child fragments. A page-change
 * listener restyles the tabs, and tab clicks move the pager, so swipes and clicks both end up in
 * the same styling code. Page index 0 is the future tab and 1 is the past tab, in getFragments,
 * the click handlers and onPageSelected alike.
 */
package com.quamelix.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.adapter.ViewPagerAdapter;
import com.quamelix.customfontclass.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * At this class user will get future and past ride datalist according to selection of view pager.
 * @see BaseFragment
 */
public class TripHistoryFragment extends BaseFragment {
    @InjectView(R.id.layoutTitleLeft)
    CustomTextView layoutTitleLeft;
    @InjectView(R.id.linearLayoutFuture)
    LinearLayout linearLayoutFuture;
    @InjectView(R.id.layoutTitleRight)
    CustomTextView layoutTitleRight;
    @InjectView(R.id.linearLayoutPast)
    LinearLayout linearLayoutPast;
    @InjectView(R.id.layoutViewPager)
    ViewPager layoutViewPager;
    @InjectView(R.id.linearLayoutType)
    LinearLayout linearLayoutType;
    @InjectView(R.id.menu)
    ImageView menu;
    ViewPagerAdapter pageAdapter;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ultimate_trip_history, container, false);
        // The injected fields stay null until this call, so every view access in this method has
        // to come after it.
        ButterKnife.inject(this, view);
        homeNavigator.closeDrawerWhenOpenNewFragment();

        // This styling matches page 0, which the pager shows first. ViewPager does not call
        // onPageSelected for its starting page, so the styling has to be set here.
        linearLayoutFuture.setBackgroundResource(R.drawable.ultimate_viewpager_background_drawable);
        layoutTitleLeft.setTextColor(Color.WHITE);
        layoutTitleLeft.setText(R.string.future);
        layoutTitleRight.setText(R.string.past);
        toolBarTitle.setText(R.string.trip_history);
        final List<Fragment> fragments = getFragments();

        // Using the child fragment manager ties the two page fragments to this fragment's
        // lifecycle instead of the activity's.
        pageAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        layoutViewPager.setAdapter(pageAdapter);
        layoutViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 and 1 occur, because getFragments supplies two pages. The
                // selected side gets the drawable and white text, and the other side has its
                // backgrounds cleared with 0 and its text set to black.
                if (position == 0) {
                    linearLayoutFuture.setBackgroundResource(R.drawable.ultimate_viewpager_background_drawable);
                    layoutTitleLeft.setTextColor(Color.WHITE);
                    layoutTitleRight.setBackgroundResource(0);
                    layoutTitleRight.setTextColor(getResources().getColor(R.color.black));
                    linearLayoutPast.setBackgroundResource(0);
                } else if (position == 1) {
                    linearLayoutPast.setBackgroundResource(R.drawable.ultimate_viewpager_background_drawable);
                    layoutTitleRight.setTextColor(Color.WHITE);
                    layoutTitleLeft.setBackgroundResource(0);
                    linearLayoutFuture.setBackgroundResource(0);
                    layoutTitleLeft.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu view was injected in onCreateView, which runs before this method, so it is
        // non-null here.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeNavigator.openDrawer();
            }
        });
    }

    @OnClick(R.id.layoutTitleLeft)
    public void futureTabClicked() {
        // When the page changes, setCurrentItem triggers onPageSelected, and that call restyles
        // the tabs.
        layoutViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.layoutTitleRight)
    public void pastTabClicked() {
        layoutViewPager.setCurrentItem(1);
    }

    /**
     * Builds a new list of new fragments on each call. The order here decides which tab shows
     * which fragment.
     */
    private List<Fragment> getFragments() {
        final List<Fragment> fList = new ArrayList<>();
        fList.add(new UpcomingRideFragment());
        fList.add(new PastRideHistoryFragment());
        return fList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views injected in onCreateView once the view hierarchy has been destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }
}
