package com.teldavik.pocketgirl.asian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells that there is no internet connection. OK closes it.
 */
public class NoInternetDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is the style that the caller set with setStyle.
        return new AlertDialog.Builder(getActivity(), getTheme())
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
