/*
 * Tests VGActivity's main screen through its widgets. After a start, a typed word, a tap or a
 * finished clip, it checks which clip the video view was given, which toast appeared and what was
 * stored in the preferences. It also checks that the tutorial opens only on a first run. Clips
 * picked at random are checked only for membership in their array. Playback events are fired by
 * calling the listeners that the activity registered on the shadow video view, since no media
 * really plays.
 */
package com.teldavik.pocketgirl.asian;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VGActivityTest extends ScreenTestBase {

    /**
     * A random pick can't be predicted, so only membership in the array is asserted.
     */
    private void assertPlaysOneOf(int[] clips, VGActivity activity) {
        int clip = clip(activity);
        assertTrue(IntStream.of(clips).anyMatch(c -> c == clip));
    }

    /**
     * Sends a lone ACTION_UP, with no DOWN before it, at pixel coordinates through
     * dispatchTouchEvent, the same path a real tap takes.
     */
    private void tap(VGActivity activity, int x, int y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Calls the activity's own completion listener with a null player, as if the clip had ended.
     */
    private void finishClip(VGActivity activity) {
        shadowOf((VideoView) activity.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void firstStartPlaysAWaitingClipAndOpensTheTutorial() {
        VGActivity activity = launch(true).get();
        assertPlaysOneOf(VGUtils.waitingArray, activity);
        follow(activity, VGTutorialActivity.class);
    }

    @Test
    public void laterStartOpensNoTutorial() {
        assertNull(shadowOf(launch(false).get()).getNextStartedActivity());
    }

    @Test
    public void typedWordPlaysItsActionMarkedNewOnlyTheFirstTime() {
        VGActivity activity = launch(false).get();
        // The surrounding spaces and the capital K check that input is trimmed and lowercased
        // before the lookup.
        send(activity, " Kiss ");
        assertEquals(VGUtils.actionsVideoCodes[15], clip(activity));
        assertEquals("kiss - new action!", ShadowToast.getTextOfLatestToast());
        // Discovery is stored under the action's index as a string key, here "15" set to 1.
        assertEquals(1, prefs.getInt("15", 0));
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());

        // The same word a second time gives the plain word, since the action is no longer new.
        send(activity, "kiss");
        assertEquals("kiss", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyEntrySeveralWordsAndUnknownWordAreEachAnswered() {
        VGActivity activity = launch(false).get();
        int waiting = clip(activity);
        EditText field = (EditText) activity.findViewById(R.id.edit_text);

        // A blank entry keeps the field's text, unlike the two cases that follow.
        send(activity, "  ");
        assertEquals(app.getString(R.string.enter_command_instructions), ShadowToast.getTextOfLatestToast());
        assertEquals("  ", field.getText().toString());

        send(activity, "kiss me");
        assertEquals(app.getString(R.string.one_word_instructions), ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        // A rejected multi-word entry leaves the waiting clip in place.
        assertEquals(waiting, clip(activity));

        send(activity, "fly");
        assertEquals(app.getString(R.string.action_not_found), ShadowToast.getTextOfLatestToast());
        assertPlaysOneOf(VGUtils.notFoundArray, activity);
        // The one key is the "firstrun" 0 written by launch, so neither rejected entry nor the
        // unknown word stored a discovery.
        assertEquals(1, prefs.getAll().size());
    }

    @Test
    public void tapsOnTheTopAndCentreZonesPlayTheirClips() {
        VGActivity activity = launch(false).get();
        int w = activity.screenWidth;
        int h = activity.screenHeight;
        int waiting = clip(activity);
        // The point (w/6, 2h/3) lies left of every zone, so the clip stays the same. On a 480 by
        // 800 screen that point is (80, 533).
        tap(activity, w / 6, h * 2 / 3);
        assertEquals(waiting, clip(activity));
        // (w/2, h/12) is in the top zone and (w/2, h/2) is in the centre, and each must set its
        // own clip.
        tap(activity, w / 2, h / 12);
        assertEquals(R.raw.spmvo030, clip(activity));
        tap(activity, w / 2, h / 2);
        assertEquals(R.raw.spmvo036, clip(activity));
    }

    @Test
    public void finishedClipIsFollowedByAWaitingClipAndAllDiscoveredIsStoredOnce() {
        VGActivity activity = launch(false).get();
        send(activity, "kiss");
        finishClip(activity);
        assertPlaysOneOf(VGUtils.waitingArray, activity);
        // One discovered action is not all of them, so the flag is still 0.
        assertEquals(0, prefs.getInt("allActionsDiscovered", 0));

        // Sending every word discovers every action. The flag is only checked when a clip
        // completes, hence the second finishClip.
        for (String word : VGUtils.possibleActions) {
            send(activity, word);
        }
        finishClip(activity);
        assertEquals(1, prefs.getInt("allActionsDiscovered", 0));
    }

    @Test
    public void playbackErrorShowsTheCannotPlayDialog() {
        VGActivity activity = launch(false).get();
        VideoView videoView = (VideoView) activity.findViewById(R.id.video_view);
        // onError must return true, meaning the error is handled. Idling lets the dialog
        // fragment's show transaction commit.
        assertTrue(shadowOf(videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertDialogClosesOnOk(activity, "Cannot Play Video Dialog", R.string.cannot_play_video_message);
    }

    @Test
    @Config(qualifiers = "de")
    public void wordsFollowTheDeviceLanguage() {
        VGActivity activity = launch(false).get();
        // The "de" qualifier loads German resources, so the action words change with them: the
        // German word reaches index 15 and the English one is no longer found.
        send(activity, "küsse");
        assertEquals(VGUtils.actionsVideoCodes[15], clip(activity));
        send(activity, "kiss");
        assertPlaysOneOf(VGUtils.notFoundArray, activity);
    }
}
