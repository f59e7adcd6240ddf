/*
 * Navigation contract for the home area, implemented by the host that swaps screens. It covers the
 * drawer, including locking it, opening each ride, trip, profile, payment and help screen, music
 * playback, keyboard hiding and user-data upload. Callers ask for a screen by method, so the
 * implementer alone decides how each screen is shown.
 */
package com.quamelix.interfaces;

import android.app.Activity;

import com.quamelix.pojo.ridehistorypojo.RideDataList;

public interface HomeNavigator {
    void openDrawer();
    void closeDrawer();
    void openHomeFragment();
    void openTripFragment();
    void openReceiptFragment();
    void openNotification();
    void openLanguageFragment();
    void openFavouriteLocations();
    void openAboutUsFragment();
    void openContactUsFragment();
    void openFeedbackFragment();
    void openCustomerWalletFragment();
    void openReferAndEarnFragment();
    void closeDrawerWhenOpenNewFragment();
    void openRequestingFragment();
    void openAcceptOrderFragment();
    void openCancelRide();
    void openConfirmRide();
    void openRateAndReview();
    void openDriverArriving();
    void openDriverArrivedAtPickUp();
    void drawerLock(boolean lock);
    void openViewProfileFragment();
    void openSplitFareFragment();
    void openFareCalculationFragment();
    /**
     * Takes the RideDataList of the past trip to show; openTripDetailsFutureFragment takes the
     * same type for an upcoming trip.
     */
    void openTripDetailsPastFragment(RideDataList rideDataList);
    void openSettingFragment();
    /**
     * The categoryType string is passed through unchanged to pick which help content is opened.
     */
    void openNeedHelpFragment(String categoryType);
    /**
     * Takes a PaymentMethod callback, which receives the chosen method as a string through its
     * paymentMethod call.
     */
    void openPaymentOptions(PaymentMethod paymentMethod);
    void openChangePasswordFragment();
    void openTripDetailsFutureFragment(RideDataList rideDataList);
    void openTripHistory();
    void openEditProfileFragment();
    void openCancelOrderFragment();
    void openPastRideDetails();
    void openUpcomingRide();
    void selectNotificationTitle();
    void playMusic();
    void StopMusic();
    void closeKeyboard(Activity activity);
    void callStateManagment();
    void uploadUserData();
}
