/*
 * Runs the main screen, where a VideoView loops randomly chosen waiting clips and switches to
 * other clips when the user taps the screen, types a one-word command, or picks an action in
 * VGActionsActivity. Typed and picked commands both go through playVideoForAction. It matches the
 * lower-cased word against VGUtils.possibleActions, plays the paired clip from
 * VGUtils.actionsVideoCodes and records the action as discovered. When any clip finishes, the
 * completion listener queues a new random waiting clip. An action picked on another screen is
 * stored in onActivityResult and played by the onResume that follows.
 */
package it.zalmerix.pocketgirl;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.Random;

public class VGActivity extends AppCompatActivity {

    //================================================================================
    // Properties

    private VideoView videoView;
    private EditText commandEditText;
    private Button sendButton;
    private Button shopButton;
    private Button helpButton;
    private Button infoButton;
    private Button actionsButton;

    /**
     * Set true when a waiting or not-found clip is queued, and false when an action clip starts.
     */
    private boolean isWaiting;
    /**
     * Set by onActivityResult and consumed by onResume, so a picked action plays once when this
     * screen comes back instead of a waiting clip.
     */
    private boolean mustPlayActionOnResume = false;
    private String actionToPlayOnResume = null;
    private Random rand = new Random();

    /**
     * Display size in pixels, read once in onCreate; every touch zone in onTouchEvent is an
     * integer fraction of these two values.
     */
    int screenWidth;
    int screenHeight;
    String languageISOCode;

    //================================================================================
    //On Touch Event

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zones are tested only on ACTION_UP, and each test is a separate if, so a tap inside
        // overlapping zones calls several play methods in turn; each call sets a new video URI
        // over the previous one.
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:

                //Eyes trigger
                if (x < screenWidth/3*2 && x > screenWidth/3 && y < screenHeight/6) {
                    if (VGUtils.isNude) {
                        playVideoAndShowMessage(null, R.raw.smno007, null);
                    } else {
                        playVideoAndShowMessage(null, R.raw.smvo007, null);
                    }
                }

                //Mouth trigger 1
                if (x < screenWidth/3*2 && x > screenWidth/3 && y < screenHeight/6*3 && y > screenHeight/6*2) {
                    if (VGUtils.isNude) {
                        playVideoAndShowMessage(null, R.raw.smno010, null);
                    } else {
                        playVideoAndShowMessage(null, R.raw.smvo015, null);
                    }
                }

                //Mouth trigger 2
                if (x < (screenWidth/2+80) && x > (screenWidth/2-80) && y < (screenHeight/2+80) && y > (screenHeight/2-80)) {
                    if (VGUtils.isNude) {
                        playVideoAndShowMessage(null, R.raw.smno012, null);
                    } else {
                        playVideoAndShowMessage(null, R.raw.smvo012, null);
                    }
                }

                //Legs trigger
                if (x < screenWidth/3*2 && x > screenWidth/3 && y > screenHeight/2 && VGUtils.isNude) {
                    setRandomVideoAmong(VGUtils.legsTouchArray, null);
                }

                //Left foot trigger
                if (x < screenWidth/2 && x > screenWidth/3 && y > screenHeight/4*3) {
                    playVideoAndShowMessage(null, R.raw.smvo013, null);
                }

                //Right foot trigger
                if (x > screenWidth/2 && x < screenWidth/3*2 && y > screenHeight/4*3) {
                    playVideoAndShowMessage(null, R.raw.smvo014, null);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false reports the touch as not consumed.
        return false;
    }

    //================================================================================
    // Activity life cycle

