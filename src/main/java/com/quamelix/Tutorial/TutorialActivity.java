/*
 * Shows an eight-page swipeable tutorial and then sends the user on. The pager adapter builds one
 * TutorialFragment per page and passes each the CameFrmLogin extra. The page indicator is bound to
 * the same pager, so its dots follow swipes. A page-change listener switches the backdrop between
 * the first page and the rest. The skip button leaves the tutorial by the same rule as the last
 * page's done button: it just finishes when opened from login, and otherwise opens
 * AuthenticationActivity first.
 */
package com.quamelix.Tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.activity.BaseActivity;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

public class TutorialActivity extends BaseActivity
{

    /**
     * Read once from the launching intent in onCreate. It decides where skip leads, and it is
     * handed to every page so done behaves the same way.
     */
    Boolean CameFrmLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);
        CameFrmLogin = getIntent().getBooleanExtra("CameFrmLogin",false);
        DefineViews();

        // Written on every creation, before the user has swiped or skipped anything, so just
        // opening the tutorial stores "false" for the first-install key.
        DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.IS_FIRST_TIME_INSTALL ,Constant.IS_FIRST_TIME_INSTALL_DATA,"false");
    }

//Defining components
    private void DefineViews()
    {
        TextView skip = (TextView)findViewById(R.id.skip);
        final RelativeLayout background = (RelativeLayout)findViewById(R.id.background);
        final RelativeLayout tutorial_layt = (RelativeLayout)findViewById(R.id.tutorial_layt);


        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), CameFrmLogin);
        pager.setAdapter(adapterViewPager);

        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        // The indicator count comes from the adapter's own constant, so dots and pages stay equal
        // in number and changing NUM_ITEMS updates both.
        pageIndicatorView.setCount(MyPagerAdapter.NUM_ITEMS);
        pageIndicatorView.setAnimationType(AnimationType.WORM);
        pageIndicatorView.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position)
            {
                Log.e("onPageSelected",position+"");
                // Page 0 gets a black backdrop with tutorial_layt hidden. Any later page, such as
                // position 3, gets the #ffc410 backdrop with tutorial_layt shown.
                if(position==0)
                {
                    background.setBackgroundColor(Color.parseColor("#000000"));

                    tutorial_layt.setVisibility(View.GONE);

                }
                else
                {
                    background.setBackgroundColor(Color.parseColor("#ffc410"));
                    tutorial_layt.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not report its starting page to onPageSelected, so the page-0 look is
        // applied here by hand.
        background.setBackgroundColor(Color.parseColor("#000000"));
        tutorial_layt.setVisibility(View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // From login, finishing simply returns to the screen underneath. Otherwise
                // AuthenticationActivity is started and the tutorial is finished, so back does not
                // return to it.
                if(CameFrmLogin)
                {
                    finish();
                }
                else
                {
                    Intent intent = new Intent(TutorialActivity.this,AuthenticationActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        });
    }

    //Page Adapter class
    public static class MyPagerAdapter extends FragmentPagerAdapter
    {
        Boolean CameFrmLogin;
        /**
         * Also read by the outer activity to size the page indicator.
         */
        private static int NUM_ITEMS = 8;



        public MyPagerAdapter(FragmentManager fragmentManager,Boolean CameFrmLogin)
        {
            super(fragmentManager);
            this.CameFrmLogin = CameFrmLogin;
        }

        // Returns total number of pages
        @Override
        public int getCount()
        {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position)
        {
            // Positions are zero-based while page numbers are one-based: position 0 builds page 1
            // and position 7 builds page 8.
            switch (position) {
                case 0:
                    return TutorialFragment.newInstance(1, "Page # 1",CameFrmLogin);
                case 1:
                    return TutorialFragment.newInstance(2, "Page # 2",CameFrmLogin);
                case 2:
                    return TutorialFragment.newInstance(3, "Page # 2",CameFrmLogin);
                case 3:
                    return TutorialFragment.newInstance(4, "Page # 2",CameFrmLogin);
                case 4:
                    return TutorialFragment.newInstance(5, "Page # 2",CameFrmLogin);
                case 5:
                    return TutorialFragment.newInstance(6, "Page # 2",CameFrmLogin);
                case 6:
                    return TutorialFragment.newInstance(7, "Page # 2",CameFrmLogin);
                case 7:
                    return TutorialFragment.newInstance(8, "Page # 2",CameFrmLogin);
                // Unreached while getCount returns 8, since the pager only asks for positions 0 to
                // 7.
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position)
        {
            // Zero-based, so the first page is titled "Page 0".
            return "Page " + position;
        }

    }


}
