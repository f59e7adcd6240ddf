/*
 * Drives the sign-in side of the app end to end under Robolectric. Each test starts SplashScreen
 * as a launch would, follows every started intent into the next activity, and checks the fragment
 * in R.id.placeHolder, the error bar text and the codes the backend sent. Steps share state
 * through the preference files DataToPref writes and through the static Constant fields, so any
 * flag must be set before the splash starts. Server replies arrive on background threads, so steps
 * that need one use waitFor instead of a single idle.
 */
package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.quamelix.Tutorial.TutorialActivity;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.activity.HomeActivity;
import com.quamelix.activity.SplashScreen;
import com.quamelix.dialog.BankDateDialog;
import com.quamelix.dialog.CountryCodeDialog;
import com.quamelix.dialog.ForgotPasswordDialog;
import com.quamelix.fragment.AuthenticationHomeFragment;
import com.quamelix.fragment.BankInfoFragment;
import com.quamelix.fragment.LangagueOptionFragment;
import com.quamelix.fragment.LoginFragment;
import com.quamelix.fragment.NewOtpFragment;
import com.quamelix.fragment.OtpFragment;
import com.quamelix.fragment.PhoneNumberFragment;
import com.quamelix.fragment.SignUpFragment;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, tutorial and sign-in jobs, each run from SplashScreen as the app starts it. */
public class AuthJobsTest extends AppTestBase {

    /**
     * Covers each way the splash can route: logged in, location off, permission denied, permission
     * granted during the run, and back pressed.
     */
    @Test
    public void splashRoutesByLoginLocationAndPermission() throws Exception {
        // Storing ISLOGIN "true" sends the splash straight to HomeActivity instead of the
        // tutorial.
        logInSeededUser();
        assertEquals(HomeActivity.class.getName(), next(startSplashAndWait()).getComponent().getClassName());

        // Location off on the screen's own LocationManager, before its first resume checks it.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        SplashScreen off = controller.get();
        LocationManager lm = (LocationManager) off.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        controller.start().postCreate(null).resume().visible();
        // Three seconds of main-looper time let the splash's delayed steps run. The base class
        // enabled GPS only on the application's LocationManager, while this screen reads its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.message_enable_location), shadowOf(dialog).getMessage().toString());
        // Go opens the system location settings. The next two checks require that this is the only
        // intent started, with no later move to HomeActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(off).getAction());
        assertNull(next(off));

        // This overrides the grant made in the base setup. Passing the screen's last requested
        // permissions back as denied must finish the splash.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreen denied = startSplashAndWait();
        denied.onRequestPermissionsResult(1, shadowOf(denied).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        // Allow on the permission dialog, then the resume that follows it: one navigation.
        ActivityController<SplashScreen> asked = Robolectric.buildActivity(SplashScreen.class).setup();
        // Clears the intents started so far, so next() only sees what the grant and the following
        // resume start.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        asked.get().onRequestPermissionsResult(1, shadowOf(asked.get()).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // pause/resume reproduces the resume that follows the system permission dialog. Together
        // with the result above, it must start HomeActivity exactly once, which the null check
        // below confirms.
        asked.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), next(asked.get()).getComponent().getClassName());
        assertNull(next(asked.get()));