    @Override
    protected void onResume() {
        super.onResume();

        // Android delivers onActivityResult before onResume, so a chosen action is already stored
        // here. The flag is cleared first so that later resumes go back to waiting clips.
        if (mustPlayActionOnResume) {
            mustPlayActionOnResume = false;
            playVideoForAction(actionToPlayOnResume);
        } else {
            setRandomWaitingVideo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        setContentView(R.layout.activity_vg);

        languageISOCode = getResources().getConfiguration().locale.getLanguage();

        // Loads the action tables that playVideoForAction and the completion listener's discovered
        // and possible counts read; they must be ready before any command arrives.
        VGUtils.initPossibleActions(getBaseContext());
        VGUtils.initDiscoveredActions(getBaseContext());

        //Video
        isWaiting = true;
        videoView = (VideoView) findViewById(R.id.video_view);
        // A failure to queue the first waiting clip is only logged, so the rest of the screen is
        // still set up.
        try {
            setRandomWaitingVideo();
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        // Each clip begins playing once its media is prepared, so a URI set anywhere in this class
        // ends up playing even without an explicit start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                // Every finished clip, whether an action or a waiting clip, is followed by a new
                // random waiting clip.
                setRandomWaitingVideo();
                //Remember once that all actions have been discovered
                if (VGUtils.getNumberOfDiscoveredActions() == VGUtils.getNumberOfPossibleActions()) {
                    SharedPreferences sharedPref = getBaseContext().getSharedPreferences("MPG", Context.MODE_PRIVATE);
                    int allActionsDiscovered = sharedPref.getInt("allActionsDiscovered", 0);
                    if (allActionsDiscovered == 0) {
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("allActionsDiscovered", 1);
                        editor.commit();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // The dialog is shown for every error; the what and extra codes are not examined.
                CannotPlayVideoErrorDialog cannotPlayVideoDialog = new CannotPlayVideoErrorDialog();
                cannotPlayVideoDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
                cannotPlayVideoDialog.show(getFragmentManager(), "Cannot Play Video Dialog");

                //Error handled here, the completion listener is not called
                return true;
            }
        });

        //Edit text
        commandEditText = (EditText) findViewById(R.id.edit_text);
        commandEditText.setTextColor(0xFFFF4081);

        //Buttons
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Input is trimmed first. Empty text shows a hint and leaves the field as it is.
                // Text with an inner space shows the one-word hint and clears the field. A single
                // word clears the field, hides the keyboard and is played, so " hello " is sent as
                // "hello".
                String inputText = commandEditText.getText().toString();
                inputText = inputText.trim();
                if (inputText.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.enter_command_instructions, Toast.LENGTH_LONG).show();
                } else if (inputText.contains(" ")) {
                    Toast.makeText(getApplicationContext(), R.string.one_word_instructions, Toast.LENGTH_LONG).show();
                    commandEditText.setText("");
                } else {
                    commandEditText.setText("");
                    hideKeyboard();
                    playVideoForAction(inputText);
                }
            }
        });
        shopButton = (Button) findViewById(R.id.shop_button);
        // PRO builds hide the shop and help buttons and also skip the first-run tutorial below;
        // only non-PRO builds attach listeners to these two buttons.
        if (VGUtils.isPRO) {
            shopButton.setVisibility(View.GONE);
        } else {
            shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getBaseContext(), VGShopActivity.class);
                    startActivity(intent);
                }
            });
        }
        helpButton = (Button) findViewById(R.id.help_button);
        if (VGUtils.isPRO) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startTutorial();
                }
            });
        }
        infoButton = (Button) findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), VGInfoActivity.class);
                startActivity(intent);
            }
        });
        actionsButton = (Button) findViewById(R.id.action_button);
        actionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), VGActionsActivity.class);
                // Request code 0 is the one onActivityResult checks before it stores the chosen
                // action.
                startActivityForResult(intent, 0);
            }
        });

        //Show tutorial on first run
        if (!VGUtils.isPRO) {
            SharedPreferences sharedPref = getBaseContext().getSharedPreferences("MPG", Context.MODE_PRIVATE);
            // "firstrun" defaults to 1 when missing, so the tutorial opens on each launch until
            // the tutorial screen stores 0.
            int firstRun = sharedPref.getInt("firstrun", 1);
            if (firstRun == 1) {
                startTutorial();
            }
        }
    }

    private void startTutorial() {
        Intent intent = new Intent(getBaseContext(), VGTutorialActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 0 is used. The extra "videoToPlay" is read from data
        // without a null check, so the actions screen must return an Intent carrying it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mustPlayActionOnResume = true;
            actionToPlayOnResume = data.getStringExtra("videoToPlay");
        }
    }

    //================================================================================
    // Methods

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commandEditText.getWindowToken(), 0);
    }

    /**
     * Marks the screen as waiting, queues a random clip from VGUtils.waitingArray and starts it.
     */
    private void setRandomWaitingVideo() {
        isWaiting = true;
        setRandomVideoAmong(VGUtils.waitingArray, null);
        videoView.start();
    }

    private void setRandomVideoAmong(int[] toChoose, String message) {
        // The index is uniform in 0 to length-1, so an array of 4 gives 0 to 3. An empty array
        // makes nextInt throw IllegalArgumentException.
        int upperLimit = toChoose.length;
        int i = rand.nextInt(upperLimit);

        // Clips are addressed by their raw resource id inside an android.resource URI built from
        // this package name.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + toChoose[i]));
        if (message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void playVideoAndShowMessage(String actionString, int videoCode, String message) {
        // Touch zones pass null for both the action and the message, so they play a clip without
        // recording anything or showing a toast.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoCode));
        String messageToDisplay = message;
        if (actionString != null) {
            // For a named action, the clip is recorded through VGUtils.checkVideoCode, and the
            // new-action suffix is added to the toast when VGUtils.actionIsNew reports it.
            VGUtils.checkVideoCode(VGUtils.getActionCode(actionString), getBaseContext());
            if (VGUtils.actionIsNew(actionString)) {
                messageToDisplay = messageToDisplay + " - " + getResources().getString(R.string.new_action);
            }
        }
        if (messageToDisplay != null) {
            Toast.makeText(getApplicationContext(), messageToDisplay, Toast.LENGTH_LONG).show();
        }
    }

    public void playVideoForAction(String actionString) {
        isWaiting = false;
        // Only the input is lower-cased, so "Hello" becomes "hello", and an entry in
        // possibleActions that contains an upper-case letter can never match. The loop does not
        // stop at a match, so a word listed twice plays each paired clip in turn.
        String toSearch = actionString.toLowerCase();
        boolean found = false;
        for (int i = 0; i < VGUtils.possibleActions.length; i++) {
            if (toSearch.equals(VGUtils.possibleActions[i])) {
                playVideoAndShowMessage(toSearch, VGUtils.actionsVideoCodes[i], VGUtils.possibleActions[i]);
                found = true;
            }
        }
        if (!found) {
            // An unknown word plays a random not-found clip with the not-found toast, and the
            // screen counts as waiting again.
            setRandomVideoAmong(VGUtils.notFoundArray, getResources().getString(R.string.action_not_found));
            isWaiting = true;
        }
        videoView.start();
    }
}
