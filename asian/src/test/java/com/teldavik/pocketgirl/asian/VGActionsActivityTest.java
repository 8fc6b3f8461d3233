/*
 * Tests the actions screen reached from VGActivity's action button. The button must start
 * VGActionsActivity for a result, and each row must show its word, its preview and its new mark.
 * Picking an unlocked action returns its word, which VGActivity then plays once resumed. A locked
 * row does nothing, and close cancels.
 */
package com.teldavik.pocketgirl.asian;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VGActionsActivityTest extends ScreenTestBase {

    /**
     * The returned request's intent is reused both to build the actions screen and to route the
     * result back to VGActivity.
     */
    private ShadowActivity.IntentForResult openActions(VGActivity activity) {
        click(activity, R.id.action_button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VGActionsActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Builds row i straight from the adapter with no recycled view, then checks word i, the
     * resource the preview was created from, and the mark's visibility, either View.VISIBLE or
     * View.GONE.
     */
    private void assertRow(ListView list, int i, int preview, int newMark) {
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(VGUtils.possibleActions[i], ((TextView) row.findViewById(R.id.action_name)).getText().toString());
        assertEquals(preview, shadowOf(((ImageView) row.findViewById(R.id.action_preview)).getDrawable()).getCreatedFromResId());
        assertEquals(newMark, row.findViewById(R.id.action_new).getVisibility());
    }

    @Test
    public void pickedUnlockedActionIsPlayedByVGActivity() {
        ActivityController<VGActivity> controller = launch(false);
        VGActivity activity = controller.get();
        // Sending "kiss" first unlocks index 15 and marks it new, so its row shows the full
        // preview along with the mark.
        send(activity, "kiss");
        ShadowActivity.IntentForResult request = openActions(activity);
        // Pausing VGActivity mirrors the platform order: the caller is paused while the other
        // screen is up, and it receives the result before it resumes.
        controller.pause();
        VGActionsActivity actions = Robolectric.buildActivity(VGActionsActivity.class, request.intent).setup().get();
        ListView list = (ListView) actions.findViewById(R.id.actions_list_view);
        assertEquals(VGUtils.possibleActions.length, list.getCount());
        assertRow(list, 15, VGUtils.actionPreviews[15], View.VISIBLE);

        // Even with a null view, the item click listener is called with position 15.
        list.performItemClick(null, 15, 15);
        assertTrue(actions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(actions).getResultCode());
        assertEquals("kiss", shadowOf(actions).getResultIntent().getStringExtra("videoToPlay"));

        // The result arrives while VGActivity is paused. The clip is checked only after resume,
        // which is when the picked word is expected to play.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(actions).getResultIntent());
        controller.resume();
        assertEquals(VGUtils.actionsVideoCodes[15], clip(activity));
        // No new suffix, because the first send already discovered the action.
        assertEquals("kiss", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedActionCantBePickedAndCloseGoesBack() {
        // Nothing has been sent yet, so row 0 is locked and has no mark.
        VGActivity activity = launch(false).get();
        VGActionsActivity actions = Robolectric.buildActivity(VGActionsActivity.class, openActions(activity).intent).setup().get();
        ListView list = (ListView) actions.findViewById(R.id.actions_list_view);
        assertRow(list, 0, VGUtils.lockedActionPreviews[0], View.GONE);

        // A click on a locked row must leave the screen open.
        list.performItemClick(null, 0, 0);
        assertFalse(actions.isFinishing());
        click(actions, R.id.close_button);
        assertTrue(actions.isFinishing());
        // Close sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(actions).getResultCode());
    }
}
