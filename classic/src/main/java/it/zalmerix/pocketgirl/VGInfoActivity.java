/*
 * Shows the info screen: a title made of the app name and the installed version, buttons that open
 * social pages, a button whose role depends on the VGUtils build flags, and a close button. Each
 * link first checks for a connection through VGUtils and shows its no-connection dialog if there
 * is none. Otherwise it looks for the official app among the activities that can handle an
 * app-specific URI, and falls back to the web page in a browser. Both Instagram links share one
 * helper that puts a username into the app URI and the web URI.
 */
package it.zalmerix.pocketgirl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * The screen opened by the info button.
 */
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

        appNameTextView = (TextView) findViewById(R.id.app_name_text_view);
        String titleText = getResources().getString(R.string.app_name);
        // Shown only if the package lookup below fails.
        String version = "8.1";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With app name "X" and versionName "2.0", the title reads "X v. 2.0".
        titleText = titleText + " v. " + version;
        appNameTextView.setText(titleText);

        facebookButton = (Button) findViewById(R.id.facebook_button);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!VGUtils.isInternetConnectionAvailable(getBaseContext())) {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                    return;
                }

                //If Facebook App is available open page in the app
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
                boolean facebookFound = false;
                // Every activity able to handle the app URI is listed, but only one from the
                // Facebook app package triggers the in-app open; other handlers of the scheme are
                // passed over in favour of the web page.
                List<ResolveInfo> otherApps = getBaseContext().getPackageManager().queryIntentActivities(facebookIntent, 0);
                for (ResolveInfo otherApp: otherApps) {
                    if (otherApp.activityInfo.applicationInfo.packageName.equals("com.facebook.katana")) {
                        startActivity(facebookIntent);
                        facebookFound = true;
                        break;
                    }
                }
                //If Facebook App is not available open page in the browser
                if (!facebookFound) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio/"));
                    startActivity(webIntent);
                }
            }
        });
        instagramButton = (Button) findViewById(R.id.instagram_button);
        initInstagramButtonWithUsername(instagramButton, "example_studio");

        modelInstagramButton = (Button) findViewById(R.id.pocket_girl_instagram_button);
        // In non-PRO Classic builds this button becomes a store link for the Asian free version,
        // and in other non-PRO builds it gets no listener. In PRO builds it opens a model's
        // Instagram profile chosen by variant.
        if (!VGUtils.isPRO) {
            TextView modelTextView = (TextView) findViewById(R.id.pocket_girl_instagram_label);
            if (VGUtils.isClassic) {
                modelTextView.setText(getBaseContext().getResources().getString(R.string.try_asian_version_now));

                modelInstagramButton.setBackgroundResource(R.drawable.icon_asian);
                //Apply density conversion
                float scale = getResources().getDisplayMetrics().density;
                // 100 dp is converted to pixels and rounded, so at density 2.0 it is 100*2.0+0.5 =
                // 200.5, cast to 200. The same value is used for width and height.
                int heightPx = (int) (100 * scale + 0.5f);
                ViewGroup.LayoutParams params = modelInstagramButton.getLayoutParams();
                params.height = heightPx;
                params.width = heightPx;
                modelInstagramButton.setLayoutParams(params);
                modelInstagramButton.requestLayout();

                modelInstagramButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Context ctx = view.getContext();
                        if (VGUtils.isInternetConnectionAvailable(ctx)) {
                            VGUtils.openAsianFreeStoreAppPage(ctx);
                        } else {
                            VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                        }
                    }
                });
            }
        } else {
            // The two flags are checked separately, so if both were set the second listener would
            // replace the first.
            if (VGUtils.isClassic) {
                initInstagramButtonWithUsername(modelInstagramButton, "example.model.one");
            }
            if (VGUtils.isAsian) {
                initInstagramButtonWithUsername(modelInstagramButton, "example.model.two");
            }
        }

        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initInstagramButtonWithUsername(Button button, final String instagramUserName) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!VGUtils.isInternetConnectionAvailable(getBaseContext())) {
                    VGUtils.showInternetNotAvailableDialog(getFragmentManager());
                    return;
                }

                //If Instagram App is available open page in the app
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username="+instagramUserName));
                boolean instagramFound = false;
                List<ResolveInfo> otherApps = getBaseContext().getPackageManager().queryIntentActivities(instagramIntent, 0);
                for (ResolveInfo otherApp: otherApps) {
                    if (otherApp.activityInfo.applicationInfo.packageName.equals("com.instagram.android")) {
                        startActivity(instagramIntent);
                        instagramFound = true;
                        break;
                    }
                }
                //If Instagram App is not available open page in the browser
                if (!instagramFound) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"+instagramUserName+"/"));
                    startActivity(webIntent);
                }
            }
        });
    }
}
