/*
 * Checks the program's startup with Robolectric: the application context must be my_application
 * with ANImageLoader.sInstance already set, and the package's launch intent must name
 * Splash_screen. After exactly 3000 ms of main-looper time the splash must start Login and finish
 * itself, and Login must show username and password fields.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.androidnetworking.internal.ANImageLoader;

import java.time.Duration;

import org.junit.Test;

/** The program's start: the Application, then the launcher screen as Android starts it. */
public class StartTest extends ScreenTest {

    @Test
    public void applicationStartsAndSplashOpensLoginAfterThreeSeconds() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof my_application);
        assertNotNull(ANImageLoader.sInstance);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash_screen.class.getName(), launch.getComponent().getClassName());
        Splash_screen splash = start(Splash_screen.class, launch);
        // Advancing the paused main looper 2900 ms and then 100 more pins the delay: no activity
        // may start before 3000 ms, and Login must have started once the clock reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Login login = next(splash, Login.class);
        assertTrue(splash.isFinishing());

        String screen = screenText(login);
        System.out.println(screen);
        // The screen text is the failure message, so a miss shows what was drawn instead.
        assertTrue(screen, screen.contains("[Username]") && screen.contains("[Password]"));
    }
}
