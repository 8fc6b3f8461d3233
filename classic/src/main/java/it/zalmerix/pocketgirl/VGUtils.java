/*
 * Keeps process-wide static state for a word-driven action game: each locale's list of action
 * words, resource arrays of clips and preview images, and which actions have been discovered or
 * are newly discovered. initPossibleActions must run first, because every lookup, count and unlock
 * toast reads possibleActions, which stays null until then. initDiscoveredActions then loads
 * discovery from the private preferences file "MPG", where each key is a decimal action index and
 * any non-zero value means discovered. checkVideoCode links playback to discovery: it unlocks an
 * unseen action and marks it new, or clears the new mark on one already seen. Small helpers check
 * connectivity, show a no-internet dialog and open store pages.
 */
package it.zalmerix.pocketgirl;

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

public class VGUtils {

    //Flags for the app version
    public static boolean isClassic = true;
    public static boolean isAsian = false;
    public static boolean isNude = false;
    /**
     * Read by initDiscoveredActions: when true every action index counts as discovered and
     * preferences are never read, so nothing can later become new.
     */
    public static boolean isPRO = false;
    public static boolean isMikandi = false;

    //Array with the codes to access all the video's actions
    public static int[] actionsVideoCodes = new int[] {
            R.raw.amvo001,
            R.raw.amvo005,
            R.raw.amvo006,
            R.raw.amvo007,
            R.raw.omvo002,
            R.raw.amvo011,
            R.raw.amvo012,
            R.raw.amvo013,
            R.raw.amvo014,
            R.raw.amvo019,
            R.raw.amvo020,
            R.raw.amvo021,
            R.raw.omvo004,
            R.raw.omvo005,
            R.raw.amvo023,
            R.raw.amvo024,
            R.raw.amvo027,
            R.raw.amvo031,
            R.raw.amvo025,
            R.raw.amvo034,
            R.raw.amvo038,
            R.raw.amvo039,
            R.raw.amvo041,
            R.raw.amvo042,
            R.raw.amvo044,
            R.raw.omvo007,
            R.raw.omvo009,
            R.raw.omvo011,
            R.raw.omvo012,
            R.raw.amvo009,
            R.raw.amvo004,
            R.raw.amvo017,
            R.raw.amvo035,
            R.raw.omvo003,
            R.raw.omvo006,
            R.raw.omvo010,
    };

    /**
     * smvo000 fills six of the nine slots, so a uniformly random index lands on it two times in
     * three.
     */
    public static int[] waitingArray = new int[]{
            R.raw.smvo000,
            R.raw.smvo000,
            R.raw.smvo001,
            R.raw.smvo000,
            R.raw.smvo000,
            R.raw.smvo002,
            R.raw.smvo000,
            R.raw.smvo000,
            R.raw.smvo003,
    };

    /**
     * Three entries, so valid indexes are 0 to 2.
     */
    public static int[] notFoundArray = new int[]{
            R.raw.smvo004,
            R.raw.smvo005,
            R.raw.smvo006,
    };

    /**
     * Has length zero, so any code indexing it must check the length first.
     */
    public static int[] legsTouchArray = new int[]{
    };

    //Array with the word (should not be modified):
    public static String[] possibleActions;

