/*
 * Opens VGInfoActivity through the main screen's info button. It checks the name and version text,
 * the VIEW intent each link button starts and the close button. When offline, each link must show
 * the no-internet dialog instead of starting anything.
 */
package it.zalmerix.pocketgirl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VGInfoActivityTest extends ScreenTestBase {

    private VGInfoActivity openInfo() {
        VGActivity activity = launch(false).get();
        click(activity, R.id.info_button);
        return follow(activity, VGInfoActivity.class);
    }

    private String text(VGInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void infoShowsNameAndVersionAndOpensThePages() {
        Uri instagramApp = Uri.parse("instagram://user?username=example_studio");
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.applicationInfo = app.getApplicationInfo();
        instagram.activityInfo.applicationInfo.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, instagramApp), instagram);

        VGInfoActivity info = openInfo();
        assertEquals("Pocket Girl v. 8.1", text(info, R.id.app_name_text_view));
        click(info, R.id.facebook_button);
        assertEquals(Uri.parse("https://www.facebook.com/examplestudio/"), nextStartedUri(info));
        click(info, R.id.instagram_button);
        assertEquals(instagramApp, nextStartedUri(info));
        assertEquals(app.getString(R.string.try_asian_version_now), text(info, R.id.pocket_girl_instagram_label));
        click(info, R.id.pocket_girl_instagram_button);
        assertEquals(Uri.parse("market://details?id=com.teldavik.pocketgirl.asian"), nextStartedUri(info));
        click(info, R.id.close_button);
        assertTrue(info.isFinishing());
    }

    @Test
    public void withoutConnectionEachLinkShowsTheNoInternetDialog() {
        VGInfoActivity info = openInfo();
        goOffline();
        // The three link buttons are checked in turn: none starts an activity, and each dialog is
        // closed with OK before the next click.
        for (int button : new int[] {R.id.facebook_button, R.id.instagram_button, R.id.pocket_girl_instagram_button}) {
            click(info, button);
            assertNull(shadowOf(info).getNextStartedActivity());
            assertDialogClosesOnOk(info, "No internet dialog", R.string.no_internet_message);
        }
    }
}
