/*
 * Checks app-wide helpers inside a Robolectric app: named preference files, the locale and API
 * language taken from the stored language, the seeding of saved places when the home screen
 * starts, and the crash handler that keeps a report on disk and uploads it at the next start. Each
 * test builds real activities so their startup code runs, then reads the results through the
 * inherited app context and backend.
 */
package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.database.Cursor;
import android.view.View;

import com.quamelix.activity.HomeActivity;
import com.quamelix.activity.SplashScreen;
import com.quamelix.database.DBHandler;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.SharedPreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OwnClassesTest extends AppTestBase {

    @Test
    public void preferencesAreKeptPerNamedFileAndAMissingKeyReadsAsEmpty() {
        // Writes under the file name "stored_user"; the read below uses the same file and key, so
        // it must return the same string.
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "true");
        assertEquals("true", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));
        // Same key, other file: absent. NewDriverArrivingFragment compares the result with "" by reference.
        assertSame("", DataToPref.getSharedPreferanceData(app, "order", Constant.ISLOGIN));
    }

    @Test
    public void storedLanguageSetsTheLocaleOfEveryActivityAndTheApiLanguage() {
        // Nothing in this test has stored a language yet, so the Arabic, right-to-left result is
        // the starting state.
        SplashScreen arabic = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertLocale(arabic, "ar", View.LAYOUT_DIRECTION_RTL);
        // The API header value is a static field that reflects whichever activity started last, so
        // it is checked right after each build.
        assertEquals("arabic", Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE);

        // Storing English and then building a second activity shows the language is read at each
        // activity start, not once per process.
        SharedPreferenceHelper.setSharedPreferenceString(app, SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.EN_LANG);
        SplashScreen english = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertLocale(english, "en", View.LAYOUT_DIRECTION_LTR);
        assertEquals("english", Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE);
    }

    @Test
    public void firstStartOfHomeAddsTheHomeAndWorkPlacesOnce() throws Exception {
        logInSeededUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second HomeActivity on the same database shows the seeding does not repeat: the list
        // must hold exactly two rows, not four.
        Robolectric.buildActivity(HomeActivity.class).setup();

        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor; the expected list puts home before work, so the
        // query's row order matters.
        try (Cursor cursor = new DBHandler(app).getPlaces()) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(DBHandler.KEY_NAME)));
            }
        }
        List<String> expected = new ArrayList<>();
        expected.add(home.getString(R.string.add_home));
        expected.add(home.getString(R.string.add_work));
        assertEquals(expected, names);
    }

    @Test
    public void aCrashIsKeptAndSentToTheCrashCollectorOnTheNextStart() {
        // The process handler is saved and cleared so the activity finds no handler and installs
        // its own; the finally block puts the saved one back for later tests.
        Thread.UncaughtExceptionHandler processDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // Calling the installed handler directly stands in for a crash without ending the test
            // thread.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("ride screen broke"));
            File kept = new File(app.getFilesDir(), "crash_report.txt");
            assertTrue(kept.exists());

            // Another screen of the same (dying) process neither chains a second handler nor sends.
            Robolectric.buildActivity(SplashScreen.class).setup();
            // The same instance means the second start neither wrapped nor replaced the handler.
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

            // The next process starts without the handler; its first screen sends the report to
            // the collector (not to the address written in BaseActivity) and drops it.
            Thread.setDefaultUncaughtExceptionHandler(null);
            Robolectric.buildActivity(SplashScreen.class).setup();
            // The upload is awaited by polling until the kept file is gone; the backend must then
            // hold exactly one report.
            waitFor(() -> !kept.exists());
            List<Map<String, String>> reports = backend.getCrashReports();
            assertEquals(1, reports.size());
            assertTrue(reports.get(0).get("report").contains("IllegalStateException: ride screen broke"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(processDefault);
        }
    }

    /**
     * Reads the first locale of the activity's resources and its layout direction, both of which
     * the language switch changes.
     */
    private static void assertLocale(SplashScreen activity, String language, int direction) {
        Configuration configuration = activity.getResources().getConfiguration();
        assertEquals(language, configuration.getLocales().get(0).getLanguage());
        assertEquals(direction, configuration.getLayoutDirection());
    }
}
