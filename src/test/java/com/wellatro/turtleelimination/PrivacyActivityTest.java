/*
 * Drives the consent gate on launch: the package's launcher intent must open PrivacyActivity. On a
 * first run it shows a non-cancelable agreement dialog in a WebView. Accepting stores
 * PrivacyAccepted in the "PlayerPrefs" preferences and hands over to MainActivity, refusing
 * finishes without a record, and a stored acceptance skips the dialog. Robolectric gives each test
 * a fresh application, so every test starts without consent unless it writes it.
 */
package com.wellatro.turtleelimination;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);

    private PrivacyActivity launch() {
        // Using the manifest's launcher intent instead of building one also proves PrivacyActivity
        // is the declared entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /**
     * Shared check after consent: the next activity must be MainActivity and resolvable from the
     * manifest, and the privacy screen must be finishing.
     */
    private void assertStartedMain(PrivacyActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsAgreement() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The dialog's custom view is a WebView. The HTML passed to loadDataWithBaseURL must start
        // with the welcome text and contain both agreement and policy links.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("欢迎使用本游戏"));
        assertTrue(html.contains("《用户协议》</a>") && html.contains("《隐私政策》</a>"));
    }

    @Test
    public void acceptStoresConsentAndStartsGame() {
        PrivacyActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Button handlers may post work to the main looper, and idling runs it before the
        // preference and activity checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("PrivacyAccepted", false));
        assertStartedMain(activity);
    }

    @Test
    public void rejectClosesAndAsksAgain() {
        PrivacyActivity activity = launch();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Refusal must leave no key at all, not a stored false, so the next launch still counts as
        // a first run.
        assertFalse(prefs.contains("PrivacyAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        launch();
        // The relaunch must build and show a new dialog instead of reusing the refused one.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void launchAfterConsentStartsGameStraightAway() {
        // commit() writes synchronously, so the value is stored before the activity reads it
        // during creation.
        prefs.edit().putBoolean("PrivacyAccepted", true).commit();
        PrivacyActivity activity = launch();
        // Null means this test never created a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStartedMain(activity);
    }
}
