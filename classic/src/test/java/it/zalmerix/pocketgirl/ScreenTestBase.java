/*
 * Shared setup and helpers for Robolectric tests of the app's screens. Before each test it clears
 * the in-memory new-action marks and binds app and prefs, which later helpers use. A test launches
 * VGActivity, acts through send and click, reads the playing clip with clip, and passes started
 * intents to follow or nextStartedUri.
 */
package it.zalmerix.pocketgirl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: VGActivity launched, its field typed into, its buttons clicked,
 * and each intent it starts followed into the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected Context app;
    protected SharedPreferences prefs;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Same file name VGUtils uses, so tests can seed or read discovered actions under their
        // index keys.
        prefs = app.getSharedPreferences("MPG", Context.MODE_PRIVATE);
        // VGUtils keeps the "new" marks in a static list, which a real process starts empty.
        Field newActions = VGUtils.class.getDeclaredField("newActions");
        // The list is private and static, so it is opened by reflection and read with a null
        // instance.
        newActions.setAccessible(true);
        ((List<?>) newActions.get(null)).clear();
    }

    protected ActivityController<VGActivity> launch(boolean firstRun) {
        if (!firstRun) {
            // Writes firstrun as 0 before the activity is built, so VGActivity sees it during
            // setup; a true argument leaves the key untouched.
            prefs.edit().putInt("firstrun", 0).commit();
        }
        return Robolectric.buildActivity(VGActivity.class).setup();
    }

    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Consumes the recorded intent, so the next call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected void click(Activity activity, int buttonId) {
        // performClick returns true only when a listener ran, so a button without one fails here.
        assertTrue(activity.findViewById(buttonId).performClick());
        // Runs posted main-thread work, such as a dialog fragment's commit, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void send(VGActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_text)).setText(text);
        click(activity, R.id.send_button);
    }

    protected int clip(VGActivity activity) {
        String uri = shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
        assertTrue(uri, uri.startsWith("android.resource://it.zalmerix.pocketgirl/"));
        // The last URI segment is read as the resource id, so a URI ending in /42 gives 42,
        // comparable with R.raw values.
        return Integer.parseInt(Uri.parse(uri).getLastPathSegment());
    }

    protected Uri nextStartedUri(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    protected void goOffline() {
        // With no active network, isInternetConnectionAvailable returns false, so the shop's PRO
        // button shows the no-internet dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The dialog is up in CustomDialogTheme with its message, and OK closes it. */
    protected void assertDialogClosesOnOk(Activity activity, String tag, int message) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertEquals(R.style.CustomDialogTheme, fragment.getTheme());
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
