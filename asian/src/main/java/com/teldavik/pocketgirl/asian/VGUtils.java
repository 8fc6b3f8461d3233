package com.teldavik.pocketgirl.asian;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Static state shared across the app. possibleActions must be set by initPossibleActions before
 * any method here that reads it is called, or those calls throw a NullPointerException.
 */
public class VGUtils {
    
    // reference to the available actions in the current language
    public static String[] possibleActions;

    public static boolean isClassic = true;
    public static boolean isAsian = true;
    
    public static boolean isNude = false;
    
    // check for the PRO version
    public static boolean isPRO = false;
    
    // check for the Mikandi version
    public static boolean isMikandi = false;
    
    // image/video resources variables
    public static int[] actionsVideoCodes = new int[] {
            R.raw.apmvo010,R.raw.apmvo004,R.raw.apmvo028,R.raw.apmvo011,R.raw.apmvo001,R.raw.apmvo002,R.raw.apmvo005,R.raw.apmvo003,R.raw.opmvo010_u,R.raw.apmvo012,
            R.raw.apmvo007,R.raw.apmvo008,R.raw.apmvo034,R.raw.opmvo018_u,R.raw.apmvo009,R.raw.apmvo017,R.raw.apmvo015,R.raw.apmvo016,R.raw.apmvo021,R.raw.apmvo029,
            R.raw.apmvo025,R.raw.apmvo006,R.raw.apmvo024,R.raw.apmvo026,R.raw.apmvo027,R.raw.opmvo009,R.raw.apmvo030,R.raw.apmvo031,R.raw.apmvo032,R.raw.apmvo020
    };
    public static int[] waitingArray = new int[] {
            R.raw.spmvo000,R.raw.spmvo000,R.raw.spmvo010,R.raw.spmvo000,R.raw.spmvo000,
            R.raw.spmvo011,R.raw.spmvo000,R.raw.spmvo000,R.raw.spmvo012,R.raw.spmvo000,
            R.raw.spmvo000,R.raw.spmvo013,R.raw.spmvo000,R.raw.spmvo000,R.raw.spmvo014
    };
    public static int[] notFoundArray = new int[] {
            R.raw.spmvo021,R.raw.spmvo022,R.raw.spmvo023,R.raw.spmvo024,R.raw.spmvo025
    };
    public static int[] legsTouchArray = new int[] {
    };
    
    // images for locked animations
    public static int[] lockedActionPreviews = new int[] {
            R.drawable.l_apmvo010,R.drawable.l_apmvo004,R.drawable.l_apmvo028,R.drawable.l_apmvo011,R.drawable.l_apmvo001,R.drawable.l_apmvo002,R.drawable.l_apmvo005,R.drawable.l_apmvo003,R.drawable.l_opmvo010,R.drawable.l_apmvo012,
            R.drawable.l_apmvo005,R.drawable.l_apmvo008,R.drawable.l_opmvo015,R.drawable.l_opmvo012,R.drawable.l_apmvo009,R.drawable.l_apmvo017,R.drawable.l_apmvo015,R.drawable.l_apmvo016,R.drawable.l_apmvo022,R.drawable.l_apmvo023,
            R.drawable.l_apmvo025,R.drawable.l_apmvo006,R.drawable.l_apmvo024,R.drawable.l_apmvo026,R.drawable.l_apmvo027,R.drawable.l_opmvo009,R.drawable.l_apmvo030,R.drawable.l_apmvo031,R.drawable.l_apmvo032,R.drawable.l_apmvo020
    };
    // images for actions animations
    public static int[] actionPreviews = new int[] {
            R.drawable.apmvo010,R.drawable.apmvo004,R.drawable.apmvo028,R.drawable.apmvo011,R.drawable.apmvo001,R.drawable.apmvo002,R.drawable.apmvo005,R.drawable.apmvo003,R.drawable.opmvo010,R.drawable.apmvo012,
            R.drawable.apmvo007,R.drawable.apmvo008,R.drawable.apmvo034,R.drawable.opmvo018,R.drawable.apmvo009,R.drawable.apmvo017,R.drawable.apmvo015,R.drawable.apmvo016,R.drawable.apmvo021,R.drawable.apmvo029,
            R.drawable.apmvo025,R.drawable.apmvo006,R.drawable.apmvo024,R.drawable.apmvo026,R.drawable.apmvo027,R.drawable.opmvo009,R.drawable.apmvo030,R.drawable.apmvo031,R.drawable.apmvo032,R.drawable.apmvo020
    };
    
