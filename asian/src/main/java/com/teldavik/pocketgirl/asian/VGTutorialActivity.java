/*
 * Steps through tutorial pages: whichPage starts at 1, and each Next press advances it and swaps
 * the image and text for pages 2 to 4. Close stays hidden until page 4. There, the "firstrun" flag
 * in preferences "MPG" decides what Next does. On first run it becomes a "do not show again"
 * button that writes 0 and finishes. Otherwise it is greyed out and disabled, leaving Close as the
 * exit.
 */
package com.teldavik.pocketgirl.asian;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class VGTutorialActivity extends AppCompatActivity {

    private int whichPage = 1;

    private ImageView tutorialImageView;
    private TextView tutorialTextView;
    private Button nextButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        tutorialImageView = (ImageView)this.findViewById(R.id.tutorial_bg_view);
        tutorialTextView = (TextView)this.findViewById(R.id.tutorial_text_view);
        nextButton = (Button)this.findViewById(R.id.next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                next();
            }
        });

        closeButton = (Button)this.findViewById(R.id.close_button);
        closeButton.setVisibility(View.GONE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VGTutorialActivity.this.finish();
            }
        });

    }

    /**
     * Pages are checked after the increment, so the first press shows page 2. On page 4 the Next
     * button is either given a new listener or disabled, so this method never moves whichPage past
     * 4.
     */
    private void next() {
        whichPage++;
        if (whichPage == 2) {
            tutorialImageView.setImageResource(R.drawable.tutorial_02);
            tutorialTextView.setText(R.string.tutorial_text_2);
        }
        if (whichPage == 3) {
            tutorialImageView.setImageResource(R.drawable.tutorial_03);
            tutorialTextView.setText(R.string.tutorial_text_3);
        }
        if (whichPage == 4) {
            tutorialImageView.setImageResource(R.drawable.tutorial_04);
            tutorialTextView.setText(R.string.tutorial_text_4);
            closeButton.setVisibility(View.VISIBLE);
            SharedPreferences sharedPref = getBaseContext().getSharedPreferences(
                    "MPG", Context.MODE_PRIVATE);
            // The default of 1 treats a missing key as a first run, matching the check in
            // VGActivity.
            int firstRun = sharedPref.getInt("firstrun", 1);
            if (firstRun == 1) {
                nextButton.setText(R.string.do_not_show_again);
                nextButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        SharedPreferences sharedPref = getBaseContext().getSharedPreferences(
                                "MPG", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("firstrun", 0);
                        // commit writes synchronously, so VGActivity reads 0 the next time it is
                        // created and no longer opens the tutorial automatically.
                        editor.commit();
                        VGTutorialActivity.this.finish();
                    }
                });

            } else {
                nextButton.setAlpha(0.5f);
                nextButton.setClickable(false);
            }
        }
    }
}
