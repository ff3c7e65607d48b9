/*
 * Runs the editor activity under Robolectric with native graphics. It writes a 400x300 orange JPEG
 * to the cache, opens ImageRemake on it with seven tool titles, applies an orientation change and
 * a border, presses Done and reads back the returned picture. Each step clicks a view and then
 * waits with AppHost.runUntil for the panel that click should show, because the next step needs
 * that panel on screen.
 */
package host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.eldenor.ImageRemake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the editor (com.eldenor.ImageRemake) with all seven tools, which the app asks only
 * three of: it opens the editor on a picture, rotates it, gives it a border, presses Done and
 * prints the result code and the picture returned.
 * Run: mvn -q test -Dtest=EditorExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorExample {
    private ImageRemake editor;

    @Test
    public void run() throws Exception {
        AppHost.startProviders();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(250, 180, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "example.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The data is the file's path parsed as a URI, with no scheme.
        Intent intent = new Intent().setData(Uri.parse(file.getPath())).putExtra("tool_title",
                new String[]{"CROP", "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "BORDER", "RESET"});
        editor = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
        // The gallery layout becoming visible is taken as the sign that the editor has loaded the
        // picture and built its toolbar.
        AppHost.runUntil(() -> editor.galleryLayout.getVisibility() == View.VISIBLE);
        System.out.println("Editor opened on a " + size(editor.originalBitmap) + " picture with " + editor.toolbarLayout.getChildCount() + " tools");

        // Toolbar children are found by view id, and each click is followed by a wait on the
        // gallery it is expected to open.
        editor.toolbarLayout.findViewById(8).performClick();
        AppHost.runUntil(() -> editor.orientationGallery.getVisibility() == View.VISIBLE);
        editor.findViewById(com.syravia.android.R.id.rotate_right).performClick();
        apply("Orientation, rotate right");

        editor.toolbarLayout.findViewById(7).performClick();
        AppHost.runUntil(() -> editor.borderGallery.getVisibility() == View.VISIBLE);
        apply("Border");

        editor.doneLayout.performClick();
        // The result intent's data is opened through the content resolver below, so it must be a
        // URI the resolver can read.
        Intent result = shadowOf(editor).getResultIntent();
        System.out.println("Done: result code " + shadowOf(editor).getResultCode() + ", picture " + result.getData());
        try (InputStream in = editor.getContentResolver().openInputStream(result.getData())) {
            System.out.println("  the returned picture is " + size(BitmapFactory.decodeStream(in)));
        }
        System.out.println("  editor finished: " + editor.isFinishing());
    }

    /**
     * Presses Apply, waits for the toolbar to return, then prints originalBitmap's size so any
     * change to the picture's dimensions shows in the output.
     */
    private void apply(String tool) {
        editor.applyLayout.performClick();
        AppHost.runUntil(() -> editor.toolbarLayout.getVisibility() == View.VISIBLE);
        System.out.println(tool + ": the picture is now " + size(editor.originalBitmap));
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
