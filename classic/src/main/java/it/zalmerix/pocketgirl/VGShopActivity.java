/*
 * Shows a two-button screen: one opens the PRO store page when a network is available and
 * otherwise shows the no-internet dialog, the other closes the screen.
 */
package it.zalmerix.pocketgirl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The screen opened by the shop button of the free build. It leads to the PRO version's store
 * page.
 */
public class VGShopActivity extends AppCompatActivity {

    private Button getPROButton;

    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vgshop);

        getPROButton = (Button) findViewById(R.id.get_pro_button);
        getPROButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Context ctx = view.getContext();
                // The check runs on every click, so a connection lost after the screen opened
                // still leads to the dialog.
                if (VGUtils.isInternetConnectionAvailable(ctx)) {
                    // Tries a market: link first and falls back to the Play Store web address when
                    // no app handles it.
                    VGUtils.openPROStoreAppPage(ctx);
                } else {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                }
            }
        });

        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ends only this screen; no result is set for the caller.
                finish();
            }
        });
    }
}
