package com.quamelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.quamelix.application.ULTIMATE;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

/**
 * Runs each test against the backend stand-in on the port that MAINURL names, on a device with
 * location on and permitted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected BackendServer backend;
    private TimeZone zone;

    @Before
    public void startBackend() throws Exception {
        // Saved so that a test changing the default time zone does not carry it into the next
        // test; restored in stopBackend.
        zone = TimeZone.getDefault();
        app = RuntimeEnvironment.getApplication();
        // The backend listens on MAINURL's own port, so the app's requests reach it unchanged.
        backend = BackendServer.start(Uri.parse(app.getString(R.string.MAINURL)).getPort());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location is permitted and GPS is on in every test, so no location-off dialog appears
        // unless a test turns both providers off.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    /** Runs the main looper until the condition holds, while background calls finish; fails after 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline: idling the looper does not advance the background HTTP threads,
        // which need real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A short pause lets background calls progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of a string resource as the screen in front shows it, in the language it runs in. */
    protected String string(int id) {
        // Read from the activity in front, not from app, so the text comes in the locale that
        // screen uses.
        return ULTIMATE.currentActivity.getString(id);
    }

    /** Logs the seeded user in on the backend and stores the reply as LoginFragment does. */
    protected JSONObject logInSeededUser() throws Exception {
        // The seeded phone and password, sent as a PUT form to the login path.
        Request request = new Request.Builder().url(app.getString(R.string.MAINURL) + app.getString(R.string.LOGIN))
                .put(new FormBody.Builder().add("phone", "777123456").add("password", "secret1").add("device_type", "A").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject user = new JSONObject(response.body().string()).getJSONObject("data");
            // The two stored_user keys that mark a user as logged in.
            DataToPref.setSharedPreferanceData(app, "stored_user", "data", user.toString());
            DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "true");
            return user;
        }
    }
}
