/*
 * Maps each app request onto one HTTP call. The endpoint URL is built by joining the MAINURL
 * string resource with an endpoint-specific resource. The request is handed to one of four async
 * task types. GenericAsync receives only a URL and token, so its parameters are folded into the
 * URL by buildRequestUrl. The two multipart tasks receive the map itself. The driver-search task
 * is kept in a field so the next search can cancel it. Every task gets an anonymous callback that
 * relays success or failure to the caller's callback. The single shared instance keeps one Context
 * for resource lookups, plus the most recent callbacks.
 */
package com.quamelix.dao;

import android.content.Context;
import android.net.Uri;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.async.GenericAsync;
import com.quamelix.async.GenericAsyncForGetNearFreeDriver;
import com.quamelix.async.GenericPostMultipartAsync;
import com.quamelix.async.GenericPutMultipartAsync;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.interfaces.OnTaskCompleteForDriver;
import com.quamelix.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Each do* method only builds and starts a task, then returns. The outcome arrives later through
 * the callback, so a caller must not read a result when the method returns.
 */
public class CommonImplementation implements CommonInterface {

    /**
     * Created in the static initializer, so the instance and its context field exist as soon as
     * the class is first used; getInstance hands out this object.
     */
    public static CommonImplementation ourInstance = new CommonImplementation();
    /**
     * Holds only the most recently started driver-search task. doNearFreeDriver reads it to cancel
     * that task before replacing it.
     */
    GenericAsyncForGetNearFreeDriver genericAsyncForGetNearFreeDriver;
    String requesturl;
    /**
     * Overwritten by almost every do* method with the latest caller's callback. The relay objects
     * call the method parameter instead, which shadows this field, so two overlapping requests
     * still report to their own callers.
     */
    OnTaskComplete onTaskComplete;
    /**
     * Set by doNearFreeDriver each time. As with onTaskComplete, the relay uses the parameter
     * rather than this field.
     */
    OnTaskCompleteForDriver onTaskCompleteForDriver;
    /**
     * Captured once, when the singleton is built during class initialization. Every later
     * getResources call for URL parts goes through this one object, so ULTIMATE.getInstance must
     * already return a usable Context at that moment.
     */
    Context context = ULTIMATE.getInstance();

    /**
     * Gives every caller the same object, so the fields above are shared across all screens that
     * make requests.
     */
    public static CommonImplementation getInstance() {
        return ourInstance;
    }

    /**
     * Private, so code outside this class has to go through getInstance instead of making its own
     * copy with separate state.
     */
    private CommonImplementation() {
    }

    /**
     * Sends the map to the LOGIN endpoint through GenericPutMultipartAsync, which takes the map
     * and token directly, so the fields never appear in the URL.
     */
    @Override
    public void doLogin(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        // Records the callback in the shared field. The relay below does not depend on it, so a
        // later call replacing it does not redirect this login's result.
        this.onTaskComplete = onTaskComplete;

        // This local variable shadows the field of the same name. The URL is MAINURL followed
        // immediately by the LOGIN resource, so any separator has to be part of one of the two
        // strings.
        String requesturl = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.LOGIN);

        // The anonymous callback captures the final parameter, so each task keeps its own
        // destination even when another request starts before it finishes.
        GenericPutMultipartAsync genericAsync = new GenericPutMultipartAsync(ULTIMATE.getInstance(), map, token, requesturl, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                // Both the raw Response and the success flag pass through untouched. Reading or
                // closing the body is left entirely to the caller.
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        // Starts the task and returns at once. Nothing here waits for the result.
        genericAsync.execute();

    }

    /**
     * Sign-up goes through GenericPostMultipartAsync with the path argument in the fourth slot.
     * The other POST calls in this class put null in that slot.
     */
    @Override
    public void doSignUp(final HashMap<String, String> map, String token, String path, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.SIGNUP);

        // The token slot here gets null, not the token argument, and the map goes to the task
        // as-is, not into the URL.
        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", path, null, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * Same call shape as doSignUp, including the path slot, but the token is passed along, and the
     * target is the EDIT_PROFILE resource.
     */
    @Override
    public void doEditProfile(final HashMap<String, String> map, String token, String path, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.EDIT_PROFILE);
        // Arguments in order: context, map, an empty string, path, token, URL and the relaying
        // callback.
        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", path, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * POSTs the map to FORGOT_PASSWORD with no path (null) and the given token. Nothing is added
     * to the URL.
     */
    @Override
    public void doForgotPassword(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String myurl = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.FORGOT_PASSWORD);

