/*
 * Drives the rate library from a plain AppCompatActivity, as an app would. Started intents are
 * read from the activity's shadow and dialogs from ShadowDialog. The main looper is idled before
 * stored choices are read back, so that work the clicks queued has run. The sheet test also
 * recreates the activity to check the sheet survives it.
 */
package com.evnonex.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rate library, called from an activity as an app would. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    /**
     * A fully set-up activity that supplies both the context and the fragment manager.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void rateDialogSuggestionMailsAndOptsOut() {
        AppCompatActivity activity = host();
        RateThisApp rate = new RateThisApp(activity, activity.getSupportFragmentManager());
        // Before any choice, showRateUsDialog answers false; after the suggestion click and an
        // idle it answers true.
        assertFalse(rate.showRateUsDialog());
        rate.showRateDialog(activity, activity.getPackageName(), "PicFrames");
        // Suggestion starts a mail chooser whose subject is the app name followed by " -
        // Feedback".
        ShadowDialog.getLatestDialog().findViewById(R.id.suggestion).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("PicFrames - Feedback", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
        ShadowLooper.idleMainLooper();
        assertTrue(rate.showRateUsDialog());
    }

    @Test
    public void feedbackDialogSendsFeedbackAndRemembersIt() {
        AppCompatActivity activity = host();
        new RateThisApp(activity, activity.getSupportFragmentManager()).showFeedBackDialog(activity, activity.getPackageName(), "PicFrames");
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.btnFeedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("PicFrames - Feedback", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
        // Exactly one activity was started, and sending also closed the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(feedback.isShowing());
        ShadowLooper.idleMainLooper();
        // Read only after idling, so the stored flag is in place.
        assertTrue(RateThisApp.getFeedBackGivenPreference(activity));
    }

    @Test
    public void starsChangeTheSheetAndRateNowFollowsPanelAndRating() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // With rateus_panel set to "0", a high rating's Rate now opens the market details link
        // checked below.
        PreferenceManager.getDefaultSharedPreferences(screen.get()).edit().putString("rateus_panel", "0").commit();
        new CustomRateUsDialog(screen.get()).show(screen.get().getSupportFragmentManager(), "rate");
        ShadowLooper.idleMainLooper();
        // A rotation recreates the activity and, with it, the sheet.
        AppCompatActivity activity = screen.recreate().get();
        // After recreation the sheet is fetched again by its tag, since the old instance belonged
        // to the destroyed activity.
        CustomRateUsDialog sheet = (CustomRateUsDialog) activity.getSupportFragmentManager().findFragmentByTag("rate");
        sheet.ratingBar.setRating(5);
        // Five stars set the cheerful title; Rate now then opens the store page.
        assertEquals("We loved to hear from you!", sheet.title.getText().toString());
        sheet.rateNowButton.performClick();
        assertEquals("market://details?id=com.syravia.android", shadowOf(activity).getNextStartedActivity().getDataString());

        sheet.ratingBar.setRating(2);
        // Two stars change the title, and Rate now starts a chooser instead of the store link.
        assertEquals("Oh No!", sheet.title.getText().toString());
        sheet.rateNowButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
