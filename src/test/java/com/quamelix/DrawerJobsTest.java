/*
 * Drives the home screen's drawer and account screens the way a user does. Each test logs in
 * through startHome, taps a drawer item with tapDrawer, then types into and reads the shown
 * fragment's views, checking the outcome on screen and on the backend through call. All helpers
 * share the fields user and home, so startHome, or a direct build of HomeActivity, must run before
 * them, and call also needs user. The UI helpers idle the main looper after acting so that posted
 * work and dialogs settle before the next assertion. Replies that come later from the network are
 * awaited with waitFor.
 */
package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.activity.HomeActivity;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.activity.SplashScreen;
import com.quamelix.fcm.PushMessagingService;
import com.quamelix.fragment.AboutUsFragment;
import com.quamelix.fragment.ChangePasswordFragment;
import com.quamelix.fragment.ContactUsFragment;
import com.quamelix.fragment.CustomerWalletFragment;
import com.quamelix.fragment.HomeFragment;
import com.quamelix.fragment.SettingFragment;
import com.quamelix.fragment.TripDetailFutureFragment;
import com.quamelix.fragment.TripDetailPastFragment;
import com.quamelix.fragment.TripHistoryFragment;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.SharedPreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The drawer and account jobs, each started from the drawer of the home screen as the user does. */
public class DrawerJobsTest extends AppTestBase {
    /**
     * Logged-in user's JSON from logInSeededUser; its id and token feed placeOrder and call, and
     * it stays null in a test that skips startHome.
     */
    private JSONObject user;
    /**
     * Activity under test; a test that rebuilds HomeActivity reassigns it, so every helper works
     * on the newest one.
     */
    private HomeActivity home;

    @Test
    public void tripHistoryPagesUpcomingRidesShowsOneAndCancelsIt() throws Exception {
        // Trip times come in UTC and are shown in the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        startHome();
        String last = null;
        // Twelve future rides dated Jan 10 to Jan 21, 2099; last ends up holding the Jan 21 id,
        // which the list is expected to show as row 11.
        for (int i = 0; i < 12; i++) {
            last = placeOrder("later", "2099-01-" + (10 + i) + " 10:00");
        }
        TripHistoryFragment history = (TripHistoryFragment) tapDrawer(1);
        RecyclerView list = rides(history, 0);
        // Only ten rows load at first; scrolling far past the end fetches the rest, giving all
        // twelve.
        waitFor(() -> list.getChildCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getChildCount() == 12);
        click(list.getChildAt(11));
        TripDetailFutureFragment detail = (TripDetailFutureFragment) shown();
        // 10:00 UTC seen in GMT+3 becomes 13:00, printed as 01:00 PM.
        assertEquals("21 Jan, 2099, 01:00 PM", text(detail, R.id.tvDateAndTime));
        assertEquals(string(R.string.waiting), text(detail, R.id.textviewStatus));
        // Cancel asks for confirmation; once agreed, the app goes back to the history list and the
        // backend order reads Cancelled.
        click(view(detail, R.id.btn_cancel));
        agree(R.string.cancelation_confirm_msg);
        waitFor(() -> shown() instanceof TripHistoryFragment);
        assertEquals("Cancelled", order(last).getString("status"));
        // The row's arrow opens the ride's details too.
        RecyclerView again = rides((TripHistoryFragment) shown(), 0);
        // The upcoming list reloads its first ten rows, starting with Jan 10.
        waitFor(() -> again.getChildCount() == 10);
        click(again.getChildAt(0).findViewById(R.id.imgNext));
        assertEquals("10 Jan, 2099, 01:00 PM", text((TripDetailFutureFragment) shown(), R.id.tvDateAndTime));
    }

