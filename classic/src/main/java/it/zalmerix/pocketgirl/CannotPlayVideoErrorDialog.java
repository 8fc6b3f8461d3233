package it.zalmerix.pocketgirl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells that a clip can't be played. OK closes it.
 */
public class CannotPlayVideoErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is the style that the caller set with setStyle.
        return new AlertDialog.Builder(getActivity(), getTheme())
                .setMessage(R.string.cannot_play_video_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
