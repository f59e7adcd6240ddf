package com.quamelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamelix.Tutorial.TutorialActivity;
import com.quamelix.activity.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobTest extends AppTestBase {

    @Test
    public void firstStartShowsTheTutorialAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TutorialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
