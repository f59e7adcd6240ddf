/*
 * Exercises the app's network and location code directly rather than through screens.
 * CommonImplementation calls each get a Reply that records the status and body, and await polls
 * until its callback has run. HyperlinkGoogleMap is driven with simulated location fixes and a
 * routing listener. One test toggles the shadow connectivity and GPS state to check the offline
 * and location dialogs over both the sign-in and home activities. Tests that need a token call
 * logInSeededUser first.
 */
package com.quamelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.activity.HomeActivity;
import com.quamelix.application.ULTIMATE;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.hyperlinkGoogle.route.Route;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.interfaces.OnTaskCompleteForDriver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkAndLocationTest extends AppTestBase {

    /**
     * One instance serves all the calls here; each call gets its own Reply.
     */
    private final CommonImplementation api = CommonImplementation.getInstance();

    /** Keeps the status and body of the one reply a call gets, read on the main thread as the app does. */
    private static class Reply implements OnTaskComplete, OnTaskCompleteForDriver {
        /**
         * HTTP status; stays 0 when onFailure is called.
         */
        int code;
        String body;
        /**
         * Tag the three-argument callback passes back, telling which call answered.
         */
        int check;
        /**
         * Set last in each callback, so await only returns once code and body are filled.
         */
        boolean arrived;

        public void onSuccess(Response response, boolean isSuccessful) {
            code = response.code();
            try {
                // A response body can be read only once, so it is kept as a string here.
                body = response.body().string();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            arrived = true;
        }

        public void onSuccess(Response response, boolean isSuccessful, int check) {
            this.check = check;
            // The tagged callback stores the tag and then records the reply like the plain one.
            onSuccess(response, isSuccessful);
        }

        public void onFailure() {
            // A failure brings no response: arrived is set while code stays 0 and body null, so
            // json() would throw.
            arrived = true;
        }

        JSONObject json() throws Exception {
            return new JSONObject(body);
        }
    }

    /**
     * Polls through waitFor until a callback has run, then returns the same Reply for chaining.
     */
    private Reply await(Reply reply) {
        waitFor(() -> reply.arrived);
        return reply;
    }

    /**
     * Arguments alternate key and value; an odd count throws on the last key.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void systemDialogsShowOverBothActivitiesAndGoOpensTheLocationSettings() throws Exception {
        // Both activities are checked the same way, sign-in before login and home after it.
        Activity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertSystemDialogs(auth);
        logInSeededUser();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertSystemDialogs(home);
    }

    /** Network off and back, then location off, Go and location on, as the user meets them on the screen. */
    private void assertSystemDialogs(Activity screen) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // No active network plus the connectivity broadcast makes the screen show its offline
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // The dialog's base context is the screen itself, so it shows over that activity.
        assertEquals(screen, ((ContextThemeWrapper) offline.getContext()).getBaseContext());
        // Back does not close it; only the network coming back does.
        offline.onBackPressed();
        assertTrue(offline.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isShowing());

        LocationManager location = (LocationManager) app.getSystemService(LocationManager.class);
        // GPS off brings an alert whose positive button opens the location settings; turning GPS
        // on again closes it.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog off = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen, ((ContextThemeWrapper) off.getContext()).getBaseContext());
        off.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(off.isShowing());
    }

    @Test
    public void loginByPutAndOtpAndSignUpWithPhotoByMultipartPost() throws Exception {
        Reply login = new Reply();
        // Login takes no token, so an empty one is passed.
        api.doLogin(map("phone", "777123456", "password", "secret1", "device_type", "A"), "", login);
        assertEquals(200, await(login).code);
        assertEquals("777123456", login.json().getJSONObject("data").getString("phone"));

        Reply otp = new Reply();
        // The message ends with the country code and phone joined, here +967777555444; the code to
        // verify is then read from the backend.
        api.doSendOtp(map("phone", "777555444", "country_code", "+967"), null, otp);
        assertEquals(200, await(otp).code);
        assertTrue(otp.json().getString("message").endsWith("+967777555444"));
        Reply verify = new Reply();
        api.doOtp(map("phone", "777555444", "otp", backend.sentOtp("777555444")), null, verify);
        assertEquals(200, await(verify).code);

        // A small file of fixed bytes goes up with the sign-up, and the returned profile_image URL
        // must serve the same bytes back.
        File photo = new File(app.getCacheDir(), "profile.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        Reply signUp = new Reply();
        api.doSignUp(map("fname", "Sara", "lname", "Ali", "email", "", "phone", "777555444", "country_code", "+967",
                "fb_id", "", "password", "pass12", "device_type", "A"), null, photo.getPath(), signUp);
        assertEquals(200, await(signUp).code);
        String imageUrl = signUp.json().getJSONObject("data").getString("profile_image");
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
            assertArrayEquals(bytes, image.body().bytes());
        }
    }

    @Test
    public void getCallsCarryTheTokenAndAStaleTokenGets401() throws Exception {
        JSONObject user = logInSeededUser();
        String token = user.getString("token");
        HashMap<String, String> order = map("id", user.getString("id"), "user_type", "user");

        Reply status = new Reply();
        // With a fresh token the state call answers 404; after logout the same token gets 401.
        api.doStateManagement(order, token, status);
        assertEquals(404, await(status).code);

        Reply logOut = new Reply();
        api.doLogOut(map("user_id", user.getString("id")), token, logOut);
        assertEquals(200, await(logOut).code);

        Reply stale = new Reply();
        api.doStateManagement(order, token, stale);
        assertEquals(401, await(stale).code);
    }

    @Test
    public void aNewerNearDriverCallCancelsTheOlderOne() throws Exception {
        JSONObject user = logInSeededUser();
        HashMap<String, String> near = map("latitude", "15.35", "longitude", "44.2", "user_id", user.getString("id"), "car_type", "1");
        Reply older = new Reply();
        Reply newer = new Reply();
        // Two calls tagged 11 and 22; the newer answers with its tag and a driver list, and by
        // then the older has delivered no callback.
        api.doNearFreeDriver(near, user.getString("token"), 11, older);
        api.doNearFreeDriver(near, user.getString("token"), 22, newer);

        assertEquals(200, await(newer).code);
        assertEquals(22, newer.check);
        assertTrue(newer.json().getJSONArray("driverlist").length() > 0);
        assertFalse(older.arrived);
    }

    @Test
    public void aLocationFixReachesTheCurrentRideAndTheCallback() {
        List<Location> delivered = new ArrayList<>();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(app, new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
                delivered.add(location);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.3547);
        fix.setLongitude(44.2066);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow location manager to the listener registered above;
        // waitFor below polls until it arrives.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);

        waitFor(() -> !delivered.isEmpty());
        // Updates stop before the checks; the shared currentRide holds the fix as strings and as a
        // LatLng.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        assertEquals(15.3547, delivered.get(0).getLatitude(), 0);
        assertEquals("15.3547", ULTIMATE.currentRide.getCurrentLatitude());
        assertEquals("44.2066", ULTIMATE.currentRide.getCurrentLOngitude());
        assertEquals(new LatLng(15.3547, 44.2066), ULTIMATE.currentRide.getCurrentLatlng());
    }

    @Test
    public void aRouteComesFromTheDirectionsServiceWithItsPointsAndDuration() {
        // The destination is 0.0326 degrees east of the origin on the same latitude.
        LatLng from = new LatLng(15.35, 44.2);
        LatLng to = new LatLng(15.35, 44.2326);
        List<Object> events = new ArrayList<>();
        HyperlinkGoogleMap.getInstance().drawPath(app, from, to, new RoutingListener() {
            @Override
            public void onRoutingFailure() {
                events.add("failure");
            }

            @Override
            public void onRoutingStart() {
                events.add("start");
            }

            @Override
            public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
                events.add(polylineOptions);
                events.add(route);
            }
        });
        // Waits for a second event; if routing failed, the casts below fail.
        waitFor(() -> events.size() > 1);

        assertEquals("start", events.get(0));
        List<LatLng> points = ((PolylineOptions) events.get(1)).getPoints();
        Route route = (Route) events.get(2);
        assertEquals("7 mins", route.getDurationText());
        // The polyline is built from the route's own points.
        assertEquals(route.getPoints(), points);
        // One point per step (3.5 km gives four) plus the last step's end: origin to destination.
        assertEquals(5, points.size());
        assertEquals(from, points.get(0));
        assertEquals(to.longitude, points.get(4).longitude, 1e-9);
    }
}
