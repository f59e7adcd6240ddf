/*
 * Declares the server requests a data layer must implement, covering account, OTP, profile,
 * payment, wallet, favourite places, fares, orders, ride tracking, ratings and help. Most calls
 * share one shape, a string-to-string HashMap, a token string and an OnTaskComplete, so an
 * implementation can handle them alike; the departures are two calls with an image string, one
 * with a url, two without a map and the driver search.
 */
package com.quamelix.dao;

import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.interfaces.OnTaskCompleteForDriver;

import java.util.HashMap;

/**
 * Network operations for the app; each call takes form parameters and the session token, and
 * reports its result through the given callback rather than returning it.
 */
public interface CommonInterface {
    /**
     * Every map value is a String, so a caller must format numbers such as an amount before
     * putting them in.
     */
    public void doPayment(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doPromocodeVerification(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * The image travels as its own argument beside the map, here and in doEditProfile.
     */
    public void doSignUp(HashMap<String, String> params, String token, String image, OnTaskComplete onTaskComplete);
    public void doLogin(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doForgotPassword(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doEditProfile(HashMap<String, String> params, String token, String image, OnTaskComplete onTaskComplete);
    public void doChangePassword(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * doSendOtp, doOtp and doResendOtp share one signature, so calling the wrong one still
     * compiles; only the name tells them apart.
     */
    public void doSendOtp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doOtp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doEditProfileCity(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doResendOtp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doFindDriver(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * The second string is named url, not token, so a caller must pass an address here and not the
     * session token, though the types match.
     */
    public void doGetLocation(HashMap<String, String> params, String url, OnTaskComplete onTaskComplete);

    /**
     * doGetUserDetails and doGetUserDetail differ by one trailing letter and have identical
     * signatures, so the compiler accepts either.
     */
    public void doGetUserDetails(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doGetUserDetail(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doLogOut(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doGetOrderData(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doTrackRide(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doUpdateDriverLatLng(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doRateAndReview(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doEnterDropOff(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * Adding another call of this common shape means one more declaration here and an
     * implementation in every class that implements this interface, since none of these methods
     * has a default body.
     */
    public void doAddCustomerWallet(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doAddCard(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doPlaceOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doAddFavouritePlace(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doGetFavouritePlace(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doRemoveFavouritePlace(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doFareEstimation(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * Takes no parameter map; only the token and callback are passed.
     */
    public void doCarListing(String token, OnTaskComplete onTaskComplete);
    public void doFutureOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doCancelOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doGetNotificationList(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doPastOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    public void doContactUs(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);
    /**
     * Takes no parameter map; only the token and callback are passed.
     */
    public void doRatingList(String token, OnTaskComplete onTaskComplete);

    public void doGetDriverDetails(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    /**
     * doStateManagement and its neighbours keep the common shape; only doNearFreeDriver below
     * departs from it again.
     */
    public void doStateManagement(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    public void doNeedHelp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete);

    /**
     * The only call that reports through OnTaskCompleteForDriver instead of OnTaskComplete, and
     * the only one with a requestTime argument.
     */
    public void doNearFreeDriver(HashMap<String, String> params, String token, int requestTime, OnTaskCompleteForDriver onTaskCompleteForDriver);

}
