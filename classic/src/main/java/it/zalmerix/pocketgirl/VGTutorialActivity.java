/*
 * Steps through a four-page tutorial. Page 1 comes from the layout, and each Next press advances
 * whichPage and swaps in the image and text for pages 2 to 4. The close button stays hidden until
 * page 4. There the "firstrun" value in the "MPG" preferences, which VGActivity also reads to
 * decide whether to open this screen, sets how Next behaves. While the value is 1 the button
 * becomes a do-not-show-again action that stores 0 and closes; otherwise it is dimmed and made
 * unclickable.
 */
package it.zalmerix.pocketgirl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class VGTutorialActivity extends AppCompatActivity {

    /**
     * Starts at 1 because page 1 comes from the layout; next increments it before checking, so the
     * first press shows page 2.
     */
    private int whichPage = 1;
    private ImageView tutorialImageView;
    private TextView tutorialTextView;
    private Button nextButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        tutorialImageView = (ImageView)findViewById(R.id.tutorial_bg_view);
        tutorialTextView = (TextView)findViewById(R.id.tutorial_text_view);
        //Buttons
        nextButton = (Button)findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                next();
            }
        });
        closeButton = (Button)findViewById(R.id.close_button);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void next()
    {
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
            //Last page
            closeButton.setVisibility(View.VISIBLE);
            // As in VGActivity, a missing "firstrun" counts as 1, meaning the tutorial has not yet
            // been dismissed.
            SharedPreferences sharedPref = getBaseContext().getSharedPreferences("MPG", Context.MODE_PRIVATE);
            int firstRun = sharedPref.getInt("firstrun", 1);
            if (firstRun == 1) {
                nextButton.setText(R.string.do_not_show_again);
                // Replacing the listener means a press on the last page no longer calls next.
                nextButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        //Save first run
                        SharedPreferences sharedPref = getBaseContext().getSharedPreferences("MPG", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("firstrun", 0);
                        // commit writes the 0 before the screen closes, so VGActivity's first-run
                        // check in onCreate skips the tutorial from then on.
                        editor.commit();
                        finish();
                    }
                });
            } else {
                // On later viewings the last page has nothing to advance to, so Next is shown at
                // half opacity and made unclickable.
                nextButton.setAlpha(0.5f);
                nextButton.setClickable(false);
            }
        }
    }
}