    @Test
    public void tripHistoryPastTabPagesRidesAndShowsACancelledOne() throws Exception {
        startHome();
        // Ten rides placed now, each advanced four times by the backend and then paid in cash;
        // with the cancelled one below, the past tab holds eleven.
        for (int i = 0; i < 10; i++) {
            String id = placeOrder("now", "");
            for (int step = 0; step < 4; step++) {
                backend.advanceOrder(id);
            }
            call("PAYMENT", new FormBody.Builder().add("order_id", id).add("id", user.getString("id")).add("payment_type", "cash"));
        }
        // This cancelled ride is expected as row 0 of the past list, with nothing charged.
        String cancelled = placeOrder("now", "");
        backend.cancelOrder(cancelled);
        TripHistoryFragment history = (TripHistoryFragment) tapDrawer(1);
        // The right title tab switches to the past page, whose list is index 1 in rides.
        click(view(history, R.id.layoutTitleRight));
        RecyclerView list = rides(history, 1);
        waitFor(() -> list.getChildCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getChildCount() == 11);
        View first = list.getChildAt(0);
        assertEquals(string(R.string.pastride_ride_status_cancel), ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
        click(first);
        TripDetailPastFragment detail = (TripDetailPastFragment) shown();
        assertEquals(cancelled, text(detail, R.id.tvOrderNo));
        // A cancelled ride shows the wallet-deducted label and an amount of zero.
        assertEquals(string(R.string.tv_wallet_deducted), text(detail, R.id.tv_total));
        assertEquals("YER 0", text(detail, R.id.textViewAmount));
        // Back to the list: the row's arrow opens the ride's details too.
        home.onBackPressed();
        waitFor(() -> shown() instanceof TripHistoryFragment);
        click(view((TripHistoryFragment) shown(), R.id.layoutTitleRight));
        RecyclerView again = rides((TripHistoryFragment) shown(), 1);
        waitFor(() -> again.getChildCount() > 0);
        click(again.getChildAt(0).findViewById(R.id.imgNext));
        assertEquals(cancelled, text((TripDetailPastFragment) shown(), R.id.tvOrderNo));
    }

    @Test
    public void contactUsChecksTheFieldsAndSendsTheMessage() throws Exception {
        startHome();
        ContactUsFragment contact = (ContactUsFragment) tapDrawer(2);
        // The email field starts filled with the user's address.
        assertEquals("rider@example.com", text(contact, R.id.editTextEmail));
        // Each row is email, subject, message and the expected snackbar text; after the loop the
        // fields still hold the last row, a valid email and subject with no message.
        String[][] cases = {
                {"", "", "", string(R.string.signup_fragment_enter_email)},
                {"rider@example", "", "", string(R.string.signup_fragment_enter_valid_email)},
                {"rider@example.com", "", "Hello", string(R.string.please_enter_subject)},
                {"rider@example.com", "Lost item", "", string(R.string.please_enter_message)}};
        for (String[] c : cases) {
            type(contact, R.id.editTextEmail, c[0]);
            type(contact, R.id.editTextSubject, c[1]);
            type(contact, R.id.editTextMessage, c[2]);
            click(view(contact, R.id.btn_submit));
            assertEquals(c[3], lastSnack());
        }
        // Adding a message to the last row's email and subject makes the form complete.
        type(contact, R.id.editTextMessage, "I left my bag in the car");
        click(view(contact, R.id.btn_submit));
        waitFor(() -> lastSnack().startsWith("Thank you for contacting us"));
        // A successful send clears the subject field.
        assertEquals("", text(contact, R.id.editTextSubject));
    }

    @Test
    public void aboutUsShowsThePageAndItsMenuOpensTheDrawer() throws Exception {
        startHome();
        AboutUsFragment about = (AboutUsFragment) tapDrawer(3);
        assertEquals(string(R.string.nav_about_us), text(about, R.id.toolBarTitle));
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        click(view(about, R.id.menu));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void settingsChangesTheLanguageAndRestartsTheApp() throws Exception {
        // Starting from English makes the English box ticked and the switch a real change of
        // language.
        SharedPreferenceHelper.setSharedPreferenceString(app, SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.EN_LANG);
        startHome();
        click(view(tapDrawer(4), R.id.txtLanguage));
        Fragment language = shown();
        assertTrue(((CheckBox) view(language, R.id.CbEnglish)).isChecked());
        // Runs the main-looper tasks due within the next second before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping this row and confirming stores "ar" as the language, starts SplashScreen and
        // finishes home.
        click(view(language, R.id.LinearFrench));
        agree(R.string.change_language_msg);
        assertEquals("ar", SharedPreferenceHelper.getSharedPreferenceString(app, "language", "en"));
        Intent restart = lastStarted();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The restarted app reads in Arabic, right to left.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, restart).setup().get();
        // Three seconds of looper time let the splash start its next activity, which is then built
        // as the new home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> shown() instanceof HomeFragment);
        // The wallet label comes out in Arabic and the window lays out right to left.
        assertEquals("المحفظة:", text(shown(), R.id.tv_account));
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenChangesIt() throws Exception {
        startHome();
        click(view(tapDrawer(4), R.id.txtChangePassword));
        ChangePasswordFragment change = (ChangePasswordFragment) shown();
        // The server refuses the wrong old password; the new password stays typed for the retry.
        type(change, R.id.et_oldPassword, "wrong1");
        type(change, R.id.et_newPassword, "secret2");
        click(view(change, R.id.btn_submit));
        waitFor(() -> lastSnack().equals("Your old password is incorrect"));
        // The password the seeded login uses.
        type(change, R.id.et_oldPassword, "secret1");
        click(view(change, R.id.btn_submit));
        waitFor(() -> shown() instanceof SettingFragment);
        assertEquals("Your password has been changed", lastSnack());
        // The backend now accepts a login with the new password.
        assertTrue(call("LOGIN", new FormBody.Builder().add("phone", "777123456").add("password", "secret2")).has("data"));
        // Remember-me was not ticked at this login, so the new password is not kept on the device either.
        assertEquals("", DataToPref.getSharedPreferanceData(app, "new_passwords", "new_passwordDatas"));
    }

    @Test
    public void walletChecksTheScratchCardAndAddsItsAmount() throws Exception {
        startHome();
        CustomerWalletFragment wallet = (CustomerWalletFragment) tapDrawer(5);
        assertEquals("YER 1000", text(wallet, R.id.textviewCustomerWallet));
        // Rows are card number and expected snackbar: empty input, an unknown card, then a card
        // worth 500, so the balance goes from 1000 to 1500.
        String[][] cases = {{"", string(R.string.please_enter_scratch_card_number)},
                {"0000111122223333", string(R.string.coupon_invalid)},
                {"1111222233334444", string(R.string.coupon_added)}};
        for (String[] c : cases) {
            type(wallet, R.id.et_cardNumber, c[0]);
            click(view(wallet, R.id.btn_addMoney));
            // waitFor because the card checks are answered over the network.
            waitFor(() -> lastSnack().equals(c[1]));
        }
        assertEquals("YER 1500", text(wallet, R.id.textviewCustomerWallet));
        assertEquals("1500", storedUser().getString("wallet"));
    }

    @Test
    public void shareAppSendsTheReferralCode() throws Exception {
        startHome();
        tapDrawer(6);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The referral code sits between the two message parts, with a space on each side.
        assertEquals(string(R.string.referal_msg) + " RIDER1 " + string(R.string.referal_msg1), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAndLogoutWithoutAStoredUserLeaveHomeOpen() throws Exception {
        // home opened from a notification after the user logged out
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown() instanceof HomeFragment);
        // With no stored user, sharing starts nothing here and a confirmed logout only closes its
        // dialog; user is null, so call cannot be used in this test.
        tapDrawer(6);
        tapDrawer(7);
        agree(R.string.logout_confirmation_message);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void logoutAfterConfirmingForgetsTheUserAndOpensSignIn() throws Exception {
        startHome();
        tapDrawer(7);
        agree(R.string.logout_confirmation_message);
        // Home finishes and sign-in starts; the stored login flag becomes "false" and the stored
        // user data empty.
        waitFor(home::isFinishing);
        assertEquals(AuthenticationActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertEquals("false", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));
        assertEquals("", DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
        // The old token no longer returns the user's details.
        assertFalse(call("GET_CURRENT_DETAILS", new FormBody.Builder().add("user_id", "1")).has("data"));
    }

    @Test
    public void profileChecksTheEmergencyContactAndEmail() throws Exception {
        startHome();
        Fragment profile = openProfile();
        // Rows are emergency country code, emergency number, email and expected snackbar; the
        // fourth reuses the user's own login phone, and the last is refused for its email.
        String[][] cases = {{"", "733000111", "", string(R.string.singup_country_code_for_emone)},
                {"+967", "", "", string(R.string.please_enter_emergency_number)},
                {"+967", "7330001", "", string(R.string.signup_fragment_enter_minimum_six_digits_for_emergency)},
                {"+967", "777123456", "", string(R.string.different_phone_emergency_number)},
                {"+967", "733000111", "rider@example", string(R.string.signup_fragment_enter_valid_email)}};
        for (String[] c : cases) {
            type(profile, R.id.tvCountrycodeforemergency, c[0]);
            type(profile, R.id.tvemergency, c[1]);
            type(profile, R.id.et_email, c[2]);
            click(view(profile, R.id.btn_editProfile));
            assertEquals(c[3], lastSnack());
        }
    }

    @Test
    public void profileSavesPhotoLocationEmergencyNumberAndEmail() throws Exception {
        startHome();
        Fragment profile = openProfile();
        assertEquals("Test Rider", text(profile, R.id.textViewDriverName));
        assertEquals("RIDER1", text(profile, R.id.tv_refferalcode));

        // With camera permission granted, the photo dialog's camera button starts image capture
        // for a result, and an 8x8 bitmap comes back as the "data" extra.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(view(profile, R.id.imgDetailView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_camera));
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        click(view(profile, R.id.et_location));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, pick.intent).setup().get();
        ListView places = search.findViewById(R.id.listViewPlaces);
        // The list starts with saved places; the search appends one result after them, at index
        // favourites, which is then picked.
        int favourites = places.getCount();
        ((TextView) search.findViewById(R.id.et_search)).setText("Bab al");
        click(search.findViewById(R.id.imageViewSearch));
        waitFor(() -> places.getCount() == favourites + 1);
        places.performItemClick(null, favourites, 0);
        // The search screen's result is handed to home, which fills the profile's location field.
        shadowOf(home).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Old City of Sana'a", text(profile, R.id.et_location));

        type(profile, R.id.tvemergency, "733999888");
        type(profile, R.id.et_email, "test.rider@example.com");
        click(view(profile, R.id.btn_editProfile));
        // Saving returns to HomeFragment; the stored user and the server both hold the new values,
        // and the uploaded photo gets a .jpg name.
        waitFor(() -> shown() instanceof HomeFragment);
        JSONObject saved = storedUser();
        assertEquals("733999888", saved.getString("emergency_number"));
        assertEquals("test.rider@example.com", saved.getString("email"));
        assertEquals("Old City of Sana'a", saved.getString("location"));
        assertTrue(saved.getString("profile_image").endsWith(".jpg"));
        assertEquals(saved.getString("profile_image"), call("GET_CURRENT_DETAILS", new FormBody.Builder().add("user_id", "1"))
                .getJSONObject("data").getString("profile_image"));
    }

    @Test
    public void profileUploadsTheGalleryPictureAndNotARefusedGif() throws Exception {
        startHome();
        Fragment profile = openProfile();
        // The jpg is picked first and the gif second; the gif is refused with the format message,
        // and the saved image still ends in .jpg.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickFromGallery(profile, "content://media/external/images/media/photo.jpg");
        pickFromGallery(profile, "content://media/external/images/media/anim.gif");
        assertEquals(string(R.string.img_formate_not_support), lastSnack());
        type(profile, R.id.tvemergency, "733999888");
        click(view(profile, R.id.btn_editProfile));
        waitFor(() -> shown() instanceof HomeFragment);
        assertTrue(storedUser().getString("profile_image").endsWith(".jpg"));
    }

    @Test
    public void leavingTheRideListOrWalletBeforeTheReplyKeepsTheAppRunning() throws Exception {
        startHome();
        String first = placeOrder("later", "2099-01-10 10:00");
        String second = placeOrder("later", "2099-01-11 10:00");
        // A slow network: the requests run only when the test lets them.
        List<Runnable> requests = new ArrayList<>();
        // From here every AsyncTask is queued in requests instead of run, so the test decides when
        // each reply arrives.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        // History is left before its request is answered, and answering afterwards must leave the
        // app running.
        tapDrawer(1);
        home.onBackPressed();
        answer(requests);
        // The driver cancelling a ride brings the home screen while the wallet waits for a reply.
        tapDrawer(5);
        driverCancels(first);
        answer(requests);
        // Opening the wallet again and answering loads the balance before the card is typed.
        CustomerWalletFragment wallet = (CustomerWalletFragment) tapDrawer(5);
        answer(requests);
        type(wallet, R.id.et_cardNumber, "1111222233334444");
        click(view(wallet, R.id.btn_addMoney));
        // The add-money request is still queued when the second cancel brings home; answering it
        // afterwards still credits 500 on the server.
        driverCancels(second);
        answer(requests);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("1500", call("GET_CURRENT_DETAILS", new FormBody.Builder().add("user_id", "1")).getJSONObject("data").getString("wallet"));
    }

    @Test
    public void homeUploadsThePositionAndDeviceTokenThatTheServerLacks() throws Exception {
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.35);
        fix.setLongitude(44.2);
        // The splash started the location updates, so the app knows its position before home.
        HyperlinkGoogleMap.getInstance().startLocationUpdate(app, new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Feeds a GPS fix at 15.35, 44.2 before home opens; home is then expected to send that
        // latitude to the server.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        startHome();
        // call throws checked exceptions, which the lambda cannot, so they are rethrown unchecked.
        waitFor(() -> {
            try {
                return "15.35".equals(call("GET_CURRENT_DETAILS", new FormBody.Builder().add("user_id", "1")).getJSONObject("data").getString("latitude"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The device_id the server holds must equal the Firebase token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), call("GET_CURRENT_DETAILS", new FormBody.Builder().add("user_id", "1")).getJSONObject("data").getString("device_id"));
    }

    // ---------------------------------------------------------------- helpers

    private Fragment openProfile() {
        // The user image in home's layout opens the profile, returned as the shown fragment.
        click(home.findViewById(R.id.imageViewUser));
        return shown();
    }

    /** Runs the requests sent so far and delivers their replies. */
    private void answer(List<Runnable> requests) {
        // Copy and clear before running, so requests queued while these run wait for the next
        // answer instead of changing the list mid-loop.
        List<Runnable> now = new ArrayList<>(requests);
        requests.clear();
        now.forEach(Runnable::run);
        // Idling delivers the replies posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver cancels the ride, and the push message about it reaches the app. */
    private void driverCancels(String id) {
        backend.cancelOrder(id);
        // The push is a MESSAGING_EVENT intent with flag, order_id and message extras, handed to a
        // freshly created service as a start command.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("flag", "cancel_order")
                .putExtra("order_id", id).putExtra("message", "Your ride was cancelled by the driver");
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture from the gallery as the profile's photo dialog offers it. */
    private void pickFromGallery(Fragment profile, String picture) {
        click(view(profile, R.id.imgDetailView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Every URI, the .gif one too, is backed by the same 8x8 PNG bytes, so the decode works
        // and only the URI differs.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(home.getContentResolver()).registerInputStream(Uri.parse(picture), new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
    }

    private View view(Fragment fragment, int id) {
        // Searches this fragment's view tree only.
        return fragment.getView().findViewById(id);
    }

    private void type(Fragment fragment, int id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    /**
     * User JSON kept in preferences stored_user under key data; throws when that value is empty,
     * as after logout.
     */
    private JSONObject storedUser() throws Exception {
        return new JSONObject(DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
    }

    /** The last activity the home screen started. */
    private Intent lastStarted() {
        // Drains the queue of started activities and keeps the last, so earlier intents are lost
        // and a second call returns null unless something new has started.
        Intent last = null;
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    private void startHome() throws Exception {
        user = logInSeededUser();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shown() instanceof HomeFragment);
    }

    /** Taps a drawer item as the user does: an item click on the drawer's grid. */
    private Fragment tapDrawer(int position) {
        // Grid children cover only visible items, so the child index is the position minus the
        // first visible one.
        GridView grid = home.findViewById(R.id.navigationListView);
        View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(item, position, grid.getAdapter().getItemId(position));
        // Idling lets the fragment switch or dialog from the click take effect before shown is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private Fragment shown() {
        // Fragment now in the placeHolder container; null before one is added.
        return home.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    /** The ride list of a trip-history page (0 upcoming, 1 past); the pager adds the pages in order. */
    private RecyclerView rides(TripHistoryFragment history, int page) {
        // Both pages use the same list id, so the depth-first search finds both lists and the
        // index picks the page.
        List<View> lists = new ArrayList<>();
        collect(history.getView(), R.id.recyclerViewPastRide, lists);
        return (RecyclerView) lists.get(page);
    }

    private void click(View view) {
        // Idling runs work posted by the click before the test reads the screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void agree(int message) {
        // Fails if the latest alert shows another message, then presses its positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(message), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Text of the newest snackbar message in the window. */
    private String lastSnack() {
        List<View> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), R.id.textviewError, found);
        // The last match in depth-first order is taken as the newest; with none shown the result
        // is "", which keeps a waitFor on it polling.
        return found.isEmpty() ? "" : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    /**
     * Preorder walk that keeps every match, a group before its own children.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Places an order with the user's token as the app's booking screen does; returns its id. */
    private String placeOrder(String tripType, String when) throws Exception {
        // Fixed car type, cash and the same pickup and dropoff; "later" comes with a UTC
        // date-time, "now" with an empty one.
        FormBody.Builder form = new FormBody.Builder().add("user_id", user.getString("id")).add("car_type", "1")
                .add("payment_type", "cash").add("trip_type", tripType).add("tripdatetime", when)
                .add("pickup_address", "Tahrir Square").add("pickup_latitude", "15.353").add("pickup_longitude", "44.207")
                .add("dropoff_address", "Bab al-Yaman").add("dropoff_latitude", "15.349").add("dropoff_longitude", "44.214");
        return call("PLACE_ORDER", form).getJSONObject("data").getString("id");
    }

    private JSONObject order(String id) throws Exception {
        return call("GET_ORDER_DATA", new FormBody.Builder().add("id", id)).getJSONObject("data");
    }

    private JSONObject call(String endpoint, FormBody.Builder form) throws Exception {
        // The endpoint is a string resource name looked up at run time; an unknown name gives id
        // 0, and getString then throws.
        int res = app.getResources().getIdentifier(endpoint, "string", app.getPackageName());
        // URL is MAINURL followed by the endpoint's path, posted as a form with the user's token
        // header.
        Request request = new Request.Builder().url(app.getString(R.string.MAINURL) + app.getString(res))
                .header("token", user.getString("token")).post(form.build()).build();
        // try-with-resources closes the response once its body is parsed as JSON.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
