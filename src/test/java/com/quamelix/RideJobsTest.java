/*
 * Drives a ride from order to review through HomeActivity under Robolectric, with orders placed
 * and advanced over HTTP on the inherited backend. Each test places an order, moves it some number
 * of steps, starts HomeActivity with a simulated location, then waits for the fragment in the
 * placeholder that matches the order's status. The helpers below find views in the current
 * fragment, click, answer dialogs, deliver push intents and advance the main looper, each waiting
 * so queued work settles before the next assertion. Private fields are read by reflection to check
 * the car marker, received coordinates and the alert player.
 */
package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.quamelix.activity.HomeActivity;
import com.quamelix.fcm.PushMessagingService;
import com.quamelix.fragment.ArrivedAtPickupFragment;
import com.quamelix.fragment.CancelTripFragment;
import com.quamelix.fragment.FeedBackFragment;
import com.quamelix.fragment.HomeFragment;
import com.quamelix.fragment.NewDriverArrivingFragment;
import com.quamelix.fragment.NewTripFragment;
import com.quamelix.fragment.ReceiptFragment;
import com.quamelix.fragment.RequestingFragment;
import com.quamelix.utils.DataToPref;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The ride jobs, each started the way the app meets it: HomeActivity resumes into the order's screen. */
public class RideJobsTest extends AppTestBase {
    /**
     * The user logged in by placeOrder; get and order send its token, so they only work after
     * placeOrder has run.
     */
    private JSONObject user;
    /**
     * Controller for the activity under test, set by startHome; screen, view, alert and
     * homeKeyAndBack all go through it.
     */
    private ActivityController<HomeActivity> home;

    @Test
    public void activeRideIsResumedOnReturnAtEachStatus() throws Exception {
        // Zero steps leaves the order waiting for a driver; each advanceOrder below moves it one
        // status on, so the screens follow as requesting, driver arriving, arrived, trip, receipt.
        String id = placeOrder("cash", 0);
        startHome();
        waitFor(() -> screen() instanceof RequestingFragment);
        backend.advanceOrder(id);
        homeKeyAndBack();
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        Fragment arriving = screen();
        homeKeyAndBack();
        // Returning while the status is unchanged must keep the same fragment instance; waiting
        // for the flag to clear means state handling has finished before the comparison.
        waitFor(() -> !home.get().callStateManagment);
        assertSame(arriving, screen());
        backend.advanceOrder(id);
        homeKeyAndBack();
        waitFor(() -> screen() instanceof ArrivedAtPickupFragment);
        // The alert sound plays at the arrived-at-pickup status and must be stopped once the trip
        // screen takes over.
        assertTrue(alert().isPlaying());
        backend.advanceOrder(id);
        homeKeyAndBack();
        waitFor(() -> screen() instanceof NewTripFragment);
        assertFalse(alert().isPlaying());
        backend.advanceOrder(id);
        homeKeyAndBack();
        waitFor(() -> screen() instanceof ReceiptFragment);
    }

    @Test
    public void requestingWaitsAndTheRideCanBeCancelled() throws Exception {
        String id = placeOrder("cash", 0);
        startHome();
        waitFor(() -> screen() instanceof RequestingFragment);
        // After one second on the main looper the waiting label reads a single dot.
        idle(1);
        assertEquals(".", text(R.id.txt_pleasewait));
        click(R.id.imageClose);
        waitFor(() -> screen() instanceof CancelTripFragment);
        // Keeping the ride returns to the requesting screen, so only the second cancel goes
        // through.
        click(R.id.btn_keepRide);
        waitFor(() -> screen() instanceof RequestingFragment);
        click(R.id.imageClose);
        waitFor(() -> screen() instanceof CancelTripFragment);
        click(R.id.rbReasonPlans);
        // The reason text is read from the view, so the check below matches whatever the resources
        // supply.
        String reason = text(R.id.rbReasonPlans);
        click(R.id.btn_cancelRide);
        waitFor(() -> screen() instanceof HomeFragment);
        JSONObject order = order(id);
        assertEquals("Cancelled", order.getString("status"));
        assertEquals(reason, order.getString("cancel_reason"));
        // Cancelling before a driver accepts records no wallet deduction.
        assertEquals("0", order.getString("user_wallet_deduction"));
    }

