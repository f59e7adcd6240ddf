/*
 * Robolectric tests that drive a logged-in user's booking flow on the home screen and check what
 * each step shows and sends: map, pickup address, nearby cars, ETA, wallet, fare estimate, promo
 * codes, scheduling and order push handling. Each test calls startHome first. startHome reports a
 * GPS fix near Sana'a and waits until the map is ready and cars have loaded. Tests then act
 * through click, choose and the date and time pickers, each of which runs the main looper
 * afterwards so that posted work is done before the next assertion. Device addresses come from the
 * static answer of AnsweringGeocoder, set per test. Screen state is read through views, the shared
 * ULTIMATE.currentRide, stored preferences and private fields read by reflection.
 */
package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.quamelix.activity.HomeActivity;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.application.ULTIMATE;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.DateTimeDialog;
import com.quamelix.dialog.MapTypeSelectionDialog;
import com.quamelix.fcm.PushMessagingService;
import com.quamelix.fragment.FareEstimationFragment;
import com.quamelix.fragment.HomeFragment;
import com.quamelix.fragment.RequestingFragment;
import com.quamelix.utils.DataToPref;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * Installs AnsweringGeocoder as the Geocoder shadow for every test in the class, so every Geocoder
 * instance the app creates uses it.
 */
@Config(shadows = BookingJobsTest.AnsweringGeocoder.class)
public class BookingJobsTest extends AppTestBase {

    /**
     * The device geocoder: answers every position with the address the test last gave it.
     * (ShadowGeocoder keeps its answer per instance, and HomeFragment makes a new Geocoder per lookup.)
     */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        static Address answer;

        /**
         * Ignores the position and maxResults, so any coordinate resolves to the same address
         * until a test changes answer.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> list = new ArrayList<>();
            // An empty list, not null, is what a lookup with no match returns here;
            // rideNowRefusesNoPickupSameAddressesAndNoFreeDriver relies on it to leave the pickup
            // blank.
            if (answer != null) {
                list.add(answer);
            }
            return list;
        }
    }

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private HomeFragment homeFragment;
    /**
     * Filled by startHome's getMapAsync callback; null until that callback runs.
     */
    private GoogleMap map;