    // currently discovered actions array
    private static ArrayList<Integer> discoveredActions = new ArrayList<Integer>();
    // new discovered actions array
    private static ArrayList<Integer> newActions = new ArrayList<Integer>();
    
    /**
     * Return the number of the possible action, discovered and not.
     * @return
     */
    public static int getNumberOfPossibleActions() {
        
        // Throws if initPossibleActions has not run yet.
        return possibleActions.length;
    }
    
    /**
     * Return the number of discovered actions by the player.
     * @return
     */
    public static int getNumberOfDiscoveredActions() {
        
        return discoveredActions.size();
    }
    
    /**
	 * Init the array holding all the possible actions based on the current
	 * locale.
	 * 
	 * @param context
	 */
	public static void initPossibleActions(Context context) {

		// get the current language ISO code
		String languageISOCode = context.getResources().getConfiguration().locale
				.getLanguage();

		// according to the language set the values of the possibleActions array
		if (languageISOCode.equals("es")) {
			// spanish
			possibleActions = new String[] { "bailar", "saltar", "arañar",
					"ok", "dolor", "canta", "gritar", "sonar", "foto", "pelo",
					"tortazo", "arriba", "collar", "vaso", "abajo", "besar",
					"manos", "dedo", "curva", "sacudir", "falda", "reir",
					"corbata", "camisa", "zapata", "móvil", "cuello", "muslo",
					"pecho", "giro" };
		} else if (languageISOCode.equals("ru")) {
			// russian
			possibleActions = new String[] { "танцуй", "прыгни",
					"царапайся", "ок", "боль", "петь", "крикни", "играть",
					"фото", "волосы", "хлопать", "вверх", "воротник", "стакан",
					"вниз", "поцелуй", "руки", "палец", "изгиб",
					"встряхивать", "юбка", "смейся", "галстук", "рубашка",
					"башмак", "телефон", "шея", "бедро", "грудь", "очередь" };
		} else if (languageISOCode.equals("pt")) {
			// portuguese
			possibleActions = new String[] { "dança", "salta", "coça", "ok",
					"dor", "cantar", "grita", "executar", "fotografa", "cabelo",
					"smack", "acima", "colarinho", "vidro", "baixa", "beija",
					"mãos", "dedo", "dobrar", "mexe", "saia", "ri", "gravata",
					"camisa", "sapato", "móvel", "pescoço", "coxa", "peiro", "virar" };
		} else if (languageISOCode.equals("fr")) {
			// french
			possibleActions = new String[] { "danse", "saute", "gratte",
					"ok", "douleur", "chanter", "crie", "jouer", "photo",
					"cheveux", "claque", "haut", "collier", "verre", "bas",
					"baise", "mains", "doigt", "pliez", "secouer", "jupe",
					"ris", "cravate", "chemise", "chaussure", "téléphone", "cou",
					"cuisse", "poitrine", "tour" };
		} else if (languageISOCode.equals("de")) {
			// german
			possibleActions = new String[] { "tanze", "springe", "kratze",
					"ok", "schmerzen", "singen", "schreie", "abspielen",
					"foto", "haar", "klatschen", "oben", "halsband", "glas",
					"nieder", "küsse", "hände", "finger", "biege", "shake",
					"rock", "lachen", "kravatte", "hemd", "schuh",
					"mobiltelefon", "hals", "schenkel", "brust", "wende" };
		} else if (languageISOCode.equals("it")) {
			// italian
			possibleActions = new String[] { "balla", "salta", "graffia", "ok",
					"dolore", "canta", "grida", "suona", "foto", "capelli",
					"schiaffeggia", "sopra", "colletto", "bicchiere", "sotto",
					"bacio", "mani", "dito", "piegati", "scuoti", "gonna",
					"ridi", "cravatta", "camicia", "scarpa", "cellulare",
					"collo", "coscia", "petto", "girati" };
		} else if (languageISOCode.equals("hu")) {
			// hungarian
			possibleActions = new String[] { "táncolj", "ugorj", "karmolj",
					"oké", "fájdalom", "énekel", "sikíts", "játék", "fotózz",
					"haj", "cuppanás", "fel", "gallér", "üveg", "le-",
					"csókolj", "kezek", "ujj", "hajlít", "ráz", "szoknya",
					"nevess", "nyakkendő", "ing", "cipő", "mobil", "nyak",
					"comp", "mellkas", "fordulat" };
		} else {
			// english (default)
			possibleActions = new String[] { "dance", "jump", "scratch", "ok",
					"pain", "sing", "scream", "play", "photo", "hair", "smack",
					"up", "collar", "glass", "down", "kiss", "hands", "finger",
					"bend", "shake", "skirt", "laugh", "tie", "shirt", "shoe",
					"mobile", "neck", "thigh", "chest", "turn" };
		}
	}
    