    @Test
    public void driverArrivingMovesTheCarAndCallsAndMessagesTheDriver() throws Exception {
        // Call permission is granted up front so tapping the call button can start the ACTION_CALL
        // intent asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // One step puts the order at the driver-accepted status.
        placeOrder("cash", 1);
        startHome();
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        assertEquals("Ahmed Saleh", text(R.id.txtDriverName));
        assertEquals("White - Toyota Corolla", text(R.id.txtCarNAme));
        assertEquals("SAN 1234", text(R.id.txtCarNumber));
        idle(1);
        // Waits until the screen has stored a start distance in the "STARTDISTANCE" preference
        // file before touching cancel.
        waitFor(() -> !DataToPref.getSharedPreferanceData(app, "STARTDISTANCE", "distance").isEmpty());
        click(R.id.btn_cancelRide);
        // The negative button dismisses the cancel question and keeps this screen for the tracking
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        backend.moveDriver("1", 15.351, 44.201);
        // Ten seconds on the main looper give the screen time to fetch the moved driver; the
        // latitude string kept in its field must then match.
        idle(10);
        waitFor(() -> "15.351".equals(field(screen(), "stringLatitude")));
        // A further ten seconds let the marker settle before its position is compared to within
        // 1e-9.
        idle(10);
        Marker car = (Marker) field(screen(), "carMarker");
        assertEquals(15.351, car.getPosition().latitude, 1e-9);
        assertEquals(44.201, car.getPosition().longitude, 1e-9);
        click(R.id.imgCall);
        // Robolectric records intents the activity starts, so the call and message actions are
        // checked without leaving the app.
        Intent call = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+967771000001", call.getDataString());
        click(R.id.imgMessage);
        assertEquals("smsto:+967771000001", shadowOf(home.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void driverArrivingDrawsTheDriverWithoutLocationPermission() throws Exception {
        placeOrder("cash", 1);
        // Location permissions are denied after the order exists but before the activity starts,
        // so the screen never gets the user's location; the car marker must still appear.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startHome();
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        idle(1);
        waitFor(() -> field(screen(), "carMarker") != null);
    }

    @Test
    public void cancellingWhileTheDriverArrivesAsksFirstAndCharges() throws Exception {
        String id = placeOrder("cash", 1);
        startHome();
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        idle(1);
        waitFor(() -> !DataToPref.getSharedPreferanceData(app, "STARTDISTANCE", "distance").isEmpty());
        click(R.id.btn_cancelRide);
        // Cancelling at this status first shows a confirmation dialog, and agree presses its
        // positive button.
        agree();
        waitFor(() -> screen() instanceof CancelTripFragment);
        click(R.id.btn_keepRide);
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        click(R.id.btn_cancelRide);
        agree();
        waitFor(() -> screen() instanceof CancelTripFragment);
        ((EditText) view(R.id.et_reason)).setText("Driver is too far");
        click(R.id.btn_cancelRide);
        waitFor(() -> screen() instanceof HomeFragment);
        JSONObject order = order(id);
        assertEquals("Cancelled", order.getString("status"));
        assertEquals("Driver is too far", order.getString("cancel_reason"));
        // The wallet value reflects a cancellation charge at this status, unlike the zero
        // deduction in the requesting case.
        assertEquals("800", order.getJSONObject("user_data").getString("wallet"));
    }

    @Test
    public void arrivedAtPickupShowsTheDriverWaitingThere() throws Exception {
        // Two steps put the order at the driver-arrived status.
        placeOrder("cash", 2);
        startHome();
        waitFor(() -> screen() instanceof ArrivedAtPickupFragment);
        assertEquals("Ahmed Saleh", text(R.id.txtDriverName));
        assertEquals("SAN 1234", text(R.id.txtCarNumber));
        waitFor(() -> field(screen(), "carMarker") != null);
        Marker car = (Marker) field(screen(), "carMarker");
        // The marker starts at the same coordinates as the pickup point and the simulated
        // location.
        assertEquals(15.35, car.getPosition().latitude, 1e-9);
        assertEquals(44.2, car.getPosition().longitude, 1e-9);
        // The alert must be both playing and looping while the driver waits.
        assertTrue(alert().isPlaying() && alert().isLooping());
        backend.moveDriver("1", 15.3502, 44.2003);
        idle(10);
        // Exact double equality is used because the marker should land on the moved value itself.
        waitFor(() -> car.getPosition().latitude == 15.3502 && car.getPosition().longitude == 44.2003);
    }

    @Test
    public void rideUpdatesArriveByPush() throws Exception {
        String id = placeOrder("cash", 0);
        startHome();
        waitFor(() -> screen() instanceof RequestingFragment);
        backend.advanceOrder(id);
        // The backend is advanced before each push so the status the app reads back matches the
        // push flag.
        push("accept_order", id, "Your driver is on the way");
        waitFor(() -> screen() instanceof NewDriverArrivingFragment);
        backend.advanceOrder(id);
        // With the activity paused, the push posts notification 1 instead of changing the screen,
        // and the fragment stays the same until resume.
        home.pause();
        push("arrived", id, "Your driver has arrived");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your driver has arrived", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(screen() instanceof NewDriverArrivingFragment);
        home.resume();
        waitFor(() -> screen() instanceof ArrivedAtPickupFragment);
        // Resuming moves to the new screen and clears that notification.
        assertEquals(null, shadowOf(notifications).getNotification(1));
        backend.advanceOrder(id);
        push("pickup", id, "Your trip has started");
        waitFor(() -> screen() instanceof NewTripFragment);
        backend.advanceOrder(id);
        push("dropoff", id, "You have arrived");
        waitFor(() -> screen() instanceof ReceiptFragment);
    }

    @Test
    public void pushMessagesWithoutARideStepShowTheMessage() throws Exception {
        String id = placeOrder("cash", 0);
        startHome();
        waitFor(() -> screen() instanceof RequestingFragment);
        push("find_drivers", id, "No driver found");
        waitFor(() -> screen() instanceof HomeFragment);
        assertEquals("No driver found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the no-driver message returned to home, the requesting screen is opened directly
        // so the driver cancellation has a ride screen to leave.
        home.get().openRequestingFragment();
        backend.cancelOrder(id);
        push("cancel_order", id, "Your ride was cancelled by the driver");
        waitFor(() -> screen() instanceof HomeFragment);
        assertEquals("Your ride was cancelled by the driver", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A general notice carries no order id and only shows its message.
        push("Users Notification", null, "New fares from Monday");
        assertEquals("New fares from Monday", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void tripInProgressSendsTheEmergencyMessage() throws Exception {
        String id = placeOrder("cash", 3);
        startHome();
        waitFor(() -> screen() instanceof NewTripFragment);
        idle(10);
        // Waits until the trip screen holds the simulated location, since the emergency message
        // includes the current coordinates.
        waitFor(() -> "15.35".equals(field(screen(), "stringLatitude")));
        click(R.id.imageViewHelp);
        Intent sms = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("smsto:+967733000111", sms.getDataString());
        // The SMS body puts order number, first name, driver number and a map link to the current
        // coordinates each on its own line.
        assertEquals("Order Number:" + id + "\nFirst Name:Test\nDriver Number:771000001"
                + "\nCurrent locations:https://www.google.co.in/maps/place/15.35,44.2", sms.getStringExtra("sms_body"));
    }

    @Test
    public void receiptIsPaidWithATip() throws Exception {
        String id = placeOrder("cash", 4);
        startHome();
        waitFor(() -> screen() instanceof ReceiptFragment);
        JSONObject order = order(id);
        // Total and distance are compared with the backend's own order values plus the screen's
        // currency prefix and unit suffix.
        assertEquals("YER " + order.getString("tot_amount"), text(R.id.tvTotalAmount));
        assertEquals(order.getString("distance") + " Km", text(R.id.tvDistanceKm));
        assertEquals("Ahmed Saleh", text(R.id.tvDriverName));
        ((EditText) view(R.id.et_tipOther)).setText("50");
        // The typed tip of 50 is sent with the payment; afterwards the order must show that tip
        // and payment_status "1".
        click(R.id.btnOk);
        waitFor(() -> screen() instanceof FeedBackFragment);
        assertEquals("50", order(id).getString("driver_tip"));
        assertEquals("1", order(id).getString("payment_status"));
    }

    @Test
    public void aFixedTipChosenAfterTypingOneIsCharged() throws Exception {
        String id = placeOrder("cash", 4);
        startHome();
        waitFor(() -> screen() instanceof ReceiptFragment);
        ((EditText) view(R.id.et_tipOther)).setText("50");
        // Choosing a fixed tip after typing one replaces the typed 50, so the order's tip becomes
        // 3.
        click(R.id.tvtithree);
        click(R.id.btnOk);
        waitFor(() -> screen() instanceof FeedBackFragment);
        assertEquals("3", order(id).getString("driver_tip"));
    }

    @Test
    public void refusedCardPaymentKeepsTheReceiptUntilApproved() throws Exception {
        String id = placeOrder("card", 4);
        startHome();
        waitFor(() -> screen() instanceof ReceiptFragment);
        click(R.id.btnOk);
        // A declined card shows an error view on the activity and keeps the receipt; after the
        // backend approves, a second tap goes through.
        waitFor(() -> home.get().findViewById(R.id.textviewError) != null);
        assertEquals("Your card payment was declined", ((TextView) home.get().findViewById(R.id.textviewError)).getText().toString());
        assertTrue(screen() instanceof ReceiptFragment);
        backend.setCardPaymentApproved(true);
        click(R.id.btnOk);
        waitFor(() -> screen() instanceof FeedBackFragment);
        assertEquals("1", order(id).getString("payment_status"));
    }

    @Test
    public void driverIsRatedAndReviewed() throws Exception {
        placeOrder("cash", 4);
        startHome();
        waitFor(() -> screen() instanceof ReceiptFragment);
        click(R.id.btnOk);
        waitFor(() -> screen() instanceof FeedBackFragment);
        // Waiting for more than one entry avoids reading the spinner before the reasons have
        // loaded.
        waitFor(() -> ((Spinner) view(R.id.spinnerReasons)).getCount() > 1);
        ((RatingBar) view(R.id.RbDriverRating)).setRating(2);
        Spinner reasons = (Spinner) view(R.id.spinnerReasons);
        // Four entries: the hint at position 0, then the loaded reasons.
        assertEquals(4, reasons.getCount());
        assertEquals(string(R.string.types_of_problems), reasons.getItemAtPosition(0));
        assertEquals("Car was uncomfortable", reasons.getItemAtPosition(2));
        reasons.setSelection(2);
        ((EditText) view(R.id.edtNotes)).setText("Smoked in the car");
        click(R.id.btn_submit);
        waitFor(() -> screen() instanceof HomeFragment);
        // The expected rate is what the driver details endpoint reports after this 2-star review.
        assertEquals("4.4", get("driver/details/driver_id/1").getString("rate"));
        // The backend's private reviews list is read by reflection to check the chosen reason was
        // sent as rate_type.
        assertEquals("Car was uncomfortable", ((List<Map<String, String>>) field(backend, "reviews")).get(0).get("rate_type"));
    }

    /** Logs in, places a ride for now from Sana'a as the fare screen does and lets the driver take it steps on. */
    String placeOrder(String payment, int steps) throws Exception {
        // Stores the logged-in user in the field so get and order can send its token.
        user = logInSeededUser();
        // Fields follow what the fare screen posts: the given payment type, car type 1, an
        // immediate trip and fixed pickup and dropoff points; the pickup equals the location
        // startHome simulates.
        FormBody body = new FormBody.Builder().add("user_id", user.getString("id")).add("payment_type", payment)
                .add("car_type", "1").add("trip_type", "now").add("pickup_address", "Tahrir Square")
                .add("pickup_latitude", "15.35").add("pickup_longitude", "44.2").add("dropoff_address", "Bab al-Yemen")
                .add("dropoff_latitude", "15.34").add("dropoff_longitude", "44.21").build();
        Request request = new Request.Builder().url(app.getString(R.string.MAINURL) + app.getString(R.string.PLACE_ORDER))
                .header("token", user.getString("token")).post(body).build();
        String id;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The new order id comes from data.id in the JSON reply; try-with-resources closes the
            // response.
            id = new JSONObject(response.body().string()).getJSONObject("data").getString("id");
        }
        // Each step advances the order one status, so steps picks the screen HomeActivity resumes
        // into; for example 2 gives the arrived-at-pickup screen.
        for (int i = 0; i < steps; i++) {
            backend.advanceOrder(id);
        }
        return id;
    }

    JSONObject order(String id) throws Exception {
        // The order id is appended as a path segment after "/id/".
        return get(app.getString(R.string.GET_ORDER_DATA) + "/id/" + id);
    }

    /**
     * Sends a GET with the user's token and returns the data object of the reply; it needs user
     * set by placeOrder.
     */
    JSONObject get(String endpoint) throws Exception {
        Request request = new Request.Builder().url(app.getString(R.string.MAINURL) + endpoint)
                .header("token", user.getString("token")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    void startHome() {
        // Robolectric's media player shadow needs media info for a source before it can play it,
        // so the raw alert sound is registered with a 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // setup takes the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.35);
        fix.setLongitude(44.2);
        fix.setTime(System.currentTimeMillis());
        // The simulated GPS location sits at the pickup coordinates used by placeOrder.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The user leaves by the Home key and comes back, as HomeWatcher sees it. */
    void homeKeyAndBack() {
        // This broadcast with reason "homekey" is what the Home key sends; the wait below checks
        // that the activity noticed it before the lifecycle round trip.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        waitFor(() -> home.get().callStateManagment);
        // The activity then goes through the full leave-and-return lifecycle so its resume logic
        // runs.
        home.pause().stop().restart().start().resume();
    }

    Fragment screen() {
        // The current ride screen is whichever fragment sits in the placeholder container.
        return home.get().getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    View view(int id) {
        // Waits until the current fragment has a view holding the id, since screen changes arrive
        // through posted transactions.
        waitFor(() -> screen().getView() != null && screen().getView().findViewById(id) != null);
        return screen().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        // An always-true wait after the click gives pending work a turn before the caller
        // continues.
        waitFor(() -> true);
    }

    void agree() {
        // Waits for a showing dialog before pressing its positive button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** A push message as Firebase delivers it to the app's service. */
    void push(String flag, String orderId, String message) {
        // Extras carry the message data: flag selects the ride step, order_id the order and
        // message the text shown.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("flag", flag)
                .putExtra("order_id", orderId).putExtra("message", message);
        // Creating the service and starting it with this intent makes it handle the message as it
        // would on delivery.
        Robolectric.buildService(PushMessagingService.class, intent).create().startCommand(0, 1);
        waitFor(() -> true);
    }

    MediaPlayer alert() {
        // The alert player is the activity's private mp field.
        return (MediaPlayer) field(home.get(), "mp");
    }

    void idle(int seconds) {
        // Advances the main looper by virtual time, running any delayed tasks due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones; an
            // unknown name fails the test as an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
