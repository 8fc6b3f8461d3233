/*
 * Tests the tutorial in both ways it opens: on a first run through launch(true), and from the help
 * button. Each next click shows the next page's image and text over four pages. The last page
 * shows close, and on a first run it turns next into a do-not-show-again button that stores 0
 * under "firstrun".
 */
package com.teldavik.pocketgirl.asian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VGTutorialActivityTest extends ScreenTestBase {

    /**
     * Checks which drawable resource the background was created from, and the page's text.
     */
    private void assertPage(VGTutorialActivity tutorial, int image, int text) {
        ImageView imageView = (ImageView) tutorial.findViewById(R.id.tutorial_bg_view);
        assertEquals(image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(text), ((TextView) tutorial.findViewById(R.id.tutorial_text_view)).getText().toString());
    }

    @Test
    public void firstRunTutorialShowsFourPagesAndDoNotShowAgainIsStored() {
        VGTutorialActivity tutorial = follow(launch(true).get(), VGTutorialActivity.class);
        assertPage(tutorial, R.drawable.tutorial_01, R.string.tutorial_text_1);
        // Close stays hidden until the last page.
        assertEquals(View.GONE, tutorial.findViewById(R.id.close_button).getVisibility());
        click(tutorial, R.id.next_button);
        assertPage(tutorial, R.drawable.tutorial_02, R.string.tutorial_text_2);
        click(tutorial, R.id.next_button);
        assertPage(tutorial, R.drawable.tutorial_03, R.string.tutorial_text_3);
        click(tutorial, R.id.next_button);
        assertPage(tutorial, R.drawable.tutorial_04, R.string.tutorial_text_4);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.close_button).getVisibility());
        assertEquals(app.getString(R.string.do_not_show_again), ((Button) tutorial.findViewById(R.id.next_button)).getText().toString());

        // On the last page of a first run, next stores the choice and closes the tutorial.
        click(tutorial, R.id.next_button);
        assertEquals(0, prefs.getInt("firstrun", 1));
        assertTrue(tutorial.isFinishing());
        // A new first-run launch now reads the stored 0 and starts no tutorial.
        assertNull(shadowOf(launch(true).get()).getNextStartedActivity());
    }

    @Test
    public void helpTutorialEndsWithCloseOnly() {
        VGActivity activity = launch(false).get();
        click(activity, R.id.help_button);
        VGTutorialActivity tutorial = follow(activity, VGTutorialActivity.class);
        // Three clicks go from page one to page four.
        for (int i = 0; i < 3; i++) {
            click(tutorial, R.id.next_button);
        }
        // Opened from help, next is not clickable on the last page, so close is the only way out.
        assertFalse(tutorial.findViewById(R.id.next_button).isClickable());
        click(tutorial, R.id.close_button);
        assertTrue(tutorial.isFinishing());
        // "firstrun" is still the 0 that launch(false) stored.
        assertEquals(0, prefs.getInt("firstrun", 1));
    }
}