    /**
     * Init the variable holding the actions discovered by the player.
     * (read the flag stored for each action index in the "MPG" shared preferences)
     */
    public static void initDiscoveredActions(Context context) {
        
        // init the variable
        discoveredActions = new ArrayList<Integer>();
        
        // unlock all actions if it's the PRO version
        if(VGUtils.isPRO) {
        	
            // The PRO build treats every action code from 0 to length - 1 as discovered without
            // reading preferences. isPRO must be set before this method runs.
            for(int i=0; i<VGUtils.possibleActions.length; i++) {
                
                discoveredActions.add(i);
            }
        } else {

        	// load the preferences of the game
        	SharedPreferences sharedPref = context.getSharedPreferences("MPG", Context.MODE_PRIVATE);
    	    
        	// Each action's flag is stored under its index as a string key, for example "7" for
        	// code 7. A missing key reads as 0, so a fresh install starts with nothing discovered.
        	for(int i=0; i<VGUtils.possibleActions.length; i++)
        	{
        		int discovered = sharedPref.getInt(i+"", 0);
        		
        		// if it's unlocked add it to the discoveredActions array
        		if(discovered != 0) {
        			
        			discoveredActions.add(i);
        		}
        	}
        }
    }
    
    /**
     * Return the code of a given action based on its name
     * @param actionString the string with the action
     * @return the number of the action
     */
    public static int getActionCode(String actionString) {
        
        // result value
        int actionCodeValue = -1;
        
        // check every possible action
        for(int i=0; i<possibleActions.length; i++) {
            
            // The match is exact and case-sensitive against the current language list. The first
            // match wins, and -1 is returned when nothing matches. A null argument throws.
            if(actionString.compareTo(possibleActions[i]) == 0) {
                
                actionCodeValue = i;
                break;
            }
        }
        
        return actionCodeValue;
    }
    
    /**
     * Check if the specified action has been unlocked
     * @param actionCode
     * @return
     */
    public static boolean actionIsUnlocked(int actionCode) {
        
        // Autoboxing makes this a value comparison, so -1 from an unknown word is simply reported
        // as not unlocked.
        return discoveredActions.contains(actionCode);
    }
    
    /**
     * Check if the specified action has been discovered during the last game session
     * @param actionString the string with the action
     * @return
     */
    public static boolean actionIsNew(String actionString) {
        
        // An unknown word gives -1, which is never in newActions, so the result is false.
        return actionIsNew(getActionCode(actionString));
    }
   
    /**
     * Check if the specified action has been discovered during the last game session
     * @param actionCodeToCheck the code of the action
     * @return
     */
    public static boolean actionIsNew(int actionCodeToCheck) {
        
        // newActions lives only in memory. It is filled by addActionWithCodeToDiscovered and is
        // never persisted, so it only covers actions unlocked since the process started.
        return newActions.contains(actionCodeToCheck);
    }
    
