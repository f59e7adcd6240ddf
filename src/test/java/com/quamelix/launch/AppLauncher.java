package com.quamelix.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host, Robolectric, outside surefire: mvn -q test-compile exec:exec@launch
 */
public class AppLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[launch] failed: " + failure.getTrace());
        }
        // Exit status is 0 only when LaunchApp passes, so the exec step fails otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