    /**
     * Runs before each test, so a test that changes answer cannot affect the next one.
     */
    @Before
    public void answerHaddaStreetAndClearLeftovers() throws Exception {
        AnsweringGeocoder.answer = address("Hadda Street", "Sana'a", "Yemen");
        // statics an earlier test may leave set: a map load not yet reset by onPause, ButterKnife's debouncer
        HomeFragment.mapHandler = null;
        // DebouncingOnClickListener.enabled is a static field, so the reset has to be done by
        // reflection on the class rather than on an instance.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Covers the initial state after startHome, then the periodic refresh: only main-looper time
     * is advanced, and the driver list is fetched again from the backend.
     */
    @Test
    public void homeMapShowsMyPositionNearbyCarsEtaAndWalletRefreshedEvery30s() throws Exception {
        startHome();
        // Expected text is the street line and the city line from address(), separated by a space.
        assertEquals("Hadda Street Sana'a", text(R.id.txt_pickup));
        assertEquals(View.GONE, homeFragment.getView().findViewById(R.id.linearLayoutProgressbar).getVisibility());
        assertEquals(new LatLng(15.35, 44.2), map.getCameraPosition().target);
        assertEquals(2, carMarkers().size());
        // ETA shows a whole number of minutes, a newline, then "Min", for example "4\nMin".
        assertTrue(text(R.id.txtETA).matches("\\d+\nMin"));
        assertEquals("1000", text(R.id.tvWalletBalance));
        assertEquals(3, ((RecyclerView) view(R.id.carrecyclerview)).getChildCount());

        // Driver 2 moves about 1.15 degrees of latitude north (16.5 − 15.35), roughly 128 km, so
        // the next refresh no longer counts it.
        backend.moveDriver("2", 16.5, 44.2);
        // The paused main looper runs its delayed tasks only when its clock is advanced; idling 30
        // s triggers the timer that refetches cars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> carMarkers().size() == 1);
    }

    @Test
    public void recentreOnMyPositionAndChooseSatelliteMap() throws Exception {
        startHome();
        click(view(R.id.imageViewMapType));
        View dialog = MapTypeSelectionDialog.getInstance().getView();
        ((RadioButton) dialog.findViewById(R.id.cb2)).setChecked(true);
        click(dialog.findViewById(R.id.btnOk));
        // 2 is GoogleMap.MAP_TYPE_SATELLITE, the type chosen with the second radio button.
        assertEquals(2, map.getMapType());

        AnsweringGeocoder.answer = address("Al Jamaa Street", "Sana'a", "Yemen");
        // The new fix is reported first; the location button then centres the camera on it and
        // resolves the new address.
        fix(15.361, 44.189);
        click(view(R.id.imageViewLocation));
        assertEquals(new LatLng(15.361, 44.189), map.getCameraPosition().target);
        assertEquals("Al Jamaa Street Sana'a", text(R.id.txt_pickup));
    }

    @Test
    public void choosePickupFromPlaceSearchMovesMapAndRefetchesCars() throws Exception {
        startHome();
        choose(R.id.txt_pickup, "aden", "Aden Port");
        // A pickup chosen by search shows the place's own name, not the geocoder's street and
        // city.
        assertEquals("Al Mualla", text(R.id.txt_pickup));
        assertEquals(new LatLng(12.79, 44.987), map.getCameraPosition().target);
        // Near Aden the backend has no cars, so the ETA falls back to "X".
        waitFor(() -> text(R.id.txtETA).equals("X"));
        assertEquals(0, carMarkers().size());
    }

    @Test
    public void chooseDestinationDrawsTheRouteFromPickup() throws Exception {
        startHome();
        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        assertEquals("Tahrir Square, Old City", text(R.id.txtDropoff));
        // The route is drawn after an asynchronous request, so the test waits until the private
        // polyline field is set.
        waitFor(() -> field(homeFragment, "polyline") != null);
        List<LatLng> route = ((Polyline) field(homeFragment, "polyline")).getPoints();
        assertEquals(new LatLng(15.35, 44.2), route.get(0));
        // The last point of the route is the destination's position, so the route runs from pickup
        // to destination.
        assertEquals(new LatLng(15.353, 44.207), route.get(route.size() - 1));
    }

    @Test
    public void chooseCarTypeShowsItsCars() throws Exception {
        startHome();
        // Row index 2 is the third car type; it maps to car type id "3".
        click(((RecyclerView) view(R.id.carrecyclerview)).getChildAt(2));
        assertEquals("3", ULTIMATE.currentRide.getCarTypeId());
        waitFor(() -> text(R.id.txtETA).contains("Min") && carMarkers().size() == 1);
        assertEquals(new LatLng(15.37, 44.19), carMarkers().get(0).getPosition());
    }

    @Test
    public void rideNowShowsTheFareEstimate() throws Exception {
        startHome();
        choose(R.id.txtDropoff, "airport", "Sana'a International Airport");
        click(view(R.id.btn_ridenow));
        // fareScreen waits until the fare fragment has replaced home in the placeholder.
        View fare = fareScreen().getView();
        assertEquals("Economy", text(fare, R.id.textViewCarName));
        assertEquals("Hadda Street Sana'a", text(fare, R.id.txtPickupAddress));
        assertEquals("Airport Road", text(fare, R.id.txtDropoffAddress));
        // The cost arrives asynchronously; once it begins with "YER ", the distance and time
        // fields are filled too.
        waitFor(() -> text(fare, R.id.tvestCost).startsWith("YER "));
        assertTrue(text(fare, R.id.tvestKm).endsWith(" Km"));
        assertTrue(text(fare, R.id.tvestTime).endsWith(" Min"));
    }

    @Test
    public void bookNowByWalletWithPromoCodeOpensRequesting() throws Exception {
        startHome();
        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        click(view(R.id.btn_ridenow));
        View fare = fareScreen().getView();
        click(fare.findViewById(R.id.linearWallet));
        ((EditText) fare.findViewById(R.id.et_promocode)).setText("WELCOME10");
        click(fare.findViewById(R.id.tectViewApplyPromocode));
        waitFor(() -> snackbar().startsWith("Promo code applied"));
        click(fare.findViewById(R.id.btn_ridenow));
        waitFor(() -> current() instanceof RequestingFragment);
        // The booked order is read back from the "order_data" entry of the "order" preferences,
        // under a "data" object.
        JSONObject order = new JSONObject(DataToPref.getSharedPreferanceData(app, "order", "order_data")).getJSONObject("data");
        assertEquals("wallet", order.getString("payment_type"));
        assertEquals("WELCOME10", order.getString("promocode"));
        assertEquals("now", order.getString("trip_type"));
        assertEquals("Tahrir Square, Old City", order.getString("dropoff_address"));
    }

    @Test
    public void scheduleRideTomorrowAndConfirmItBooksForThatTimeInUtc() throws Exception {
        // With the default zone at GMT+03:00, a 09:30 local pick must be sent as 06:30:00 UTC
        // (9:30 − 3 h).
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        startHome();
        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        click(view(R.id.btn_ridelater));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The returned day is the date text the dialog shows, reused to build the expected
        // timestamp.
        String day = pickDateAndTime(tomorrow, 9, 30);
        View fare = fareScreen().getView();
        assertEquals(string(R.string.btn_confirmride), text(fare, R.id.btn_ridenow));
        click(fare.findViewById(R.id.btn_ridenow));
        // A scheduled ride does not open the requesting screen; the app returns to home.
        waitFor(() -> current() instanceof HomeFragment);
        JSONObject order = new JSONObject(DataToPref.getSharedPreferanceData(app, "order", "order_data")).getJSONObject("data");
        assertEquals("later", order.getString("trip_type"));
        assertEquals(day + " 06:30:00", order.getString("tripdatetime"));
    }

    @Test
    public void rideNowRefusesNoPickupSameAddressesAndNoFreeDriver() throws Exception {
        // With no geocoder answer, the first fix gives no pickup address.
        AnsweringGeocoder.answer = null;
        startHome();
        click(view(R.id.btn_ridenow));
        assertEquals(string(R.string.home_fragment_enter_pickup_address), snackbar());

        choose(R.id.txt_pickup, "tahrir", "Tahrir Square");
        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        click(view(R.id.btn_ridenow));
        assertEquals(string(R.string.home_fragment_enter_different_pickup_and_dropoff_address), snackbar());

        backend.moveDriver("1", 16.5, 44.2);
        backend.moveDriver("2", 16.5, 44.2);
        // Both drivers are now far away; 30 s of looper time makes the refresh notice this and
        // show "X".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> text(R.id.txtETA).equals("X"));
        click(view(R.id.btn_ridenow));
        assertEquals(string(R.string.all_driver_busy), snackbar());
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void destinationMustBeInThePickupCountry() throws Exception {
        startHome();
        choose(R.id.txtDropoff, "riyadh", "Kingdom Centre");
        assertEquals("", text(R.id.txtDropoff));
        assertEquals(string(R.string.city_bound_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        assertEquals("Tahrir Square, Old City", text(R.id.txtDropoff));
        // Moving the pickup out of the destination's country clears the destination, including its
        // latitude in currentRide.
        choose(R.id.txt_pickup, "riyadh", "Kingdom Centre");
        assertEquals("", text(R.id.txtDropoff));
        assertEquals(0.0, ULTIMATE.currentRide.getDropOffLatitude(), 0);
    }

    /**
     * The zone is set so that local time is about noon. For example, if the UTC hour is 5, then 12
     * − 5 = 7 and "%+03d" gives "GMT+07:00". If the UTC hour is 20, the result is "GMT-08:00". In
     * both cases the app clock reads 12:xx, so now plus 45 minutes stays on today's date.
     */
    @Test
    public void scheduleForTodayIsRaisedTo45MinutesAhead() throws Exception {
        // local noon, so now + 45 min stays today
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        startHome();
        choose(R.id.txtDropoff, "tahrir", "Tahrir Square");
        click(view(R.id.btn_ridelater));
        // a 09:00 picked for tomorrow is dropped when the date becomes today
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow);
        pickTime(9, 0);
        pickDate(Calendar.getInstance());
        // Changing the date from tomorrow back to today clears the earlier time, and the label
        // returns to its prompt text.
        assertEquals(string(R.string.datetimedialog_textview_text_selecttime), text(DateTimeDialog.getInstance().getView(), R.id.textviewSelectTime));
        // Expected times are computed before and after the pick, so the check still passes if the
        // minute rolls over in between.
        String before = in45Minutes();
        // Picking the current hour at minute 0 is earlier than now plus 45, so the app must raise
        // it to now plus 45 minutes.
        String day = pickDateAndTime(Calendar.getInstance(), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0);
        String after = in45Minutes();
        String chosen = ULTIMATE.currentRide.getTime();
        assertTrue(chosen, chosen.equals(day + " " + before) || chosen.equals(day + " " + after));
    }

    @Test
    public void fareScreenRejectsUnknownPromoCodeAndWalletBelowZero() throws Exception {
        startHome();
        // The stored user JSON is rewritten with a wallet of -50 to trigger the fare screen's
        // balance checks.
        JSONObject user = new JSONObject(DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
        DataToPref.setSharedPreferanceData(app, "stored_user", "data", user.put("wallet", "-50").toString());
        click(view(R.id.btn_ridenow));
        // With no destination, ride now opens an alert; its negative button continues to the fare
        // screen anyway.
        AlertDialog skip = ShadowAlertDialog.getLatestAlertDialog();
        click(skip.getButton(AlertDialog.BUTTON_NEGATIVE));
        View fare = fareScreen().getView();
        ((EditText) fare.findViewById(R.id.et_promocode)).setText("NOPE");
        click(fare.findViewById(R.id.tectViewApplyPromocode));
        waitFor(() -> snackbar().equals("Invalid promo code"));
        // A rejected promo code is cleared from the input.
        assertEquals("", text(fare, R.id.et_promocode));

        click(fare.findViewById(R.id.linearWallet));
        click(fare.findViewById(R.id.btn_ridenow));
        assertEquals(string(R.string.err_insufficient_wallet), snackbar());
        // No order reaches the backend when the wallet check refuses the ride.
        assertNull(backend.latestOrderId());
    }

    @Test
    public void draggingTheMapTakesThePickupAndCarsFromItsCentre() throws Exception {
        startHome();
        AnsweringGeocoder.answer = address("Al Mualla", "Aden", "Yemen");
        map.drag(new LatLng(12.79, 44.987));
        waitFor(() -> text(R.id.txtETA).equals("X"));
        assertEquals("Al Mualla Aden", text(R.id.txt_pickup));
        assertEquals(12.79, ULTIMATE.currentRide.getPickLatitude(), 0);
        assertEquals(0, carMarkers().size());

        // The app's own camera move to a searched pickup keeps the place's name.
        choose(R.id.txt_pickup, "aden", "Aden Port");
        assertEquals("Al Mualla", text(R.id.txt_pickup));
    }

    @Test
    public void homeStopsLocationWhilePausedAndStaysAfterRotationWithCarsOnTheirWay() throws Exception {
        startHome();
        controller.pause();
        fix(15.361, 44.189);
        // While paused, the new fix is not delivered, so the current position stays at the first
        // fix.
        assertEquals(new LatLng(15.35, 44.2), ULTIMATE.currentRide.getCurrentLatlng());
        controller.resume();
        fix(15.361, 44.189);
        assertEquals(new LatLng(15.361, 44.189), ULTIMATE.currentRide.getCurrentLatlng());

        ((RecyclerView) view(R.id.carrecyclerview)).getChildAt(2).performClick();
        controller.recreate();
        home = controller.get();
        // After recreation, the test waits for CommonImplementation's nearby-driver task to finish
        // so it does not outlive the test.
        waitFor(() -> ((AsyncTask<?, ?, ?>) field(CommonImplementation.getInstance(), "genericAsyncForGetNearFreeDriver")).getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void leavingTheFareScreenBeforeItsEstimateArrives() throws Exception {
        startHome();
        choose(R.id.txtDropoff, "airport", "Sana'a International Airport");
        click(view(R.id.btn_ridenow));
        View fare = fareScreen().getView();
        waitFor(() -> text(fare, R.id.tvestCost).startsWith("YER "));
        fare.findViewById(R.id.imageviewEndarrow).performClick();
        home.onBackPressed();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void orderPushWhileOfflineAsksAgainOnlyAfterAPause() throws Exception {
        startHome();
        // The port comes from the MAINURL resource, so the socket binds where the app sends its
        // requests.
        int port = Uri.parse(app.getString(R.string.MAINURL)).getPort();
        backend.stop();
        String orderPath = app.getString(R.string.GET_ORDER_DATA);
        AtomicInteger tries = new AtomicInteger();
        Thread acceptor = null;
        try (ServerSocket offline = new ServerSocket(port)) {
            acceptor = new Thread(() -> {
                try {
                    while (true) {
                        // counts the order fetches alone, not the home screen's own late calls
                        try (Socket client = offline.accept()) {
                            // Bounds how long readLine waits on a client that sends nothing.
                            client.setSoTimeout(2000);
                            String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                            // An HTTP request line carries the path, so only requests for the
                            // order data path are counted.
                            if (line != null && line.contains(orderPath)) {
                                tries.incrementAndGet();
                            }
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            acceptor.start();
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("flag", "accept_order").putExtra("order_id", "1001");
            // Delivers the push as if it came from the messaging service, with an accept_order
            // flag for order 1001.
            Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
            waitFor(() -> tries.get() > 0);
            // About half a second of wall time in which background results are posted and the
            // looper runs; immediate retries would show up here.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            int asked = tries.get();
            // A count above 2 means the app kept asking without waiting.
            assertTrue("asked " + asked + " times", asked <= 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Advancing the looper clock 5 s must lead to at least one more fetch.
            waitFor(() -> tries.get() > asked);
        } finally {
            // the port is free only once the accepting thread has left accept()
            if (acceptor != null) {
                // try-with-resources closed the socket before this block, so accept() throws, the
                // thread ends, and join returns.
                acceptor.join();
            }
            // Restarts the backend on the same port for the tests that follow.
            backend = BackendServer.start(port);
        }
    }

    // ------------------------------------------------------------------ helpers

    @After
    public void leaveHome() {
        // lets ButterKnife take clicks again (its debouncer is static) before the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing stops the activity's location updates and periodic refresh before the next test.
        if (controller != null) {
            controller.pause();
        }
    }

    /** Home as SplashScreen opens it for a logged-in user, with a fix near Sana'a and its address. */
    private void startHome() throws Exception {
        // Setting up the activity runs create, start and resume, and HomeFragment is placed in
        // R.id.placeHolder.
        logInSeededUser();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
        // The first fix is reported only after the fragment is attached, then 500 ms of looper
        // time lets the map and lookups run.
        fix(15.35, 44.2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SupportMapFragment mapFragment = (SupportMapFragment) homeFragment.getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(m -> map = m);
        // An ETA containing "Min" shows that cars have loaded for the fix.
        waitFor(() -> map != null && text(R.id.txtETA).contains("Min"));
    }

    /**
     * Reports a GPS fix, 5 m accurate and stamped with the current wall-clock and elapsed time, to
     * listeners registered with the LocationManager, then runs their callbacks.
     */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Address address(String line, String city, String country) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setAddressLine(1, city);
        address.setLocality(city);
        address.setCountryName(country);
        return address;
    }

    /** Taps the field, searches the place search screen it opens, picks the row and hands the result back. */
    private void choose(int field, String query, String place) {
        click(view(field));
        // Removes the intent from the started-activity queue, so each choose sees only its own
        // search.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationSearchActivity.class.getName(), request.getComponent().getClassName());
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        click(search.findViewById(R.id.imageViewSearch));
        ListView rows = search.findViewById(R.id.listViewPlaces);
        waitFor(() -> row(rows, place) >= 0);
        int row = row(rows, place);
        // Row index serves as both position and id; the view argument is not needed.
        rows.performItemClick(null, row, row);
        assertTrue(search.isFinishing());
        // Delivers the search result to home as if the search activity returned it, with the
        // original request intent.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the place name followed by a newline, so "Aden Port" matches "Aden Port\n…" but not
     * "Aden Port Road\n…"; returns -1 when no row matches.
     */
    private static int row(ListView rows, String place) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).toString().startsWith(place + "\n")) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the date, then the time, in the schedule dialog and presses OK; returns the date text. */
    private String pickDateAndTime(Calendar date, int hour, int minute) {
        View dialog = DateTimeDialog.getInstance().getView();
        pickDate(date);
        pickTime(hour, minute);
        String day = ((TextView) dialog.findViewById(R.id.textViewSelectDate)).getText().toString();
        click(dialog.findViewById(R.id.btn_submit));
        return day;
    }

    /**
     * The picker is a framework fragment tagged "Datepickerdialog"; child 0 is the DatePicker and
     * child 1 the button that confirms it.
     */
    private void pickDate(Calendar date) {
        click(DateTimeDialog.getInstance().getView().findViewById(R.id.textViewSelectDate));
        ViewGroup datePicker = (ViewGroup) home.getFragmentManager().findFragmentByTag("Datepickerdialog").getView();
        ((DatePicker) datePicker.getChildAt(0)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(datePicker.getChildAt(1));
    }

    /**
     * Same layout as pickDate: the TimePicker sits one level down in child 0, and child 1
     * confirms.
     */
    private void pickTime(int hour, int minute) {
        click(DateTimeDialog.getInstance().getView().findViewById(R.id.textviewSelectTime));
        ViewGroup timePicker = (ViewGroup) home.getFragmentManager().findFragmentByTag("Timepickerdialog").getView();
        TimePicker picker = (TimePicker) ((ViewGroup) timePicker.getChildAt(0)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(timePicker.getChildAt(1));
    }

    /**
     * Formats now plus 45 minutes as "HH:mm"; for example, 12:20 gives "13:05" and 23:30 gives
     * "00:15".
     */
    private static String in45Minutes() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 45);
        return String.format(Locale.ENGLISH, "%02d:%02d", soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The placeholder holds home, fare estimate or requesting, depending on the step.
     */
    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    private FareEstimationFragment fareScreen() {
        waitFor(() -> current() instanceof FareEstimationFragment);
        return (FareEstimationFragment) current();
    }

    /** Text of the snackbar shown last, or "" when none is shown. */
    private String snackbar() {
        List<View> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), R.id.textviewError, found);
        // Traversal visits parents before children, so the last match is the one found latest in
        // the tree.
        return found.isEmpty() ? "" : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so hidden leftovers
     * are skipped.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private View view(int id) {
        return homeFragment.getView().findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) homeFragment.getView().findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Marker> carMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : (List<Marker>) field(homeFragment, "listOfRemovableMarker")) {
            if (marker.isVisible()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /**
     * getDeclaredField searches only the runtime class, not its superclasses; any reflection
     * failure becomes an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