    /**
     * Check if the video with the given code has been already seen. Used in order
     * to properly handle the 'new' icon annotation
     * @param actionCode
     * @param context
     */
    public static void checkVideoCode(int actionCode, Context context) {
        
        // if the given code is already unlocked then remove it from the new actions
        if(actionIsUnlocked(actionCode)) {
            
            if(actionIsNew(actionCode)) {
                
                // indexOf is used because remove(int) removes by position, not by value. Passing
                // actionCode directly would drop the wrong entry. actionIsNew has already ensured
                // that indexOf is not -1.
                newActions.remove(newActions.indexOf(actionCode));
            }
        } else {
            
            // The first time a code is seen, it is stored and flagged as new without showing a
            // toast.
            unlockNewAction(context, false, actionCode);
        }
    }
    
    /**
     * Add the action identified by the given action code to the discovered collection. If the
     * action hasn't been already unlocked try to mark it as discovered
     * @param actionCode
     * @param context
     */
    private static void addActionWithCodeToDiscovered(int actionCode, Context context) {
        
        // This guard keeps duplicates out of discoveredActions and newActions, and skips a
        // redundant preference write.
        if(!actionIsUnlocked(actionCode)) {
            
            // unlock the action to the file
        	SharedPreferences sharedPref = context.getSharedPreferences("MPG", Context.MODE_PRIVATE);
    	    SharedPreferences.Editor editor = sharedPref.edit();
    	    editor.putInt(actionCode+"", 1);
    	    // commit writes synchronously, so the flag is on disk before the in-memory lists
    	    // change.
    	    editor.commit();
        
            // add the action to the in game collections
            discoveredActions.add(actionCode);
            newActions.add(actionCode);
        }
    }
    
    /**
     * Unlock the action with the given code.
     * @param context
     * @param debugging show a toast announcing the unlocked action
     * @param actionCode the code of the action to unlock
     */
    public static void unlockNewAction(Context context, boolean debugging, int actionCode) {
        
        // unlock the action
        addActionWithCodeToDiscovered(actionCode, context);
        
        if(debugging){
            // Only this debug branch indexes possibleActions, so an out-of-range code throws here
            // and not when debugging is false.
            Toast.makeText(context, context.getResources().getString(R.string.new_action_unlocked)+" \""+possibleActions[actionCode]+"\"", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Check the presence or absence of a data connection
     */
    public static boolean isInternetConnectionAvailable(Context context){

    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// This is null when there is no default network.
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    	return (networkInfo != null && networkInfo.isConnected());

    }

    /**
     * display the internet connection needed dialog
     * @param fragmentManager 
     */
    public static void showInternetNotAvailableDialog(FragmentManager fragmentManager) {

    	// create a new instance of the dialog
    	NoInternetDialog myDialog = new NoInternetDialog();
    	
    	// setting it a custom dialog style.
    	myDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
    	
    	// use the fragment manager in order to show the dialog
    	myDialog.show(fragmentManager, "No internet dialog");
    }
    

	public static void openFreeStoreAppPage(Context context) {

		openStorePage(context, context.getResources()
				.getString(R.string.free_bundle_id));
	}

	public static void openPROStoreAppPage(Context context) {

		openStorePage(context, context.getResources()
				.getString(R.string.pro_bundle_id));
	}

	public static void openAsianFreeStoreAppPage(Context context) {

		openStorePage(context, context.getResources()
				.getString(R.string.free_asian_bundle_id));
	}

	public static void openAsianPROStoreAppPage(Context context) {

		openStorePage(context, context.getResources()
				.getString(R.string.pro_asian_bundle_id));
	}

	/**
	 * The market scheme is handled by an installed store app. When none can handle it,
	 * startActivity throws ActivityNotFoundException and the web page on the Play Store site is
	 * opened instead.
	 */
	private static void openStorePage(Context context, String bundleId) {

		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + bundleId)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ bundleId)));
		}
	}
}