        // Back on the splash: no navigation afterwards.
        SplashScreen back = Robolectric.buildActivity(SplashScreen.class).setup().get();
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next(back));
    }

    @Test
    public void tutorialDoneOpensAuthenticationAndIsShownOnce() {
        // Fresh preferences mean first install, so the splash opens the tutorial.
        Activity tutorial = follow(startSplashAndWait());
        assertTrue(tutorial instanceof TutorialActivity);
        ((ViewPager) tutorial.findViewById(R.id.pager)).setCurrentItem(7);
        idle();
        // The pager keeps several pages alive and each may contain R.id.done. The loop keeps the
        // last visible one found in traversal order, which is the button on the page in front.
        View done = null;
        for (View v : findAll(tutorial.getWindow().getDecorView(), R.id.done)) {
            if (v.getVisibility() == View.VISIBLE) {
                done = v;
            }
        }
        click(done);
        assertTrue(tutorial.isFinishing());
        assertTrue(follow(tutorial) instanceof AuthenticationActivity);
        // The done step stored the first-install flag, so a new start skips the tutorial and goes
        // to AuthenticationActivity.
        assertEquals(AuthenticationActivity.class.getName(), next(startSplashAndWait()).getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsAskedFirstAndRestartsInEnglish() {
        // The tutorial is marked as seen, but the language flag is left empty, so the language
        // option screen comes first.
        DataToPref.setSharedPreferanceData(app, Constant.IS_FIRST_TIME_INSTALL, Constant.IS_FIRST_TIME_INSTALL_DATA, "false");
        AuthenticationActivity auth = (AuthenticationActivity) follow(startSplashAndWait());
        idle();
        // Before any choice, the header keeps its default, which matches the default language.
        assertEquals("arabic", Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE);
        Fragment top = top(auth);
        assertTrue(top instanceof LangagueOptionFragment);
        click(top, R.id.btn_english);
        // Confirming the choice finishes the authentication screen and restarts through
        // SplashScreen. The splash is what sets the header to "english".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(auth.isFinishing());
        Activity splash = follow(auth);
        assertTrue(splash instanceof SplashScreen);
        assertEquals("english", Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AuthenticationActivity again = (AuthenticationActivity) follow(splash);
        idle();
        assertTrue(top(again) instanceof AuthenticationHomeFragment);
        // After the restart, both the English button text and the left-to-right layout show that
        // the language was applied.
        assertEquals("Login", text(top(again), R.id.btn_login));
        assertEquals(View.LAYOUT_DIRECTION_LTR, again.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void authHomeLeadsToLoginAndSignUp() {
        AuthenticationActivity auth = startAtAuthHome();
        assertTrue(top(auth) instanceof AuthenticationHomeFragment);
        click(top(auth), R.id.btn_login);
        assertTrue(top(auth) instanceof LoginFragment);
        auth.onBackPressed();
        idle();
        assertTrue(top(auth) instanceof AuthenticationHomeFragment);
        click(top(auth), R.id.btn_signup);
        assertTrue(top(auth) instanceof PhoneNumberFragment);
    }

    /**
     * The two phone formats show that spaces and punctuation are dropped, since both log in the
     * seeded user and the remembered value is "777123456".
     */
    @Test
    public void loginRemembersPhoneAndPasswordOnlyWhenTicked() {
        logIn(openLogin(), "(777) 123-456", false);
        // An unticked box stores nothing, and an absent key reads as "".
        assertEquals("", DataToPref.getSharedPreferanceData(app, "new_passwords", "new_passwordDatas"));
        logIn(openLogin(), "777 123 456", true);

        // Each next start finds the login filled in and the box ticked, also after a login from there.
        for (int visit = 0; visit < 2; visit++) {
            AuthenticationActivity later = openLogin();
            assertEquals("777123456", text(top(later), R.id.et_email));
            assertEquals("secret1", text(top(later), R.id.et_password));
            assertTrue(((CheckBox) top(later).getView().findViewById(R.id.pass_checked)).isChecked());
            logIn(later, "777123456", false);
        }
    }

    @Test
    public void loginChecksEmptyFieldsAndWrongPassword() {
        AuthenticationActivity auth = openLogin();
        Fragment login = top(auth);
        // An empty phone is reported first. Then "--" gets the same message, so input without
        // digits counts as empty.
        click(login, R.id.btn_login);
        assertEquals(string(R.string.signup_fragment_enter_phone), snackbar(auth));
        type(login, R.id.et_email, "--");
        click(login, R.id.btn_login);
        assertEquals(string(R.string.signup_fragment_enter_phone), snackbar(auth));
        type(login, R.id.et_email, "777123456");
        click(login, R.id.btn_login);
        assertEquals(string(R.string.signup_fragment_enter_password), snackbar(auth));
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // The wrong-password text comes from the server's reply, so the test waits for it. No
        // screen may open and ISLOGIN must not become "true".
        waitFor(() -> "Incorrect phone number or password".equals(snackbar(auth)));
        assertNull(next(auth));
        assertFalse("true".equals(DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN)));
    }

    @Test
    public void signInScreenGoneBeforeTheLoginReplyKeepsNothingRunning() {
        // Used only to set the flags and consume the splash; the screen under test is built below
        // so its controller can destroy it.
        startAtAuthHome();
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity auth = controller.get();
        click(top(auth), R.id.btn_login);
        type(top(auth), R.id.et_email, "777123456");
        type(top(auth), R.id.et_password, "secret1");
        // performClick without idle sends the login request, and the screen is then destroyed
        // before the reply is handled.
        top(auth).getView().findViewById(R.id.btn_login).performClick();
        // Destroyed (as when turned) while the login runs: the reply is dropped and location updates stop.
        controller.pause().stop().destroy();
        // Waiting for the progress dialog to close shows the reply arrived, and the check below
        // shows no location listener was left registered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        // The same for the phone step's code request, which the server refuses for a known number.
        controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity signUp = controller.get();
        click(top(signUp), R.id.btn_signup);
        pickCountry(signUp, top(signUp).getView().findViewById(R.id.et_countrycode), "yemen");
        type(top(signUp), R.id.et_phonenumber, "777123456");
        top(signUp).getView().findViewById(R.id.btn_signup).performClick();
        controller.pause().stop().destroy();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forgotPasswordChecksThenSendsANewPassword() {
        AuthenticationActivity auth = openLogin();
        click(top(auth), R.id.txtForgotPassword);
        // The dialog is a framework DialogFragment tagged with its class name, which
        // dialogFragment looks up.
        ForgotPasswordDialog dialog = (ForgotPasswordDialog) dialogFragment(auth, ForgotPasswordDialog.class);
        View root = dialog.getView();
        click(root.findViewById(R.id.btn_submit));
        // The dialog has its own window, so its error bar is searched under that window, not under
        // the activity.
        assertEquals(string(R.string.signup_fragment_enter_country_code), snackbar(dialog.getDialog().getWindow().getDecorView()));
        pickCountry(auth, root.findViewById(R.id.et_countrycode), "yemen");
        assertEquals("+967", ((TextView) root.findViewById(R.id.et_countrycode)).getText().toString());
        click(root.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.signup_fragment_enter_phone), snackbar(dialog.getDialog().getWindow().getDecorView()));
        ((TextView) root.findViewById(R.id.et_phonenumber)).setText("12345");
        click(root.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.signup_fragment_enter_minimum_six_digits_phone), snackbar(dialog.getDialog().getWindow().getDecorView()));
        ((TextView) root.findViewById(R.id.et_phonenumber)).setText("777-123-456");
        click(root.findViewById(R.id.btn_submit));
        // The dialog removes itself when the server replies, and the server's message then shows
        // in an AlertDialog.
        waitFor(() -> !dialog.isAdded());
        assertEquals("A new password has been sent to your phone number",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void phoneNumberSendsOtpThatVerifiesAndResends() {
        AuthenticationActivity auth = startAtAuthHome();
        click(top(auth), R.id.btn_signup);
        Fragment phone = top(auth);
        pickCountry(auth, phone.getView().findViewById(R.id.et_countrycode), "yemen");
        // Four digits are below the six-digit minimum.
        type(phone, R.id.et_phonenumber, "7123");
        click(phone, R.id.btn_signup);
        assertEquals(string(R.string.signup_fragment_enter_minimum_six_digits_phone), snackbar(auth));
        type(phone, R.id.et_phonenumber, "712-345-678");
        click(phone, R.id.btn_signup);
        // A code kept on the device, as the screen once kept it, opens nothing: the server checks.
        DataToPref.setSharedPreferanceData(app, "otp", "otpData", "0000");
        waitFor(() -> top(auth) instanceof NewOtpFragment);
        Fragment otp = top(auth);
        // The backend recorded a four-digit code for the number without its country code.
        assertEquals(4, backend.sentOtp("712345678").length());

        click(otp, R.id.verify_otp_btn);
        assertEquals(string(R.string.otp_fragment_enter_otp), snackbar(auth));
        type(otp, R.id.otp_edit_box, "0000");
        click(otp, R.id.verify_otp_btn);
        waitFor(() -> "Wrong verification code, please try again".equals(snackbar(auth)));
        assertTrue(top(auth) instanceof NewOtpFragment);
        // Resending reports the full international number built from "+967" and the typed digits.
        click(otp, R.id.textViewResendOtp);
        waitFor(() -> "A verification code has been sent to +967712345678".equals(snackbar(auth)));
        type(otp, R.id.otp_edit_box, backend.sentOtp("712345678"));
        click(otp, R.id.verify_otp_btn);
        waitFor(() -> top(auth) instanceof SignUpFragment);
    }

    @Test
    public void fourBoxOtpScreenHasTheServerCheckTheCodeOnItsLastDigit() {
        AuthenticationActivity auth = atOtp("733444557");
        // Swaps the four-box OTP screen in place of the one the phone step opened, so the code
        // already sent is still valid.
        auth.getSupportFragmentManager().beginTransaction().replace(R.id.placeHolder, new OtpFragment()).commit();
        idle();
        String code = backend.sentOtp("733444557");
        int[] boxes = {R.id.editTextOtpFirst, R.id.editTextOtpSecond, R.id.editTextOtpThird, R.id.editTextOtpFourth};
        // One digit per box. The screen only has a full code once the fourth box is filled, so a
        // single verification happens, and it leads to SignUpFragment.
        for (int i = 0; i < 4; i++) {
            type(top(auth), boxes[i], code.substring(i, i + 1));
        }
        waitFor(() -> top(auth) instanceof SignUpFragment);
    }

    @Test
    public void signUpFormRegistersTheUserAndOpensCardInfo() {
        // Each sign-up test registers its own phone number.
        AuthenticationActivity auth = atSignUpForm("733444555");
        Fragment form = top(auth);
        click(form, R.id.btn_signup);
        assertEquals(string(R.string.signup_form_enter_first_name), snackbar(auth));
        type(form, R.id.et_firstname, "Sara");
        type(form, R.id.et_lastname, "Ali");
        type(form, R.id.et_email, "sara@example.com");
        type(form, R.id.et_password, "pass99");
        click(form, R.id.btn_signup);
        waitFor(() -> top(auth) instanceof BankInfoFragment);
        assertEquals("true", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));
        // The stored user JSON carries the registered phone number.
        assertTrue(DataToPref.getSharedPreferanceData(app, "stored_user", "data").contains("733444555"));
    }

    @Test
    public void cardInfoChecksEachFieldThenOpensHome() {
        AuthenticationActivity auth = atSignUpForm("733444556");
        auth.openBankInfoFragment();
        idle();
        Fragment card = top(auth);
        // Each row is the cardholder name, the card number and the expected message. "" gives the
        // name prompt, "Sara 9" is refused for its digit, "4111" is too short, and a 16-digit
        // number with no expiry date gives the expiry prompt.
        Object[][] steps = {
                {"", "", R.string.bank_info_fragment_carholdername},
                {"Sara 9", "", R.string.bank_info_fragment_valid_carholdername},
                {"Sara Ali", "4111", R.string.bank_info_fragment_valid_cardnumber},
                {"Sara Ali", "4111111111111111", R.string.bank_info_fragment_expirationdate},
        };
        for (Object[] step : steps) {
            type(card, R.id.et_cardName, (String) step[0]);
            type(card, R.id.et_cardNumber, (String) step[1]);
            click(card, R.id.btn_submit);
            assertEquals(string((Integer) step[2]), snackbar(auth));
        }
        click(card, R.id.et_Expirydate);
        DialogFragment date = dialogFragment(auth, BankDateDialog.class);
        click(date.getView().findViewById(R.id.btn_submit));
        // Submitting the date dialog unchanged fills the field as month/year, for example
        // "7/2030".
        assertTrue(text(card, R.id.et_Expirydate).matches("\\d{1,2}/\\d{4}"));
        type(card, R.id.et_cvv, "12");
        click(card, R.id.btn_submit);
        // A two-digit CVV is refused and the three-digit "123" below is accepted, after which
        // HomeActivity starts.
        assertEquals(string(R.string.bank_info_fragment_minimumfour_digit_cvv), snackbar(auth));
        type(card, R.id.et_cvv, "123");
        click(card, R.id.btn_submit);
        assertEquals(HomeActivity.class.getName(), next(auth).getComponent().getClassName());
    }

    @Test
    public void expiryDateDialogRecreatedByARotationClosesOnSubmit() {
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        controller.get().openBankInfoFragment();
        idle();
        click(top(controller.get()), R.id.et_Expirydate);
        // recreate rebuilds the activity as a rotation would. The date dialog is restored by the
        // fragment manager, and its submit must still close it, which the null lookup confirms.
        controller.recreate();
        DialogFragment date = dialogFragment(controller.get(), BankDateDialog.class);
        click(date.getView().findViewById(R.id.btn_submit));
        assertNull(dialogFragment(controller.get(), BankDateDialog.class));
    }

    @Test
    public void facebookLoginSignsUpAnUnknownUserThenLogsIn() {
        AuthenticationActivity auth = openLogin();
        click(top(auth), R.id.btn_fblogin);
        // Without a test profile the Facebook login yields nothing, and the login screen stays.
        assertTrue(top(auth) instanceof LoginFragment);

        LoginManager.setTestProfile("{\"id\":\"fb42\",\"first_name\":\"Omar\",\"last_name\":\"Saleh\",\"email\":\"omar@example.com\"}");
        click(top(auth), R.id.btn_fblogin);
        // An unknown Facebook id leads to the phone step instead of logging in.
        waitFor(() -> top(auth) instanceof PhoneNumberFragment);
        Fragment phone = top(auth);
        pickCountry(auth, phone.getView().findViewById(R.id.et_countrycode), "yemen");
        type(phone, R.id.et_phonenumber, "711000222");
        click(phone, R.id.btn_signup);
        waitFor(() -> top(auth) instanceof NewOtpFragment);
        type(top(auth), R.id.otp_edit_box, backend.sentOtp("711000222"));
        click(top(auth), R.id.verify_otp_btn);
        waitFor(() -> top(auth) instanceof SignUpFragment);
        Fragment form = top(auth);
        assertEquals("Omar", text(form, R.id.et_firstname));
        // The form is prefilled from the profile and hides the password, since this account signs
        // in through Facebook.
        assertEquals(View.GONE, form.getView().findViewById(R.id.et_password).getVisibility());
        click(form, R.id.btn_signup);
        waitFor(() -> top(auth) instanceof BankInfoFragment);

        // Marks the user logged out so the next start shows the login screen again.
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "false");
        AuthenticationActivity later = openLogin();
        LoginManager.setTestProfile("{\"id\":\"fb42\",\"first_name\":\"Omar\",\"last_name\":\"Saleh\",\"email\":\"omar@example.com\"}");
        click(top(later), R.id.btn_fblogin);
        waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
        // The same Facebook id is now known to the server and logs straight in.
        assertEquals(HomeActivity.class.getName(), next(later).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private SplashScreen startSplashAndWait() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Gives the splash's delayed navigation three seconds of looper time to start its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** The tutorial seen and the language chosen, as those screens leave them; then the app's start. */
    private AuthenticationActivity startAtAuthHome() {
        // Sets the same flags the tutorial and the language screen would leave, so the splash
        // opens the authentication home.
        DataToPref.setSharedPreferanceData(app, Constant.IS_FIRST_TIME_INSTALL, Constant.IS_FIRST_TIME_INSTALL_DATA, "false");
        DataToPref.setSharedPreferanceData(app, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
        AuthenticationActivity auth = (AuthenticationActivity) follow(startSplashAndWait());
        idle();
        return auth;
    }

    private AuthenticationActivity openLogin() {
        AuthenticationActivity auth = startAtAuthHome();
        click(top(auth), R.id.btn_login);
        return auth;
    }

    /** The OTP screen, after the phone step sent a code to this Yemeni number. */
    private AuthenticationActivity atOtp(String phone) {
        AuthenticationActivity auth = startAtAuthHome();
        click(top(auth), R.id.btn_signup);
        pickCountry(auth, top(auth).getView().findViewById(R.id.et_countrycode), "yemen");
        type(top(auth), R.id.et_phonenumber, phone);
        click(top(auth), R.id.btn_signup);
        waitFor(() -> top(auth) instanceof NewOtpFragment);
        return auth;
    }

    /** The sign-up form as the OTP screen opens it, once the server took the code it sent. */
    private AuthenticationActivity atSignUpForm(String phone) {
        AuthenticationActivity auth = atOtp(phone);
        type(top(auth), R.id.otp_edit_box, backend.sentOtp(phone));
        click(top(auth), R.id.verify_otp_btn);
        waitFor(() -> top(auth) instanceof SignUpFragment);
        return auth;
    }

    /** Logs in from the login screen, ticking remember-me if asked; then logs out as HomeActivity's logout leaves it. */
    private void logIn(AuthenticationActivity auth, String phone, boolean tick) {
        type(top(auth), R.id.et_email, phone);
        type(top(auth), R.id.et_password, "secret1");
        if (tick) {
            click(top(auth), R.id.pass_checked);
        }
        click(top(auth), R.id.btn_login);
        // The login reply is asynchronous. The first started intent marks its arrival and must be
        // HomeActivity.
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next(auth).getComponent().getClassName());
        assertEquals("true", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));
        // Reset so the next splash start lands on the authentication screens instead of Home.
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "false");
    }

    private void pickCountry(Activity activity, View field, String search) {
        click(field);
        CountryCodeDialog dialog = (CountryCodeDialog) dialogFragment(activity, CountryCodeDialog.class);
        ((TextView) dialog.getView().findViewById(R.id.edAutocompleteTextView)).setText(search);
        ListView list = dialog.getView().findViewById(R.id.lstcountry);
        // The filter runs on the list's adapter, and waiting for a single row makes the click hit
        // the searched country.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        idle();
    }

    private DialogFragment dialogFragment(Activity activity, Class<?> cls) {
        // Idling first commits pending fragment transactions so a just-shown dialog can be found.
        // Returns null when none has that tag.
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(cls.getName());
    }

    private Activity follow(Activity from) {
        Intent intent = next(from);
        try {
            // The activity is built with the started intent, so its extras reach the next screen.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Intent next(Activity activity) {
        // Pops the intent, so each intent is seen once, and null means nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Fragment top(AuthenticationActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /**
     * Unlike click, this does not idle, so watchers triggered by setText run synchronously and
     * nothing else is advanced.
     */
    private void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    /** The message of the error bar on screen under root (SnackBarAlert shows it in textviewError). */
    private String snackbar(View root) {
        List<View> bars = findAll(root, R.id.textviewError);
        // With several bars present, the last one found in traversal order is taken as the current
        // message. Returns null when none is shown.
        return bars.isEmpty() ? null : ((TextView) bars.get(bars.size() - 1)).getText().toString();
    }

    /**
     * Depth-first search that includes root itself, collecting every view with the id, not just
     * the first.
     */
    private List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