    /**
     * Same drawable names as actionPreviews with an l_ prefix, in the same order.
     */
    public static int[] lockedActionPreviews = new int[] {
            R.drawable.l_amvo001,
            R.drawable.l_amvo005,
            R.drawable.l_amvo006,
            R.drawable.l_amvo007,
            R.drawable.l_omvo002,
            R.drawable.l_amvo011,
            R.drawable.l_amvo012,
            R.drawable.l_amvo013,
            R.drawable.l_amvo014,
            R.drawable.l_amvo019,
            R.drawable.l_amvo020,
            R.drawable.l_amvo021,
            R.drawable.l_omvo004,
            R.drawable.l_omvo005,
            R.drawable.l_amvo023,
            R.drawable.l_amvo024,
            R.drawable.l_amvo027,
            R.drawable.l_amvo031,
            R.drawable.l_amvo025,
            R.drawable.l_amvo034,
            R.drawable.l_amvo038,
            R.drawable.l_amvo039,
            R.drawable.l_amvo041,
            R.drawable.l_amvo042,
            R.drawable.l_amvo044,
            R.drawable.l_omvo007,
            R.drawable.l_omvo009,
            R.drawable.l_omvo011,
            R.drawable.l_omvo012,
            R.drawable.l_amvo009,
            R.drawable.l_amvo004,
            R.drawable.l_amvo017,
            R.drawable.l_amvo035,
            R.drawable.l_omvo003,
            R.drawable.l_omvo006,
            R.drawable.l_omvo010,
    };
    public static int[] actionPreviews = new int[] {
            R.drawable.amvo001,
            R.drawable.amvo005,
            R.drawable.amvo006,
            R.drawable.amvo007,
            R.drawable.omvo002,
            R.drawable.amvo011,
            R.drawable.amvo012,
            R.drawable.amvo013,
            R.drawable.amvo014,
            R.drawable.amvo019,
            R.drawable.amvo020,
            R.drawable.amvo021,
            R.drawable.omvo004,
            R.drawable.omvo005,
            R.drawable.amvo023,
            R.drawable.amvo024,
            R.drawable.amvo027,
            R.drawable.amvo031,
            R.drawable.amvo025,
            R.drawable.amvo034,
            R.drawable.amvo038,
            R.drawable.amvo039,
            R.drawable.amvo041,
            R.drawable.amvo042,
            R.drawable.amvo044,
            R.drawable.omvo007,
            R.drawable.omvo009,
            R.drawable.omvo011,
            R.drawable.omvo012,
            R.drawable.amvo009,
            R.drawable.amvo004,
            R.drawable.amvo017,
            R.drawable.amvo035,
            R.drawable.omvo003,
            R.drawable.omvo006,
            R.drawable.omvo010,
    };

    //Array with the discovered actions:
    private static ArrayList<Integer> discoveredActions = new ArrayList<>();

    /**
     * Holds codes unlocked during this run and not yet cleared by checkVideoCode. It is never
     * written to preferences and initDiscoveredActions does not reset it, so it lasts only as long
     * as the process.
     */
    private static ArrayList<Integer> newActions = new ArrayList<>();

    /*************************************************************/

    public static int getNumberOfPossibleActions() {
        // Throws NullPointerException before initPossibleActions has run; after it, the result is
        // 30 for every locale branch.
        return possibleActions.length;
    }
    public static int getNumberOfDiscoveredActions() {
        // Equals getNumberOfPossibleActions in PRO mode, since initDiscoveredActions then adds
        // every index.
        return discoveredActions.size();
    }

