/*
 * Hosts the main signed-in screen: a navigation drawer with a grid of menu items, and one fragment
 * container (R.id.placeHolder) whose back stack it manages for every screen, acting as the
 * HomeNavigator that fragments call to move between screens. Drawer clicks and navigator calls
 * open plain screens above a single home entry. Ride-flow screens instead clear the stack down to
 * the base first. Which ride screen shows is decided either by the server's pending-order state
 * (getPendingOrder, run on the first resume and after the home or recent-apps key) or by a pushed
 * notification parked in the static notificationHandler and handled on the next resume when
 * openNotification is set. onResume and onPause pair up the connectivity and GPS receivers and the
 * activeornot flag, and a single looping MediaPlayer is started and stopped around ride events.
 */
package com.quamelix.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.adapter.NavigationItemAdapter;
import com.quamelix.application.ULTIMATE;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.database.DBHandler;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.DateTimeDialog;
import com.quamelix.dialog.MapTypeSelectionDialog;
import com.quamelix.fragment.AboutUsFragment;
import com.quamelix.fragment.ArrivedAtPickupFragment;
import com.quamelix.fragment.BaseFragment;
import com.quamelix.fragment.CancelTripFragment;
import com.quamelix.fragment.ChangePasswordFragment;
import com.quamelix.fragment.ContactUsFragment;
import com.quamelix.fragment.CustomerWalletFragment;
import com.quamelix.fragment.FareEstimationFragment;
import com.quamelix.fragment.FeedBackFragment;
import com.quamelix.fragment.HomeFragment;
import com.quamelix.fragment.LanguageFragment;
import com.quamelix.fragment.NewDriverArrivingFragment;
import com.quamelix.fragment.NewTripFragment;
import com.quamelix.fragment.PastRideHistoryFragment;
import com.quamelix.fragment.ReceiptFragment;
import com.quamelix.fragment.RequestingFragment;
import com.quamelix.fragment.SettingFragment;
import com.quamelix.fragment.TripDetailFutureFragment;
import com.quamelix.fragment.TripDetailPastFragment;
import com.quamelix.fragment.TripHistoryFragment;
import com.quamelix.fragment.UpcomingRideFragment;
import com.quamelix.fragment.ViewProfileFragment;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.interfaces.HomeNavigator;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.interfaces.PaymentMethod;
import com.quamelix.pojo.FavouritePlaceItem;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.NavigationItem;
import com.quamelix.pojo.NotificationHandler;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.Constant;
import com.quamelix.utils.CustomDialogAgree;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.EnumarationHelper;
import com.quamelix.utils.HomeWatcher;
import com.quamelix.utils.LocationChangedReceiver;
import com.quamelix.utils.NetworkChangeReceiver;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SharedPreferenceHelper;
import com.quamelix.utils.SnackBarAlert;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every navigator method that changes screens first hides the soft keyboard and then commits its
 * transaction after any back-stack pop it enqueued. The pop therefore runs first and the new
 * screen lands on the trimmed stack.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, DrawerLayout.DrawerListener, HomeNavigator {
    public EnumarationHelper.OpenFromIntent openFromIntent = EnumarationHelper.OpenFromIntent.NO;
    /**
     * Starts true so the first onResume asks the server for a pending order, and is reset to false
     * right after. The HomeWatcher callbacks set it true again, so coming back from the home
     * screen or the recent-apps list repeats the request once.
     */
    public boolean callStateManagment = true;
    LinearLayout linerLayoutRoot;
    GridView navigationListView;
    NavigationItemAdapter navigationItemAdapter;
    NavigationItem navigationItem;
    List<NavigationItem> list;
    String[] navigationTitle;
    TypedArray navigationIcon, navigationIconSel;
    Toolbar toolBar;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * The one ride alert player. playMusics replaces it, stopMusic halts it, and onDestroy
     * releases it; it stays null until the first playMusics call.
     */
    private MediaPlayer mp;
    private float lastTranslate;
    DBHandler dbHandler;
    /**
     * Notification payload waiting for manageNotifications. It is read only in onResume, and only
     * while openNotification is true.
     */
    public static NotificationHandler notificationHandler;
    /**
     * True from the end of onResume until onPause, so it reports whether this screen is in the
     * foreground.
     */
    public static boolean activeornot = false;
    private NetworkChangeReceiver networkChangeReceiver;
    private ImageView imageViewClose, imageViewProfile;
    private TextView textViewName;
    private UserData user;
    private HomeWatcher mHomeWatcher;
    private LocationChangedReceiver locationChangedReceiver;
    /**
     * Last position delivered by the location callback in wsCallUpdateLatLng. It stays null until
     * the first callback, when the app-wide position is used instead.
     */
    LatLng currentLatlng;
    /**
     * When true, the next onResume hands notificationHandler to manageNotifications and then
     * clears this flag, so each parked notification is handled once.
     */
    public static boolean openNotification = false;

    public static NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    public static void setNotificationHandler(NotificationHandler notificationHandler) {
        HomeActivity.notificationHandler = notificationHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two rows are seeded only when the favourite-places table is empty, so later launches
        // never add duplicate "add home" and "add work" entries. All their other fields start as
        // empty strings.
        dbHandler = new DBHandler(this);
        if (dbHandler.getPlaces().getCount() == 0) {
            FavouritePlaceItem homePlaceItem = new FavouritePlaceItem(getString(R.string.add_home), "", "", "", "", "", "", "", "", "");
            dbHandler.insertPlaceEntry(homePlaceItem);
            FavouritePlaceItem workPlaceItem = new FavouritePlaceItem(getString(R.string.add_work), "", "", "", "", "", "", "", "", "");
            dbHandler.insertPlaceEntry(workPlaceItem);
        }

        // The signed-in user is parsed from the JSON stored under preference file "stored_user",
        // key "data". It can be null, and every later use of user checks for that.
        user = ParsingHelper.getInstance()
                .userDataParsing(DataToPref.getSharedPreferanceData(getApplicationContext(),
                        "stored_user", "data"));

        // The permit-all thread policy turns off StrictMode checks on the main thread, so disk or
        // network work done there is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setContentView(R.layout.activity_home_screen);
        // The home fragment is added whenever the placeholder is empty. onSaveInstanceState keeps
        // no fragment state, so a recreated activity starts with an empty placeholder too.
        if (getSupportFragmentManager().findFragmentById(R.id.placeHolder) == null) {
            openHomeFragment();
        }
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationListView = (GridView) findViewById(R.id.navigationListView);
        linerLayoutRoot = (LinearLayout) findViewById(R.id.linerLayoutRoot);
        imageViewProfile = (ImageView) findViewById(R.id.imageViewUser);
        textViewName = (TextView) findViewById(R.id.textViewName);
        imageViewClose = (ImageView) findViewById(R.id.img_cross);

        setSupportActionBar(toolBar);

        // The language preference defaults to "ar" when nothing is stored.
        String currentLanguage = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), "language", "ar");

        if (currentLanguage.equalsIgnoreCase("ar")) {
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.app_name, R.string.app_name);
        } else {
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.app_name, R.string.app_name);
        }

        // The toggle listens to the drawer. syncState then sets the toolbar icon to the drawer's
        // current open or closed state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Titles and icons come from two parallel resource arrays read by the same index. An
        // entry's position here is the position number that onItemClick switches on, so reordering
        // either array changes which screen a grid cell opens.
        navigationTitle = getResources().getStringArray(R.array.navigation_title);
        navigationIcon = getResources().obtainTypedArray(R.array.navigation_icon);

        list = new ArrayList<>();
        for (int i = 0; i < navigationTitle.length; i++) {
            navigationItem = new NavigationItem();
            // getResourceId returns 0 when the icon array has no drawable at index i. The item
            // then simply has no icon resource.
            navigationItem.setIcon(navigationIcon.getResourceId(i, 0));
            navigationItem.setTitle(navigationTitle[i]);
            list.add(navigationItem);
        }
        // The TypedArray is recycled once the loop has copied every resource id out of it, because
        // it is not read again.
        navigationIcon.recycle();
        // The activity is added as a second drawer listener next to the toggle. Its four drawer
        // callbacks are empty.
        drawerLayout.addDrawerListener(this);

        navigationItemAdapter = new NavigationItemAdapter(this, list);
        navigationListView.setAdapter(navigationItemAdapter);
        navigationListView.setOnItemClickListener(this);
        // The drawer header shows the stored user's picture, cropped to a circle by
        // CircleTransform, with R.drawable.pic shown while it loads, followed by the first and
        // last name.
        if (user != null) {
            Picasso.with(this)
                    .load(user.getProfileImage())
                    .placeholder(R.drawable.pic)
                    .transform(new CircleTransform())
                    .into(imageViewProfile);
            textViewName.setText(user.getFname() + " " + user.getLname());
            // A stored latitude of "0.0" or a device id of "0" each start a location and device
            // upload on their own. A user with both values unset therefore triggers two calls to
            // wsCallUpdateLatLng.
            if (user.getLatitude().equalsIgnoreCase("0.0")) {
                wsCallUpdateLatLng();
            }
            if (user.getDeviceId().equalsIgnoreCase("0")) {
                wsCallUpdateLatLng();
            }
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        imageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openViewProfileFragment();
            }
        });

        // Any exception while creating or starting the watcher is swallowed. mHomeWatcher may then
        // be null or not watching, and onDestroy's try block absorbs the resulting stopWatch
        // failure.
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // Marks that the user left through the home key, so the next onResume reloads
                    // the pending order.
                    callStateManagment =true;
                    Log.e("dfs", "onHomePressed");
                }

                @Override
                public void onHomeLongPressed() {
                    callStateManagment =true;
                    Log.e("fdg", "recent apps");
                }
            });
            mHomeWatcher.startWatch();
        } catch (Exception e) {

        }


        // After every back-stack change, the fragment now in the container sets the drawer lock it
        // needs. The cast assumes every fragment placed in R.id.placeHolder extends BaseFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseFragment fragment = ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.placeHolder));
                if (fragment != null)
                    fragment.drawerLock();
            }
        });
    }

    @Override
    public void openDrawer(){
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void closeKeyboard(Activity act) {
        // The keyboard is hidden using the focused view's window token. When nothing has focus, a
        // new unattached View stands in, so the call always has a view to work with.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
        View view = act.getCurrentFocus();
        if (view == null) {
            view = new View(act);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void openSplitFareFragment() {
        // Only the keyboard is hidden; no split-fare screen is opened.
        closeKeyboard(this);
    }

    @Override
    public void openPastRideDetails() {
        closeKeyboard(this);
        PastRideHistoryFragment fragment = new PastRideHistoryFragment();
        // The non-inclusive pop removes every entry above the one named after HomeFragment but
        // keeps that entry. The new screen then sits one level above home, and back returns there.
        // For example, the stack [Home, Settings] becomes [Home, PastRideHistory].
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
        HomeFragment.flagforcamerafocus = 0;
    }

    @Override
    public void openTripDetailsFutureFragment(RideDataList ridesDataList) {
        try {
            closeKeyboard(this);
            TripDetailFutureFragment fragment = new TripDetailFutureFragment();
            fragment.setRidesDataList(ridesDataList);
            replaceFragment(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openTripDetailsPastFragment(RideDataList ridesDataList) {
        try {
            closeKeyboard(this);
            TripDetailPastFragment fragment = new TripDetailPastFragment();
            fragment.setRidesDataList(ridesDataList);
            replaceFragment(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callStateManagment() {
        getPendingOrder();
    }

    @Override
    public void openFareCalculationFragment() {
        closeKeyboard(this);
        FareEstimationFragment fragment = new FareEstimationFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openReceiptFragment() {
        closeKeyboard(this);
        stopMusic();
        ReceiptFragment fragment = new ReceiptFragment();
        // The inclusive pop removes the home entry too. A ride-flow screen then
        // stands alone over the base stack, and the ride-flow "replace" variant is used.
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragmentForRide(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openViewProfileFragment() {
        closeKeyboard(this);
        ViewProfileFragment fragment = new ViewProfileFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
        HomeFragment.flagforcamerafocus = 0;
    }

    @Override
    public void openUpcomingRide() {
        closeKeyboard(this);
        UpcomingRideFragment fragment = new UpcomingRideFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
        HomeFragment.flagforcamerafocus = 0;
    }

    /**
     * Opened without trimming the stack, so it stacks over the current screen, and onBackPressed
     * pops back to that screen.
     */
    @Override
    public void openChangePasswordFragment() {
        closeKeyboard(this);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openTripFragment() {
        try {
            closeKeyboard(this);
            NewTripFragment fragment = new NewTripFragment();
            stopMusic();
            // The inclusive pop empties the stack down to the base, including the home entry,
            // before the trip screen is placed with the ride-flow variant. The alert sound is
            // stopped first.
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragmentForRide(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSettingFragment() {
        closeKeyboard(this);
        SettingFragment fragment = new SettingFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
        HomeFragment.flagforcamerafocus = 0;
    }

    @Override
    public void openCustomerWalletFragment() {
        closeKeyboard(this);
        CustomerWalletFragment fragment = new CustomerWalletFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        // Uses addFragment where the other drawer screens use replaceFragment, after the same trim
        // down to the home entry.
        addFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openHomeFragment() {
        try {
            closeKeyboard(this);
            HomeFragment fragment = new HomeFragment();
            // Any existing home entry and everything above it is removed, then a fresh
            // HomeFragment is added and recorded on the back stack. For example, [Home, Settings]
            // becomes [] and then [Home]. A back press there sees one entry and finishes the
            // activity.
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addFragment(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawerLock(boolean lock) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks swipe-open; unlocking restores
        // both the swipe and the toggle.
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void openDriverArriving() {
        closeKeyboard(this);
        try {
            NewDriverArrivingFragment fragment = new NewDriverArrivingFragment();
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragmentForRide(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openDriverArrivedAtPickUp() {
        closeKeyboard(this);
        ArrivedAtPickupFragment fragment = new ArrivedAtPickupFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragmentForRide(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void selectNotificationTitle() {
        // Marks drawer position 4 as the selected cell, the same index onItemClick maps to the
        // settings screen.
        navigationItemAdapter.setSelectedPosition(4);
    }

    @Override
    public void uploadUserData() {
        // The stored user is read again so the header and the token used by later requests match
        // what another screen just saved. When the stored value no longer parses, the field
        // becomes null and the header keeps its old content.
        user = ParsingHelper.getInstance()
                .userDataParsing(DataToPref.getSharedPreferanceData(getApplicationContext(),
                        "stored_user", "data"));

        if (user != null) {
            Picasso.with(this)
                    .load(user.getProfileImage())
                    .placeholder(R.drawable.pic)
                    .transform(new CircleTransform())
                    .into(imageViewProfile);
            textViewName.setText(user.getFname() + " " + user.getLname());
        }
    }

    @Override
    public void closeDrawerWhenOpenNewFragment() {
        // Unlike closeDrawer, this closes without first checking whether the drawer is open; only
        // a missing layout is skipped.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void playMusic() {
        playMusics();
    }

    @Override
    public void StopMusic() {
        stopMusic();
    }

    @Override
    public void openRateAndReview() {
    }

    @Override
    public void openLanguageFragment() {
        closeKeyboard(this);
        LanguageFragment fragment = new LanguageFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openFeedbackFragment() {
        closeKeyboard(this);
        FeedBackFragment fragment = new FeedBackFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openTripHistory() {
        closeKeyboard(this);
        TripHistoryFragment fragment = new TripHistoryFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openConfirmRide() {

    }

    @Override
    public void openCancelRide() {

    }

    @Override
    public void openFavouriteLocations() {

    }

    @Override
    public void openReferAndEarnFragment() {

    }

    @Override
    public void openContactUsFragment() {
        closeKeyboard(this);
        ContactUsFragment fragment = new ContactUsFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));

    }

    @Override
    public void openAboutUsFragment() {
        closeKeyboard(this);
        AboutUsFragment fragment = new AboutUsFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openNeedHelpFragment(String tripId) {
    }

    @Override
    public void openRequestingFragment() {
        try {
            closeKeyboard(this);
            RequestingFragment fragment = new RequestingFragment();
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
            replaceFragment(fragment, true, getFragmentName(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNotification() {
    }

    @Override
    public void openCancelOrderFragment() {
        closeKeyboard(this);
        CancelTripFragment fragment = new CancelTripFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openEditProfileFragment() {

    }

    /**
     * Nothing is written to the bundle, so a recreated activity keeps no saved fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void openAcceptOrderFragment() {

    }

    @Override
    public void openPaymentOptions(PaymentMethod paymentMethod) {

    }

    /**
     * Each call builds a new looping player from the raw resource. Any earlier player is released
     * first, so none keeps playing out of stopMusic's reach.
     */
    public void playMusics() {
        try {
            if (mp != null) {
                mp.release();
            }
            // MediaPlayer.create returns a player that is already prepared, so start can follow at
            // once. seekTo(0) makes playback begin at the start of the track.
            mp = MediaPlayer.create(this, R.raw.music);
            mp.setLooping(true);
            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is stopped but not released. A later playMusics releases it and builds a new one,
     * so stop never needs a matching restart.
     */
    public void stopMusic() {
        try {
            if (mp != null) {
                mp.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses any snackbar and hides the keyboard. An open drawer then takes
        // priority: that press only closes it.
        SnackBarAlert.dismiss();
        closeKeyboard(this);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);
            // With a single entry left, whatever screen it is, the activity finishes instead of
            // popping to an empty container.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                // Back is ignored on the ride-flow screens
                if (fragment instanceof TripDetailFutureFragment) {
                    super.onBackPressed();
                } else if (fragment instanceof ChangePasswordFragment) {
                    super.onBackPressed();
                } else if (fragment instanceof LanguageFragment) {
                    super.onBackPressed();
                } else if (fragment instanceof NewTripFragment) {
                } else if (fragment instanceof NewDriverArrivingFragment) {

                } else if (fragment instanceof ArrivedAtPickupFragment) {

                } else if (fragment instanceof ReceiptFragment) {

                } else if (fragment instanceof FeedBackFragment) {

                } else if (fragment instanceof RequestingFragment) {

                } else if (fragment instanceof CancelTripFragment) {

                } else if (fragment instanceof HomeFragment) {
                    finish();
                } else {
                    // Any other screen sits above the home entry, so the drawer highlight moves
                    // back to position 0 (home) before the pop.
                    navigationItemAdapter.setSelectedPosition(0);
                    super.onBackPressed();
                }
            }
        }
    }


    public void close() {
        // The Handler is bound to the looper of the calling thread, so the drawer closes on that
        // thread about 100 ms later. The null check covers a layout that is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(Gravity.START);
            }
        }, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The tapped cell is highlighted before its screen opens, and notifyDataSetChanged redraws
        // the grid so the previous highlight clears.
        navigationItemAdapter.setSelectedPosition(position);
        navigationItemAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);
                // Tapping home while HomeFragment is already showing only closes the drawer, so
                // the map screen is not rebuilt.
                if (fragment instanceof HomeFragment) {
                    closeDrawer();
                } else {
                    openHomeFragment();
                }
                break;
            case 1:
                openTripHistory();
                break;


            case 2:
                openContactUsFragment();
                break;

            case 3:
                openAboutUsFragment();
                break;
            case 4:
                openSettingFragment();
                break;
            case 5:
                openCustomerWalletFragment();
                break;
            case 6:
                shareApp();
                break;
            case 7: {
                // Logout runs only after the user agrees in the confirmation dialog. The tapped
                // grid cell is passed on as the anchor for the result snackbar.
                AlertDialogCallBack.createDialog(this, getResources().getString(R.string.app_name), getString(R.string.logout_confirmation_message), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        wsCallLogOut(view);

                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
            }

            case 8:
                break;
        }
    }

    void shareApp() {
        // The share text embeds the user's referral code, so nothing is shared without a stored
        // user.
        if (user == null) {
            return;
        }
        // The text is the first referral message, the code, and the second message, joined with
        // single spaces.
        String shareBody = getString(R.string.referal_msg) + " " + user.getReferalCode() + " " + getString(R.string.referal_msg1);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the target app each time, titled with the app name.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current activity is recorded in both the setter and the public field of the
        // application class before the receivers are registered.
        checkLocation(this);
        ULTIMATE.setCurrentActivity(this);
        ULTIMATE.currentActivity = this;
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver instance is registered on every resume. onPause unregisters the same
        // instance, so registrations never pile up.
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        IntentFilter gpsIntentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        locationChangedReceiver = new LocationChangedReceiver();
        registerReceiver(locationChangedReceiver, gpsIntentFilter);

        // A parked notification is handled before the state check below, so both can run on the
        // same resume.
        if (openNotification) {
            manageNotifications(notificationHandler);
            openNotification = false;
        }

        activeornot = true;

         if (callStateManagment) {
             getPendingOrder();
             callStateManagment=false;
         }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover a pause that comes before any resume has created the receivers.
        // Their static dialogs are dismissed so none stays on screen after the receiver that
        // showed it is unregistered.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            if (NetworkChangeReceiver.noInternetDialog != null)
                NetworkChangeReceiver.dissmisDialog();
        }
        if (locationChangedReceiver != null) {
            unregisterReceiver(locationChangedReceiver);
            if (LocationChangedReceiver.alertDialog != null)
                LocationChangedReceiver.alertDialog.dismiss();
        }
        activeornot = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the shared location updates started by wsCallUpdateLatLng and releases the ride
            // alert sound. Failures are logged only, including a watcher that never started.
            HyperlinkGoogleMap.getInstance().stopLocationUpdate();
            if (mp != null) {
                mp.release();
            }
            mHomeWatcher.stopWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    /**
     * Handles a ride notification. It closes every dialog, the sound, the status-bar notification
     * and the drawer, then routes by the payload's flag. The four ride-progress flags fetch the
     * order and let callGetOrder pick the screen. "find_drivers" and "cancel_order" show the
     * message and return home. "Users Notification" shows a plain message box, and any other flag
     * returns home. Only "find_drivers" ignores case. With a null handler, only the clearing steps
     * run.
     */
    public void manageNotifications(final NotificationHandler notificationHandler){
        try {
            // runOnUiThread runs the block at once when already on the main thread, and otherwise
            // posts it there, so the dialogs and fragment transactions always run on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MapTypeSelectionDialog.getInstance().onDismiss();
                    DateTimeDialog.getInstance().onDismiss();
                    CustomDialogAgree.onDissmiss();
                    AlertDialogCallBack.onDismiss();
                    stopMusic();
                    clearNotification();
                    closeDrawer();

                    if (notificationHandler != null) {
                        if (notificationHandler.getFlag().equals("accept_order")) {
                            callGetOrder(notificationHandler.getOrderId());
                        } else if (notificationHandler.getFlag().equals("arrived")) {
                            callGetOrder(notificationHandler.getOrderId());
                        } else if (notificationHandler.getFlag().equals("pickup")) {
                            callGetOrder(notificationHandler.getOrderId());
                        } else if (notificationHandler.getFlag().equals("dropoff")) {
                            callGetOrder(notificationHandler.getOrderId());
                        } else if(notificationHandler.getFlag().equalsIgnoreCase("find_drivers")){
                            // The message dialog is shown first and the home screen opened beneath
                            // it. Agreeing only dismisses the dialog, and cancel does nothing
                            // more.
                            CustomDialogAgree.createDialog(HomeActivity.this, getResources().getString(R.string.app_name), notificationHandler.getMessage(), new CustomDialogAgree.DialogAgree() {
                                @Override
                                public void onAgree() {
                                    CustomDialogAgree.onDissmiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            openHomeFragment();
                        } else if (notificationHandler.getFlag().equals("cancel_order")) {
                            CustomDialogAgree.createDialog(HomeActivity.this, getResources().getString(R.string.app_name), notificationHandler.getMessage(), new CustomDialogAgree.DialogAgree() {
                                @Override
                                public void onAgree() {
                                    CustomDialogAgree.onDissmiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            openHomeFragment();
                        } else if (notificationHandler.getFlag().equals("Users Notification")) {
                            // A plain message box with no buttons, dismissed by tapping outside it
                            // or pressing back.
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                            builder.setMessage(notificationHandler.getMessage());
                            builder.show();
                        } else {
                            openHomeFragment();
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the user's current order state and moves to the matching ride screen.
     * Nothing happens without a stored user. Open dialogs, the sound and the notification are
     * cleared before the request.
     */
    public void getPendingOrder() {
        if (user != null) {
            stopMusic();
            clearNotification();
            MapTypeSelectionDialog.getInstance().onDismiss();
            CustomDialogAgree.onDissmiss();
            AlertUtils.dismissDialog();
            // The callback dismisses the progress dialog on success and on failure, even though
            // this method never showed one itself.
            CommonImplementation.getInstance().doStateManagement(setStateManagementData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isSuccessful) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        DebugLog.e("data is a" + data + response.code());
                        // The JSONObject is built only to check the body. A body that is not JSON
                        // throws JSONException, which is caught, so no order is stored and no
                        // screen changes.
                        JSONObject jsonObject = new JSONObject(data);
                        if (response.code() == 200) {
                            OrderDataHeader orderDataHeader = ParsingHelper.getInstance().orderDataParsing(data);
                            // Any status other than "Waiting" is stored under preference "order",
                            // key "order_data", where the ride screens can read it, and then
                            // mapped to a screen. Each branch skips the transition when that
                            // screen is already showing, so repeated checks do not rebuild it. A
                            // "Completed" order opens the receipt only while its payment status is
                            // "0". Other statuses change nothing on screen.
                            if (!orderDataHeader.getData().getStatus().equalsIgnoreCase("Waiting")) {
                                DataToPref.setSharedPreferanceData(getApplicationContext(),
                                        "order", "order_data", data);

                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);

                                if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Assigned")) {
                                    if (!(fragment instanceof NewDriverArrivingFragment))
                                        openDriverArriving();
                                } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Arrived")) {
                                    if (!(fragment instanceof ArrivedAtPickupFragment))
                                        openDriverArrivedAtPickUp();

                                } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Processing")) {
                                    if (!(fragment instanceof NewTripFragment))
                                        openTripFragment();

                                } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Completed")) {
                                    if (orderDataHeader.getData().getPaymentStatus().equalsIgnoreCase("0"))
                                        openReceiptFragment();
                                }
                            } else {
                                // A "Waiting" order is stored too. The requesting screen opens
                                // only when the driver-arriving screen is not already showing.
                                DataToPref.setSharedPreferanceData(getApplicationContext(),
                                        "order", "order_data", data);

                                if (!(getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof NewDriverArrivingFragment)) {
                                    try {
                                        Log.d("OrderData", (orderDataHeader.getData().getTripType() + " " + orderDataHeader.getData().getTripdatetime()));
                                        Date date = new Date();
                                        // The current time is formatted and parsed again, which
                                        // drops milliseconds. For example, 10:00:00.750 becomes
                                        // 10:00:00, so both dates compare at whole seconds.
                                        // The trip time is in UTC, as localToUTC24 sent it, so
                                        // both dates are read in UTC.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        Date strDate = dateFormat.parse(orderDataHeader.getData().getTripdatetime());
                                        Date currentDate = dateFormat.parse(dateFormat.format(date));
                                        // A "now" trip always opens the requesting screen. A
                                        // "later" trip opens it only once its time has passed. For
                                        // example, with a trip at 10:00:00, a check at 10:00:05
                                        // opens it and a check at 09:59:00 does nothing. A parse
                                        // failure of the trip time skips both cases.
                                        if (orderDataHeader.getData().getTripType().equals("later") && currentDate.after(strDate)) {
                                            openRequestingFragment();
                                        } else if (orderDataHeader.getData().getTripType().equals("now")) {
                                            openRequestingFragment();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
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

    /**
     * The server needs the user id and the fixed user_type "user". Without a stored user, an empty
     * map is returned.
     */
    public HashMap<String, String> setStateManagementData() {
        final HashMap<String, String> params = new HashMap<>();
        if (user != null) {
            DebugLog.e("usersssId" + user.getId());
            params.put("id", user.getId());
            params.put("user_type", "user");
        }
        return params;
    }

    /**
     * Fetches one order by id and shows the screen for its status. Unlike getPendingOrder, it does
     * not check which screen is already showing. Nothing is sent without a stored user.
     */
    public void callGetOrder(final String OrderId) {
        if (user != null) {

            CommonImplementation.getInstance().doGetOrderData(setOrderData(OrderId), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isSuccessful) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        DebugLog.e("order data" + data + response.code());
                        // Only a 200 reply is stored and routed. Other codes leave the screen as
                        // it is, and no retry is made for them.
                        if (response.code() == 200) {
                            DataToPref.setSharedPreferanceData(getApplicationContext(),
                                    "order", "order_data", data);
                            OrderDataHeader orderDataHeader = ParsingHelper.getInstance().orderDataParsing(data);
                            // Status matching ignores case. "processing" opens the trip,
                            // "Completed" opens the receipt, and "Assigned" opens driver arriving.
                            // Any other status, such as "Arrived", opens the arrived-at-pickup
                            // screen.
                            if (orderDataHeader.getData().getStatus().equalsIgnoreCase("processing")) {
                                openTripFragment();
                            } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Completed")) {
                                openReceiptFragment();
                            } else {
                                if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Assigned")) {
                                    openDriverArriving();
                                } else {
                                    openDriverArrivedAtPickUp();
                                }

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // Without a network the order is asked for again after five seconds, while
                    // this screen lives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry is skipped once the activity is destroyed, so a closed
                            // screen stops the loop. Each new failure schedules one more attempt.
                            if (!isDestroyed())
                                callGetOrder(OrderId);
                        }
                    }, 5000);
                }
            });
        }
    }

    /**
     * The order-data request carries only the order id, under the key "id".
     */
    public HashMap<String, String> setOrderData(String OrderId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", OrderId);
        return params;
    }

    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the status-bar notification posted with id 1; others stay visible.
        notificationManager.cancel(1);
    }

    /**
     * Logs the user out on the server. The progress dialog is shown before the request and
     * dismissed when either callback starts.
     */
    public void wsCallLogOut(final View v) {
        final HashMap<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("user_id", user.getId());
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(this);
        // Without a stored user the request goes without id and token.
        CommonImplementation.getInstance().doLogOut(params, user != null ? user.getToken() : null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    // On 200, the stored user is emptied, the login flag is set to "false" and the
                    // language-choice flag is reset, both in preferences and in the shared ride
                    // state. The server message is shown, then the sign-in screen starts and this
                    // activity finishes, so back cannot return here.
                    if (response.code() == 200) {
                        DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", "");
                        DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", Constant.ISLOGIN, "false");
                        DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "");
                        ULTIMATE.currentRide.setShownLanguageOption(false);
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(v, genericResponse.getMessage(), HomeActivity.this);
                        Intent intent = new Intent(HomeActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(v, genericResponse.getMessage(), HomeActivity.this);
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

    public void wsCallUpdateLatLng() {
        // Updates are stopped before starting again, so repeated calls keep only one location
        // listener on the shared map helper.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        // Location arrives asynchronously, so currentLatlng is set only by callbacks after this
        // call; until then the upload below uses the position the app already knows.
        HyperlinkGoogleMap.getInstance().startLocationUpdate(this, new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
                // Each fix replaces the stored position. Later calls use it, since this method has
                // already sent its request by then.
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(String error) {

            }
        });
        if (currentLatlng == null) {
            currentLatlng = ULTIMATE.currentRide.getCurrentLatlng();
        }
        // Sends the position only when there is a user with an id and some known position. The
        // reply body is just logged.
        if (user != null && user.getId() != null && currentLatlng != null) {
            CommonImplementation.getInstance().doUpdateDriverLatLng(setUpdateLatLngData(currentLatlng), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isSuccessful) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        DebugLog.e("data is======>" + data + response.code());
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


    public HashMap<String, String> setUpdateLatLngData(LatLng latLng) {
        final HashMap<String, String> params = new HashMap<>();
        // The map is filled only when the user, the position and the Firebase token are all
        // present. getToken can return null before a token has been issued, and the map is then
        // returned empty. Latitude and longitude go as String.valueOf, for example "24.7136", and
        // device_type is the fixed value "A".
        String currentToken = FirebaseInstanceId.getInstance().getToken();
        if (user != null && latLng != null && currentToken != null) {
            params.put("user_id", user.getId());
            params.put("latitude", String.valueOf(latLng.latitude));
            params.put("longitude", String.valueOf(latLng.longitude));
            params.put("device_id", currentToken);
            params.put("device_type", "A");
        }
        return params;
    }


}
