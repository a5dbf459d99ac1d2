/*
 * Base class for the screen tests. Before each test it starts an ApiServer with two accounts and
 * points api.baseUrl at it; after each test it stops the server and clears the setting, so a test
 * that repoints the setting affects only itself. Helpers start activities, follow the last started
 * intent to the next screen, type and click by view id, and poll the main looper until answers
 * from background threads arrive. screenText walks the view tree depth first and returns the
 * visible text as one string for assertions.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ApiServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens against the backend stand-in, which the api.baseUrl setting points the
 * app's requests at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * A new server per test, used by subclasses to post data directly.
     */
    public ApiServer server;

    @Before
    public void startBackend() {
        server = ApiServer.start(0, "admin:secret:Ada Admin:administrator", "reporter:secret:Rita Report:report");
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** Runs the main looper until the condition holds: answers arrive from a background thread. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 10 seconds. The condition is checked before each pass, so an already true
        // condition returns at once. Each pass runs pending main-looper tasks, then sleeps 5 ms to
        // let background threads move on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog with that message. */
    public static void waitForDialog(String message) {
        // The latest dialog may be an older one, so this keeps waiting until its message matches
        // exactly.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the activity started last, with its intent; it must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so a second next for the same
        // start gets nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Every shown text of the screen, its toolbar's title first, a line each; [hint] for an empty field. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        appendTexts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    static void appendTexts(View view, StringBuilder text) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty text wins over the hint. An empty field with hint "Name" gives "[Name]\n", and
        // an empty one with no hint adds nothing. Buttons are TextViews, so their labels appear
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            text.append('[').append(((TextView) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
