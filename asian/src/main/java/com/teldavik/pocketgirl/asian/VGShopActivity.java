/*
 * Checks for a connected network when the get-PRO button is tapped: with one, the PRO store page
 * opens; without one, the no-internet dialog is shown. The close button just finishes the screen.
 */
package com.teldavik.pocketgirl.asian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Shop screen of the free build, leading to the PRO version's store page.
 */
public class VGShopActivity extends AppCompatActivity {

    private Button getPROButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vgshop);

        getPROButton = (Button)this.findViewById(R.id.get_pro_button);

        getPROButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The check runs on every tap rather than once at creation, so a connection that
                // appears or drops while the screen is open is noticed.
                if (VGUtils.isInternetConnectionAvailable(VGShopActivity.this.getBaseContext())) {
                    VGUtils.openAsianPROStoreAppPage(VGShopActivity.this);
                } else {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                }
            }
        });

        closeButton = (Button)this.findViewById(R.id.close_button);

        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                VGShopActivity.this.finish();
            }
        });

    }
}