    public static void initPossibleActions(Context context) {
        // getLanguage gives the lowercase ISO 639 code, so a Spanish locale such as es_MX yields
        // "es" whatever its region.
        String languageISOCode = context.getResources().getConfiguration().locale.getLanguage();

        // Every branch lists 30 words in the same positions, so an index means the same action in
        // each language; index 3, for example, holds ok, ок or oké. Because preference keys are
        // indices, progress carries over when the device language changes. Any language not tested
        // here, English included, gets the final list.
        if (languageISOCode.equals("es")) {
            possibleActions = new String[]{
                    "bailar",
                    "saltar",
                    "arañar",
                    "ok",
                    "dolor",
                    "canta",
                    "gritar",
                    "sonar",
                    "foto",
                    "pelo",
                    "tortazo",
                    "arriba",
                    "collar",
                    "vaso",
                    "abajo",
                    "besar",
                    "manos",
                    "dedo",
                    "curva",
                    "sacudir",
                    "falda",
                    "reir",
                    "corbata",
                    "camisa",
                    "zapata",
                    "móvil",
                    "cuello",
                    "muslo",
                    "pecho",
                    "giro",
            };
        } else if (languageISOCode.equals("ru")) {
            possibleActions = new String[]{
                    "танцуй",
                    "прыгни",
                    "царапайся",
                    "ок",
                    "боль",
                    "петь",
                    "крикни",
                    "играть",
                    "фото",
                    "волосы",
                    "хлопать",
                    "вверх",
                    "воротник",
                    "стакан",
                    "вниз",
                    "поцелуй",
                    "руки",
                    "палец",
                    "изгиб",
                    "встряхивать",
                    "юбка",
                    "смейся",
                    "галстук",
                    "рубашка",
                    "башмак",
                    "телефон",
                    "шея",
                    "бедро",
                    "грудь",
                    "очередь",
            };
        } else if (languageISOCode.equals("pt")) {
            possibleActions = new String[]{
                    "dança",
                    "salta",
                    "coça",
                    "ok",
                    "dor",
                    "cantar",
                    "grita",
                    "executar",
                    "fotografa",
                    "cabelo",
                    "smack",
                    "acima",
                    "colarinho",
                    "vidro",
                    "baixa",
                    "beija",
                    "mãos",
                    "dedo",
                    "dobrar",
                    "mexe",
                    "saia",
                    "ri",
                    "gravata",
                    "camisa",
                    "sapato",
                    "móvel",
                    "pescoço",
                    "coxa",
                    "peiro",
                    "virar",
            };
        } else if (languageISOCode.equals("fr")) {
            possibleActions = new String[]{
                    "danse",
                    "saute",
                    "gratte",
                    "ok",
                    "douleur",
                    "chanter",
                    "crie",
                    "jouer",
                    "photo",
                    "cheveux",
                    "claque",
                    "haut",
                    "collier",
                    "verre",
                    "bas",
                    "baise",
                    "mains",
                    "doigt",
                    "pliez",
                    "secouer",
                    "jupe",
                    "ris",
                    "cravate",
                    "chemise",
                    "chaussure",
                    "téléphone",
                    "cou",
                    "cuisse",
                    "poitrine",
                    "tour",
            };
        } else if (languageISOCode.equals("de")) {
            possibleActions = new String[]{
                    "tanze",
                    "springe",
                    "kratze",
                    "ok",
                    "schmerzen",
                    "singen",
                    "schreie",
                    "abspielen",
                    "foto",
                    "haar",
                    "klatschen",
                    "oben",
                    "halsband",
                    "glas",
                    "nieder",
                    "küsse",
                    "hände",
                    "finger",
                    "biege",
                    "shake",
                    "rock",
                    "lachen",
                    "kravatte",
                    "hemd",
                    "schuh",
                    "mobiltelefon",
                    "hals",
                    "schenkel",
                    "brust",
                    "wende",
            };
        } else if (languageISOCode.equals("it")) {
            possibleActions = new String[]{
                    "balla",
                    "salta",
                    "graffia",
                    "ok",
                    "dolore",
                    "canta",
                    "grida",
                    "suona",
                    "foto",
                    "capelli",
                    "schiaffeggia",
                    "sopra",
                    "colletto",
                    "bicchiere",
                    "sotto",
                    "bacio",
                    "mani",
                    "dito",
                    "piegati",
                    "scuoti",
                    "gonna",
                    "ridi",
                    "cravatta",
                    "camicia",
                    "scarpa",
                    "cellulare",
                    "collo",
                    "coscia",
                    "petto",
                    "girati",
            };
        } else if (languageISOCode.equals("hu")) {
            possibleActions = new String[]{
                    "táncolj",
                    "ugorj",
                    "karmolj",
                    "oké",
                    "fájdalom",
                    "énekel",
                    "sikíts",
                    "játék",
                    "fotózz",
                    "haj",
                    "cuppanás",
                    "fel",
                    "gallér",
                    "üveg",
                    "le-",
                    "csókolj",
                    "kezek",
                    "ujj",
                    "hajlít",
                    "ráz",
                    "szoknya",
                    "nevess",
                    "nyakkendő",
                    "ing",
                    "cipő",
                    "mobil",
                    "nyak",
                    "comp",
                    "mellkas",
                    "fordulat",
            };
        } else {
            possibleActions = new String[]{
                    "dance",
                    "jump",
                    "scratch",
                    "ok",
                    "pain",
                    "sing",
                    "scream",
                    "play",
                    "photo",
                    "hair",
                    "smack",
                    "up",
                    "collar",
                    "glass",
                    "down",
                    "kiss",
                    "hands",
                    "finger",
                    "bend",
                    "shake",
                    "skirt",
                    "laugh",
                    "tie",
                    "shirt",
                    "shoe",
                    "mobile",
                    "neck",
                    "thigh",
                    "chest",
                    "turn",
            };
        }

    }

    /**
     * Needs possibleActions set, since its length bounds both loops; preference keys at or above
     * that length are ignored.
     */
    public static void initDiscoveredActions(Context c) {

        // A fresh list replaces the old one so repeated calls do not duplicate codes.
        discoveredActions = new ArrayList<Integer>();

        if (isPRO) {

            // PRO builds fill 0 through 29 directly.
            for (int i = 0; i < possibleActions.length; i++) {
                discoveredActions.add(i);
            }
        } else {

            SharedPreferences sharedPref = c.getSharedPreferences("MPG", Context.MODE_PRIVATE);

            for (int i = 0; i < possibleActions.length; i++) {
                // Keys are decimal strings of the index, for example "7", and a missing key reads
                // as 0, meaning undiscovered.
                int action_discovered = sharedPref.getInt("" + i, 0);

                if (action_discovered != 0) {
                    discoveredActions.add(i);
                }
            }
        }

    }

