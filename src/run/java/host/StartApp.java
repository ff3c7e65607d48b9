/*
 * Runs the app's launcher activity under Robolectric with native graphics, then records what ended
 * up on screen. start() starts the host's providers, finds the launcher class through the package
 * manager's launch intent, sets up the activity and advances the main looper three seconds.
 * screenWindows() then gathers the activity's decor view plus each dialog still showing.
 * writeScreen() paints those windows in that order onto one bitmap and saves it, and
 * collectTexts() walks each window's view tree for visible text.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app in its host, Robolectric. Robolectric creates the application from the
 * manifest; this starts the manifest's launcher activity, lets the main looper run a few seconds,
 * writes the screen to target/screen.png and prints the texts on it.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so whatever the host sets up here is in place when
        // the launcher's onCreate runs.
        AppHost.startProviders();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name in the intent's component; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the decor view is
        // attached and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper's clock three seconds, running the messages that fall due
        // within that span.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        List<View> windows = screenWindows(activity);
        File png = new File("target/screen.png");
        writeScreen(windows, png);
        System.out.println("Screen of " + launcher.getSimpleName() + " written to " + png.getPath());
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            collectTexts(window, texts);
        }
        System.out.println("Texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** The activity's window, then each dialog still showing, bottom to top. */
    static List<View> screenWindows(Activity activity) {
        List<View> windows = new ArrayList<>();
        // The activity's window comes first; writeScreen sizes the bitmap from element 0 and draws
        // later windows over it.
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list can still hold dialogs that were dismissed, so only those
            // still showing are kept.
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    static void writeScreen(List<View> windows, File png) throws Exception {
        View base = windows.get(0);
        // The bitmap takes the activity window's size, so any part of a dialog beyond it is
        // clipped; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            // Each window is shifted to its on-screen position so that a dialog lands where it
            // appears; save and restore stop the shifts from adding up across windows.
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates target/ if it is missing; an existing directory is left as it is.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty texts are added in tree order, parent before children; subclasses of TextView
        // such as buttons count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
