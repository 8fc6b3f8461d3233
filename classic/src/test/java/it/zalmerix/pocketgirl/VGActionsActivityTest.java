/*
 * Drives the action picker end to end under Robolectric. A word is typed into VGActivity and its
 * action button clicked, and the for-result intent that starts is used to build VGActionsActivity.
 * The picker's result is then handed back, so the clip VGActivity plays can be checked. The
 * controller, request and actions fields are shared, so openActionsAfter must run before
 * backToVGActivity within one test. Each row check compares a list row with the VGUtils name,
 * preview and new-mark entries at the same index.
 */
package it.zalmerix.pocketgirl;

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
     * Asserts that the click started VGActionsActivity for a result, and returns that request so
     * its intent can build the picker and later carry the result back.
     */
    private ShadowActivity.IntentForResult openActions(VGActivity activity) {
        click(activity, R.id.action_button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VGActionsActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Builds row i fresh from the adapter and checks it against VGUtils entry i; newMark is a View
     * visibility constant, VISIBLE when the new marker shows and GONE when it is hidden.
     */
    private void assertRow(ListView list, int i, int preview, int newMark) {
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(VGUtils.possibleActions[i], ((TextView) row.findViewById(R.id.action_name)).getText().toString());
        assertEquals(preview, shadowOf(((ImageView) row.findViewById(R.id.action_preview)).getDrawable()).getCreatedFromResId());
        assertEquals(newMark, row.findViewById(R.id.action_new).getVisibility());
    }

    private ActivityController<VGActivity> controller;
    private ShadowActivity.IntentForResult request;
    private VGActionsActivity actions;

    /** Types the word into VGActivity, then opens the actions screen from it. */
    private ListView openActionsAfter(String word) {
        controller = launch(false);
        send(controller.get(), word);
        request = openActions(controller.get());
        // Pausing VGActivity before the picker is built matches the lifecycle of a for-result
        // launch, so the resume in backToVGActivity is a valid transition.
        controller.pause();
        actions = Robolectric.buildActivity(VGActionsActivity.class, request.intent).setup().get();
        return (ListView) actions.findViewById(R.id.actions_list_view);
    }

    /** Hands the actions screen's result back to VGActivity and resumes it, as Android does. */
    private VGActivity backToVGActivity() {
        // The stored request intent is replayed with RESULT_OK and the picker's own result intent,
        // and the result is delivered before the resume.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(actions).getResultIntent());
        controller.resume();
        return controller.get();
    }

    @Test
    public void pickedUnlockedActionIsPlayedByVGActivity() {
        // Typing kiss first unlocks action 15, so its row must show the unlocked preview with the
        // new marker visible.
        ListView list = openActionsAfter("kiss");
        assertEquals(VGUtils.possibleActions.length, list.getCount());
        assertRow(list, 15, VGUtils.actionPreviews[15], View.VISIBLE);

        // Clicking row 15 must finish the picker with RESULT_OK and kiss in the videoToPlay extra,
        // which VGActivity turns back into clip 15 and a toast without the new-action suffix,
        // since the word was already typed.
        list.performItemClick(null, 15, 15);
        assertTrue(actions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(actions).getResultCode());
        assertEquals("kiss", shadowOf(actions).getResultIntent().getStringExtra("videoToPlay"));

        assertEquals(VGUtils.actionsVideoCodes[15], clip(backToVGActivity()));
        assertEquals("kiss", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedActionPlaysTheClipItsPreviewShows() {
        // bend is typed before the picker opens and row 18 is clicked; entry names are compared
        // rather than ids, because a drawable and a raw clip get different ids even when they
        // share a name.
        ListView list = openActionsAfter("bend");
        View row = list.getAdapter().getView(18, null, list);
        int preview = shadowOf(((ImageView) row.findViewById(R.id.action_preview)).getDrawable()).getCreatedFromResId();

        list.performItemClick(null, 18, 18);
        assertEquals(app.getResources().getResourceEntryName(preview), app.getResources().getResourceEntryName(clip(backToVGActivity())));
    }

    @Test
    public void lockedActionCantBePickedAndCloseGoesBack() {
        VGActivity activity = launch(false).get();
        VGActionsActivity actions = Robolectric.buildActivity(VGActionsActivity.class, openActions(activity).intent).setup().get();
        ListView list = (ListView) actions.findViewById(R.id.actions_list_view);
        // With nothing typed, row 0 shows the locked preview and no new marker, and clicking it
        // leaves the picker open.
        assertRow(list, 0, VGUtils.lockedActionPreviews[0], View.GONE);

        list.performItemClick(null, 0, 0);
        assertFalse(actions.isFinishing());
        // Close finishes the picker with RESULT_CANCELED rather than OK.
        click(actions, R.id.close_button);
        assertTrue(actions.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(actions).getResultCode());
    }
}
