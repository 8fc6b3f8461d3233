/*
 * Launches the activity the package manager reports as this module's launcher, runs it through
 * setup, makes it visible and reports the result on standard output. It walks the decor view tree,
 * printing the playing clip's resource name and each visible button's text, and names any activity
 * the launcher started. It then renders the decor view into a PNG; the NATIVE graphics mode is
 * what makes the drawing produce real pixels.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app of this module as Android starts it, from its launcher activity, on Robolectric
 * (the Android host of these machines): mvn -q -pl classic test -Dtest=Start (or -pl asian).
 * Prints what the screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the launch intent, so the same test serves any
        // module; asSubclass throws if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view is laid out and has a size for the
        // bitmap below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        System.out.println("Started " + app.getString(app.getApplicationInfo().labelRes) + ": " + launcher.getName());
        print(activity, activity.getWindow().getDecorView());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("It opened " + next.getComponent().getClassName());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the tree depth-first. A VideoView or Button ends its branch, and a hidden Button
     * prints nothing, but a hidden ViewGroup is still walked.
     */
    private static void print(Activity activity, View view) {
        if (view instanceof VideoView) {
            String uri = shadowOf((VideoView) view).getVideoURIString();
            // The URI is expected to end with the raw resource id, as in a path ending /123, so
            // the last segment parses back to that id; a URI of another shape makes parseInt
            // throw.
            int clip = Integer.parseInt(Uri.parse(uri).getLastPathSegment());
            System.out.println("Playing clip " + activity.getResources().getResourceEntryName(clip) + " (" + uri + ")");
        } else if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
