/*
 * Runs the main screen. A VideoView loops randomly chosen waiting clips, and other clips replace
 * them in three ways: a typed one-word command, an action picked in the actions screen, or a tap
 * in one of two screen zones. A command finds its clip by matching the lowercased word against
 * VGUtils.possibleActions and taking the video code at the same index in
 * VGUtils.actionsVideoCodes. An unknown word gets a random not-found clip, and when any clip
 * completes a new random waiting clip follows. The shared preferences file "MPG" holds the
 * first-run flag that opens the tutorial and a flag recording that every action has been
 * discovered.
 */
package com.teldavik.pocketgirl.asian;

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

    /**
     * Set by onActivityResult and consumed by onResume, which Android calls after the result is
     * delivered, so the chosen action plays once this screen is visible again.
     */
    private boolean mustPlayActionOnResume = false;

    private String actionToPlayOnResume = null;

    /**
     * Display size in pixels, captured in onCreate and used by onTouchEvent to place its tap
     * zones.
     */
    int screenWidth;
    int screenHeight;

    private Random rand = new Random();

    private VideoView videoView;
    private EditText commandEditText;
    private Button sendButton;
    private Button shopButton;
    private Button helpButton;
    private Button infoButton;
    private Button actionsButton;

    private boolean isWaiting;

    String languageISOCode;

    /**
     * Only ACTION_UP picks a clip. The first zone is the middle third of the width within the top
     * sixth of the height. On a 1080x1920 display, integer division gives 1080/3 = 360 and
     * 1080/3*2 = 720, so x must be 361..719 and y below 320. The second zone reaches 80 pixels
     * either side of the centre, here x 461..619 and y 881..1039. Returning false leaves the event
     * unconsumed.
     */
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int)event.getX();
        int y = (int)event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
                if (x<screenWidth/3*2 && x>screenWidth/3 &&  y<screenHeight/6) {
                    playVideoAndShowMessage(null, R.raw.spmvo030, null);
                }
                if (x<screenWidth/2+80 && x>screenWidth/2-80 &&  y<screenHeight/2+80 && y>screenHeight/2-80) {
                    playVideoAndShowMessage(null, R.raw.spmvo036, null);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mustPlayActionOnResume) {
            // The flag is cleared before playing, so a later resume falls back to a waiting clip.
            mustPlayActionOnResume = false;
            playVideoForAction(actionToPlayOnResume);
        } else {
            this.setRandomWaitingVideo();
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

        // VGUtils action state is initialised here, before the video listeners and the send button
        // below can use it.
        VGUtils.initPossibleActions(getBaseContext());
        VGUtils.initDiscoveredActions(getBaseContext());

        //start with waiting video
        isWaiting = true;

        videoView = (VideoView)findViewById(R.id.video_view);

        // A failure to set the first waiting clip is logged and does not stop onCreate.
        try {
            this.setRandomWaitingVideo();
        } catch(Exception e) {
            Log.d("Error",e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Starting on prepare means every setVideoURI call leads to playback once the clip is
        // ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Play the video once it is prepared
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Every finished clip, command or waiting, is followed by a new random waiting
                // clip, which keeps the view looping.
                VGActivity.this.setRandomWaitingVideo();
                if (VGUtils.getNumberOfDiscoveredActions() ==  VGUtils.getNumberOfPossibleActions()) {
                    //all actions discovered
                    SharedPreferences sharedPref = getBaseContext().getSharedPreferences(
                            "MPG", Context.MODE_PRIVATE);
                    int allDiscovered = sharedPref.getInt("allActionsDiscovered", 0);
                    // The flag is written only while it is still 0, so the commit happens just the
                    // first time the discovered and possible counts match.
                    if (allDiscovered == 0) {
                        //first time all actions are discovered
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("allActionsDiscovered", 1);
                        editor.commit();
                    }
                }
            }
        });

        videoView.setOnErrorListener( new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener for this failure.
                CannotPlayVideoErrorDialog cannotPlayVideoDialog = new CannotPlayVideoErrorDialog();
                cannotPlayVideoDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
                cannotPlayVideoDialog.show(getFragmentManager(), "Cannot Play Video Dialog");
                // Return true so Android knows message was received, no additional
                // processing is needed
                return true;
            }
        });

        commandEditText = (EditText)this.findViewById(R.id.edit_text);
        commandEditText.setTextColor(0xFFFF4081);

        sendButton = (Button)this.findViewById(R.id.send_button);

        sendButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String inputText = commandEditText.getText().toString();

                // Trimming turns "  wave " into "wave" and makes whitespace-only input count as
                // empty.
                inputText = inputText.trim();

                if (inputText.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.enter_command_instructions, Toast.LENGTH_LONG).show();
                } else {

                    // Only a space character marks several words. The field is cleared in both
                    // branches so the next command starts empty.
                    if (inputText.contains(" ")) {
                        //only one action supported
                        Toast.makeText(getApplicationContext(), R.string.one_word_instructions, Toast.LENGTH_LONG).show();
                        commandEditText.setText("");
                    } else {
                        commandEditText.setText("");

                        //close keyboard
                        hideKeyboard();

                        playVideoForAction(inputText);
                    }
                }
            }
        });

        shopButton = (Button)this.findViewById(R.id.shop_button);
        // In PRO builds the shop and help buttons are hidden and get no listeners.
        if (VGUtils.isPRO) {
            shopButton.setVisibility(View.GONE);
        } else {
            shopButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    Intent intent = new Intent(getBaseContext(), VGShopActivity.class);
                    startActivity(intent);
                }
            });
        }

        helpButton = (Button)this.findViewById(R.id.help_button);
        if (VGUtils.isPRO) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    startTutorial();
                }
            });
        }

        infoButton = (Button)this.findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), VGInfoActivity.class);
                startActivity(intent);
            }
        });

        actionsButton = (Button)this.findViewById(R.id.action_button);
        actionsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), VGActionsActivity.class);
                // Request code 0 is what onActivityResult checks to recognise the actions screen's
                // result.
                startActivityForResult(intent, 0);
            }
        });

        // Outside PRO, the tutorial opens automatically while "firstrun" is missing or 1.
        // VGTutorialActivity sets it to 0.
        if (!VGUtils.isPRO) {
            SharedPreferences sharedPref = getBaseContext().getSharedPreferences(
                    "MPG", Context.MODE_PRIVATE);
            int firstRun = sharedPref.getInt("firstrun", 1);
            if (firstRun == 1) {
                this.startTutorial();
            }
        }

    }

    private void startTutorial() {
        Intent intent = new Intent(getBaseContext(), VGTutorialActivity.class);
        startActivity(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 0 queues an action. Its name comes from the "videoToPlay"
        // extra, and onResume plays it.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                mustPlayActionOnResume = true;
                actionToPlayOnResume = data.getStringExtra("videoToPlay");
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commandEditText.getWindowToken(), 0);
    }

    /**
     * Marks the waiting state, picks a random clip from VGUtils.waitingArray without a message,
     * and starts it.
     */
    private void setRandomWaitingVideo() {

        isWaiting = true;
        setRandomVideoAmong(VGUtils.waitingArray, null);
        videoView.start();
    }

    /**
     * rand.nextInt(length) gives an index from 0 to length-1, so toChoose must not be empty or
     * nextInt throws. Clips are addressed as android.resource URIs built from the package name and
     * the raw resource id, and a non-null message is shown as a toast.
     */
    private void setRandomVideoAmong(int[] toChoose, String message) {

        int upperLimit = toChoose.length;
        int i = rand.nextInt(upperLimit);
        videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+toChoose[i]));
        if (message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * actionString is null for tap clips, which skips discovery tracking and the new-action
     * suffix. For a command, VGUtils.checkVideoCode gets the action's code before actionIsNew
     * decides whether " - " and the new_action string are added to the toast.
     */
    private void playVideoAndShowMessage(String actionString, int videoCode, String message) {

        videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+videoCode));

        String messageToDisplay = message;

        if (actionString != null) {
            VGUtils.checkVideoCode(VGUtils.getActionCode(actionString), getBaseContext());

            if (VGUtils.actionIsNew(actionString)) {
                messageToDisplay += " - " + getResources().getString(R.string.new_action);
            }

        }
        if (messageToDisplay != null) {
            Toast.makeText(getApplicationContext(), messageToDisplay, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * possibleActions and actionsVideoCodes are parallel arrays: a match at index i plays
     * actionsVideoCodes[i] and shows possibleActions[i] as the toast. The loop does not stop at a
     * match. Matching is exact after lowercasing, so "Wave" matches an entry "wave" but "waves"
     * does not.
     */
    public void playVideoForAction(String actionString) {

        isWaiting = false;

        String toSearch = actionString.toLowerCase();

        boolean found = false;

        for (int i=0; i<VGUtils.possibleActions.length; i++) {

            if (toSearch.equals(VGUtils.possibleActions[i])) {

                this.playVideoAndShowMessage(toSearch, VGUtils.actionsVideoCodes[i], VGUtils.possibleActions[i]);

                found = true;
            }
        }

        // An unknown word plays a random not-found clip with the action_not_found toast and puts
        // the screen back in the waiting state.
        if (!found) {
            this.setRandomVideoAmong(VGUtils.notFoundArray, getResources().getString(R.string.action_not_found));
            isWaiting = true;
        }

        // Called for both branches. The prepared listener also starts the clip once it has loaded.
        videoView.start();
    }

}