    /**
     * Match is exact and case-sensitive, and the first match wins. Returns -1 when no word
     * matches, and a null actionString throws.
     */
    public static int getActionCode(String actionString) {

        // -1 is the no-match result; actionIsNew(String) passes it on, and contains never finds
        // it, so an unknown word reports false.
        int action = -1;

        for (int i = 0; i < possibleActions.length; i++) {
            // Accented spellings must match exactly, so "Dance" or "danse " return -1.
            if (actionString.compareTo(possibleActions[i]) == 0) {
                action = i;

                break;
            }
        }

        return action;
    }

    public static boolean actionIsUnlocked(int actionCode) {
        // The int is boxed to Integer, and contains compares by equals, so this is a value check,
        // not a position check.
        return discoveredActions.contains(actionCode);
    }

    public static boolean actionIsNew(String actionString) {
        return actionIsNew(getActionCode(actionString));
    }

    /**
     * Only codes added through addActionWithCodeToDiscovered during this run can be new; codes
     * loaded by initDiscoveredActions never are.
     */
    public static boolean actionIsNew(int actionNumber) {

        return newActions.contains(actionNumber);
    }

    /**
     * The first call for a locked code unlocks it silently and marks it new; a later call for the
     * same code clears the new mark. Nothing changes for an unlocked code that is not new.
     */
    public static void checkVideoCode(int actionCode,Context c){

        if (actionIsUnlocked(actionCode)) {
            if(actionIsNew(actionCode)){
                // indexOf finds the position first because remove(int) on an ArrayList removes by
                // position; passing actionCode straight in would drop whatever sits at that index,
                // not the matching value.
                newActions.remove(newActions.indexOf(actionCode));
            }
        } else {
            // No toast here, so a code outside possibleActions is still stored without throwing.
            unlockNewAction(c, false, actionCode);
        }
    }

    /**
     * Does nothing for a code already discovered, so the preference write and both list additions
     * happen once per code per run.
     */
    private static void addActionWithCodeToDiscovered(int actionCode, Context c) {
        if (!actionIsUnlocked(actionCode)) {
            SharedPreferences sharedPref = c.getSharedPreferences("MPG", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();

            // Writes 1, which initDiscoveredActions later reads back as discovered because any
            // non-zero value counts.
            editor.putInt("" + actionCode, 1);

            // commit writes synchronously on the calling thread before the lists are updated.
            editor.commit();

            discoveredActions.add(actionCode);

            newActions.add(actionCode);
        }

    }

    /**
     * The toast runs even if the code was already unlocked. With useToast true, newActionID must
     * be a valid index into possibleActions; code 0 in English shows the new_action_unlocked text
     * followed by "dance" in quotes.
     */
    public static void unlockNewAction(Context context, boolean useToast, int newActionID) {
        addActionWithCodeToDiscovered(newActionID, context);
        if (useToast) {
            Toast.makeText(context, context.getResources().getString(R.string.new_action_unlocked) + " \"" + possibleActions[newActionID] + "\"", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check must
     * come before isConnected. Reading it needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Uses platform android.app fragments; the style is set before show so it is in place when the
     * dialog is created.
     */
    public static void showInternetNotAvailableDialog(FragmentManager fm) {
        NoInternetDialog dlg = new NoInternetDialog();
        dlg.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
        dlg.show(fm, "No internet dialog");
    }

    /**
     * Each store helper reads a package id from string resources and passes it to openStorePage.
     */
    public static void openFreeStoreAppPage(Context context) {
        openStorePage(context, context.getResources().getString(R.string.free_bundle_id));
    }

    public static void openPROStoreAppPage(Context context) {
        openStorePage(context, context.getResources().getString(R.string.pro_bundle_id));
    }

    public static void openAsianFreeStoreAppPage(Context context) {
        openStorePage(context, context.getResources().getString(R.string.free_asian_bundle_id));
    }

    public static void openAsianPROStoreAppPage(Context context) {
        openStorePage(context, context.getResources().getString(R.string.pro_asian_bundle_id));
    }

    /**
     * The market scheme is handled by an installed store app; when no activity can take it,
     * ActivityNotFoundException is caught and the same id is opened as a web page instead.
     */
    private static void openStorePage(Context context, String bundleID) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bundleID)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + bundleID)));
        }
    }
}
