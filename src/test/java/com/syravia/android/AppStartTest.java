/*
 * Starts the app as the launcher would, then checks the first screen and inflates every layout
 * resource.
 */
package com.syravia.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.bramerel.sharekit.MakerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsThroughTheApplicationAndShowsTheTerms() {
        // Robolectric created the application class named in the manifest before the test ran.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MakerApplication);
        // Nobody was asked, so no consent is recorded for the mediated ad networks.
        assertFalse(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()));
        AppRun.launch();
        // On first launch the latest dialog is the terms dialog, showing text that mentions the
        // Privacy Policy.
        Dialog terms = ShadowDialog.getLatestDialog();
        TextView text = terms.findViewById(R.id.termstext);
        assertTrue(terms.isShowing());
        assertTrue(text.getText().toString().contains("Privacy Policy"));
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        OpenActivity activity = AppRun.launch();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        // Layout files are listed from the source tree relative to the working directory, so the
        // test has to run from the module root.
        for (String file : new java.io.File("src/main/res/layout").list()) {
            int id = activity.getResources().getIdentifier(file.replace(".xml", ""), "layout", activity.getPackageName());
            // Each layout is inflated into a throwaway FrameLayout without being attached; the
            // file name is the failure message, naming the layout that broke.
            assertNotNull(file, inflater.inflate(id, new android.widget.FrameLayout(activity), false));
        }
    }
}