        GenericPostMultipartAsync genericAsync = new GenericPostMultipartAsync(context, map, "", null, token, myurl, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Finds nearby drivers. The map is encoded into the URL path, and requestTime is handed to the
     * task so responses can be told apart.
     */
    @Override
    public void doNearFreeDriver(final HashMap<String, String> map, String token, int requestTime, final OnTaskCompleteForDriver onTaskCompleteForDriver) {
        // Stores the driver callback in its own field, separate from onTaskComplete, because its
        // onSuccess carries an extra int.
        this.onTaskCompleteForDriver = onTaskCompleteForDriver;
        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.NEAR_FREE_DRIVER);

        // For example, with NEAR_FREE_DRIVER resolving to ".../near" and map {"lat"="1.5"}, the
        // URL becomes ".../near/lat/1.5".
        String requesturl = buildRequestUrl(map, url);

        // Asks the previously started search to stop before a new one replaces it in the field.
        // Only the last task started here is ever referenced, so earlier ones can no longer be
        // cancelled from this class.
        if (genericAsyncForGetNearFreeDriver != null)
            genericAsyncForGetNearFreeDriver.cancel(true);

        // The field keeps this task so the next call can cancel it. Pass requestTime through
        // unchanged, because the callback reports it back to the caller as its check int.
        genericAsyncForGetNearFreeDriver = new GenericAsyncForGetNearFreeDriver(ULTIMATE.getInstance(), requesturl, token, requestTime, new OnTaskCompleteForDriver<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful, int check) {
                // check is forwarded exactly as the task reports it, so the caller can compare it
                // with the requestTime it passed in.
                onTaskCompleteForDriver.onSuccess(response, isSuccessful, check);

            }

            @Override
            public void onFailure() {
                onTaskCompleteForDriver.onFailure();
            }
        });
        // execute is called on the object just stored in the field, so the next call to this
        // method cancels exactly this task.
        genericAsyncForGetNearFreeDriver.execute();

    }

    /**
     * POSTs the map to UPDATE_LATLNG with the token. The map goes to the task, not into the URL.
     */
    @Override
    public void doUpdateDriverLatLng(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        final String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.UPDATE_LATLNG);

        final GenericPostMultipartAsync genericAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Takes no map. The URL is MAINURL plus GET_CARLIST, passed through buildRequestUrl with null,
     * which returns it unchanged.
     */
    @Override
    public void doCarListing(String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        // Because the map is null, buildRequestUrl skips its loop and adds no segments.
        String url = buildRequestUrl(null, context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_CARLIST));

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), url, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });

        genericAsync.execute();

    }

    /**
     * POSTs the map to PLACE_ORDER. Same argument layout as the other tokened POST calls: empty
     * string, null path, token.
     */
    @Override
    public void doPlaceOrder(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.PLACE_ORDER);


        final GenericPostMultipartAsync genericAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Builds ".../FIND_DRIVER/key/value..." from the map and sends it through GenericAsync with
     * the token. The map itself is not sent separately.
     */
    @Override
    public void doFindDriver(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.FIND_DRIVER);

        // With several entries, the segment order follows HashMap iteration, as described on
        // buildRequestUrl.
        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * POSTs the map to FARE_ESTIMATION with the token. The estimate comes back only in the
     * Response given to the callback.
     */
    @Override
    public void doFareEstimation(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.FARE_ESTIMATION);


        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * Reads order status by folding the map into the ORDER_STATUS URL path and calling
     * GenericAsync with the token.
     */
    @Override
    public void doStateManagement(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.ORDER_STATUS);


        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();

            }
        });
        genericAsync.execute();

    }

    /**
     * Folds the map into the PAST_ORDER URL path. If the map is empty or null, the base URL is
     * requested as-is.
     */
    @Override
    public void doPastOrder(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.PAST_ORDER);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Same pattern as doPastOrder, but the base is the FUTURE_ORDER resource.
     */
    @Override
    public void doFutureOrder(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.FUTURE_ORDER);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();
    }

    /**
     * Cancels an order by giving the map to GenericPutMultipartAsync for CANCEL_ORDER. The map
     * stays out of the URL.
     */
    @Override
    public void doCancelOrder(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.CANCEL_ORDER);

        GenericPutMultipartAsync genericAsync = new GenericPutMultipartAsync(ULTIMATE.getInstance(), map, token, url, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Folds the map into the LOGOUT URL path and calls GenericAsync with the token. The callback
     * decides what to do with the Response.
     */
    @Override
    public void doLogOut(HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.LOGOUT);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Folds the map into the GET_DRIVER_DETAILS URL path and calls GenericAsync with the token.
     */
    @Override
    public void doGetDriverDetails(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_DRIVER_DETAILS);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Passes the map to GenericPutMultipartAsync for RATE_AND_REVIEW, using the context field as
     * the task's Context.
     */
    @Override
    public void doRateAndReview(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.RATE_AND_REVIEW);

        GenericPutMultipartAsync genericPutMultipartAsync = new GenericPutMultipartAsync(context, map, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPutMultipartAsync.execute();

    }

    /**
     * Folds the map into the TRACK_RIDE URL path. Each call starts a fresh task and never cancels
     * an earlier one, so repeated polling can leave several running at once.
     */
    @Override
    public void doTrackRide(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.TRACK_RIDE);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Payment parameters travel as URL path segments via buildRequestUrl, not as multipart fields.
     * Every value is percent-encoded there.
     */
    @Override
    public void doPayment(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.PAYMENT);

        String requesturl = buildRequestUrl(map, url);


        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * POSTs the map to ADD_CARD with the token. The map is given to the task unchanged.
     */
    @Override
    public void doAddCard(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.ADD_CARD);

        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * Passes the map to GenericPutMultipartAsync for UPDATE_DROPOFF with the token.
     */
    @Override
    public void doEnterDropOff(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.UPDATE_DROPOFF);

        GenericPutMultipartAsync genericPutMultipartAsync = new GenericPutMultipartAsync(context, map, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPutMultipartAsync.execute();

    }

    /**
     * POSTs the map to ADD_FAVOURITE_LOCATION with the token and no path.
     */
    @Override
    public void doAddFavouritePlace(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.ADD_FAVOURITE_LOCATION);

        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * Folds the map into the GET_FAVOURITE_PLACE URL path and calls GenericAsync with the token.
     */
    @Override
    public void doGetFavouritePlace(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_FAVOURITE_PLACE);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();

            }
        });
        genericAsync.execute();

    }

    /**
     * Removal also goes through GenericAsync: the map is encoded into the REMOVE_FAVOURITE_PLACE
     * path rather than sent through a multipart task.
     */
    @Override
    public void doRemoveFavouritePlace(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.REMOVE_FAVOURITE_PLACE);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Folds the map into the VERIFY_PROMOCODE URL path. For example, {"code"="A B"} gives
     * ".../code/A%20B", because the value is encoded.
     */
    @Override
    public void doPromocodeVerification(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.VERIFY_PROMOCODE);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * POSTs the map to CHANGE_PASSWORD with the token. The map values go to the task, not into the
     * URL.
     */
    @Override
    public void doChangePassword(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.CHANGE_PASSWORD);

        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    /**
     * OTP verification folds the map into the VERIFY_OTP URL path and calls GenericAsync with the
     * token.
     */
    @Override
    public void doOtp(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.VERIFY_OTP);

        String requesturl = buildRequestUrl(map, url);


        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });

        genericAsync.execute();

    }

    /**
     * Resending uses GenericPutMultipartAsync with the map, unlike doSendOtp, which POSTs to
     * SEND_OTP.
     */
    @Override
    public void doResendOtp(final HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.RESEND_OTP);

        GenericPutMultipartAsync genericAsync = new GenericPutMultipartAsync(ULTIMATE.getInstance(), map, token, url, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Takes no map and skips buildRequestUrl altogether. The request URL is exactly MAINURL plus
     * GET_RATING_LIST.
     */
    @Override
    public void doRatingList(final String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_RATING_LIST);
        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), url, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();
    }

    /**
     * Folds the map into the GET_ORDER_DATA URL path and calls GenericAsync with the token.
     */
    @Override
    public void doGetOrderData(HashMap<String, String> map, String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;


        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_ORDER_DATA);


        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Folds the map into the GET_NOTIFICATION_LIST URL path and calls GenericAsync with the token.
     */
    @Override
    public void doGetNotificationList(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_NOTIFICATION_LIST);


        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Targets GET_USER_DETAILS. This differs from doGetUserDetails just below, which targets
     * GET_CURRENT_DETAILS, even though the method names differ by one letter.
     */
    @Override
    public void doGetUserDetail(HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_USER_DETAILS);

        String requesturl = buildRequestUrl(map, url);

        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Targets GET_CURRENT_DETAILS, with the map folded into the URL path. See doGetUserDetail for
     * the other endpoint.
     */
    @Override
    public void doGetUserDetails(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_CURRENT_DETAILS);

        String requesturl = buildRequestUrl(map, url);


        GenericAsync genericAsync = new GenericAsync(ULTIMATE.getInstance(), requesturl, token, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });

        genericAsync.execute();


    }

    //need help
    @Override
    public void doNeedHelp(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        // Passes the map to GenericPutMultipartAsync for the GET_NEED_HELP resource with the
        // token.
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.GET_NEED_HELP);

        GenericPutMultipartAsync genericPutMultipartAsync = new GenericPutMultipartAsync(context, map, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPutMultipartAsync.execute();

    }

    //contact us
    @Override
    public void doContactUs(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        // POSTs the map to CONTACT_US_API with the token and no path.
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.CONTACT_US_API);
        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {

            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericPostMultipartAsync.execute();

    }

    //get location by lat lng
    @Override
    public void doGetLocation(final HashMap<String, String> map, String url, final OnTaskComplete onTaskComplete) {

        // The only method that uses a caller-supplied URL as-is, without MAINURL and without
        // buildRequestUrl. It sends a null token and leaves the shared callback field unchanged.
        GenericAsync genericAsync = new GenericAsync(context, url, null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);

            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * POSTs the map to SEND_OTP with the token. See doResendOtp for the variant that uses the
     * multipart PUT task.
     */
    @Override
    public void doSendOtp(final HashMap<String, String> map, final String token, final OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.SEND_OTP);

        GenericPostMultipartAsync genericPostMultipartAsync = new GenericPostMultipartAsync(context, map, "", null, token, url, new OnTaskComplete<Response>() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);

            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });

        genericPostMultipartAsync.execute();
    }

    /**
     * Appends each map entry to the URL as path segments, not as a query string. Example: base
     * ".../order" with {"id"="5"} gives ".../order/id/5". Each value is percent-encoded as one
     * segment, so "/", "?" or a space in it stays part of the value. A HashMap has no fixed
     * iteration order, so with two or more entries the segment order can differ between runs. An
     * endpoint that reads segments by position needs a single entry or an ordered map.
     */
    private String buildRequestUrl(HashMap<String, String> mapKeyValue, String requestQuery) {


        // A null map and an empty map both return the base URL unchanged. doCarListing relies on
        // the null case.
        if (mapKeyValue != null) {

            for (Map.Entry<String, String> e : mapKeyValue.entrySet()) {

                // Logs each key and its raw value before encoding, once per entry.
                DebugLog.d(e.getKey() + "  " + e.getValue());
                // Only the value goes through Uri.encode. The key is appended raw, so a key with
                // "/" or a space would change the path's shape. Each iteration adds two segments:
                // key, then value.
                requestQuery = requestQuery + "/" + e.getKey() + "/" + Uri.encode(e.getValue());
            }
        }
        // Returns the base URL followed by every pair. For example, two entries give four extra
        // segments, in map iteration order.
        return requestQuery;
    }

    /**
     * Passes the map to GenericPutMultipartAsync for ADD_CUSTOMER_WALLET with the token.
     */
    @Override
    public void doAddCustomerWallet(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.ADD_CUSTOMER_WALLET);

        GenericPutMultipartAsync genericAsync = new GenericPutMultipartAsync(ULTIMATE.getInstance(), map, token, url, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }

    /**
     * Passes the map to GenericPutMultipartAsync for EDIT_PROFILE_CITY. This is separate from
     * doEditProfile, which POSTs with a path.
     */
    @Override
    public void doEditProfileCity(final HashMap<String, String> map, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;

        String url = context.getResources().getString(R.string.MAINURL) + context.getResources().getString(R.string.EDIT_PROFILE_CITY);

        GenericPutMultipartAsync genericAsync = new GenericPutMultipartAsync(ULTIMATE.getInstance(), map, token, url, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                onTaskComplete.onSuccess(response, isSuccessful);
            }

            @Override
            public void onFailure() {
                onTaskComplete.onFailure();
            }
        });
        genericAsync.execute();

    }
}
