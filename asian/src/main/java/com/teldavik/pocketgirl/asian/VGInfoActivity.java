/*
 * Shows an about screen with the app name and installed version name, buttons for the game's
 * Facebook page and Instagram profiles, and a close button that finishes the activity. Each social
 * button first asks VGUtils whether a connection exists. It then opens the service's own app when
 * the intent resolves to that app's package, and otherwise opens the web page in a browser. The
 * second Instagram button and its label are shown only in PRO builds.
 */
package com.teldavik.pocketgirl.asian;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class VGInfoActivity extends AppCompatActivity {

    private TextView appNameTextView;
    private Button facebookButton;
    private Button instagramButton;
    private Button modelInstagramButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vginfo);

        appNameTextView = (TextView)this.findViewById(R.id.app_name_text_view);
        String titleText = getResources().getString(R.string.app_name);
        // This fallback is shown only if the package manager cannot find this package. Otherwise
        // versionName replaces it, giving a title of the form "<app name> v. <versionName>".
        String version = "8.1";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        titleText += " v. " + version;
        appNameTextView.setText(titleText);

        facebookButton = (Button)this.findViewById(R.id.facebook_button);

        facebookButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Without a connection, a VGUtils dialog is shown and nothing is launched.
                if (VGUtils.isInternetConnectionAvailable(VGInfoActivity.this.getBaseContext())) {

                    boolean facebookAppFound = false;

                    Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));

                    List<ResolveInfo> otherApps = getBaseContext().getPackageManager().queryIntentActivities(facebookAppIntent, 0);
                    for (ResolveInfo otherApp: otherApps) {
                        if (otherApp.activityInfo.applicationInfo.packageName.equals("com.facebook.katana")) {
                            VGInfoActivity.this.startActivity(facebookAppIntent);
                            facebookAppFound = true;
                            break;
                        }
                    }

                    // The browser is used when the Facebook app is absent or does not handle the
                    // URI.
                    if (!facebookAppFound) {
                        //try facebook in browser
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegame/"));
                        VGInfoActivity.this.startActivity(i);
                    }
                } else {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                }
            }
        });

        instagramButton = (Button)this.findViewById(R.id.instagram_button);
        this.initInstagramButtonWithUsername(instagramButton, "example_game");

        modelInstagramButton = (Button)this.findViewById(R.id.pocket_girl_instagram_button);
        // Outside PRO, both the label and the button are hidden and no listener is set. In PRO the
        // username depends on isClassic and isAsian. If both are true, the second call replaces
        // the first listener. If neither is true, the button stays visible with no listener.
        if (!VGUtils.isPRO) {
            TextView modelTextView = (TextView)this.findViewById(R.id.pocket_girl_instagram_label);
            modelTextView.setVisibility(View.GONE);
            modelInstagramButton.setVisibility(View.GONE);
        } else {
            if (VGUtils.isClassic) {
                this.initInstagramButtonWithUsername(modelInstagramButton, "example.model.one");
            }
            if (VGUtils.isAsian) {
                this.initInstagramButtonWithUsername(modelInstagramButton, "example_model_two");
            }
        }

        closeButton = (Button)this.findViewById(R.id.close_button);

        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                VGInfoActivity.this.finish();
            }
        });

    }

    private void initInstagramButtonWithUsername(Button button, final String instagramUserName) {

        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (VGUtils.isInternetConnectionAvailable(VGInfoActivity.this.getBaseContext())) {

                    boolean instagramAppFound = false;

                    Intent instagramAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=" + instagramUserName));

                    List<ResolveInfo> otherApps = getBaseContext().getPackageManager().queryIntentActivities(instagramAppIntent, 0);
                    for (ResolveInfo otherApp: otherApps) {
                        if (otherApp.activityInfo.applicationInfo.packageName.equals("com.instagram.android")) {
                            VGInfoActivity.this.startActivity(instagramAppIntent);
                            instagramAppFound = true;
                            break;
                        }
                    }

                    if (!instagramAppFound) {
                        //try instagram in browser
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + instagramUserName + "/"));
                        VGInfoActivity.this.startActivity(i);
                    }
                } else {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                }
            }
        });

    }
}
