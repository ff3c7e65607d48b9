/*
 * Drives the rate library's dialogs under Robolectric on a bare AppCompatActivity. It shows the
 * rate dialog and the feedback dialog and clicks their buttons, then shows the rating sheet for
 * several star counts under both values of the "rateus_panel" preference and clicks its rate-now
 * button. After each click, report prints what the click caused: activities started, a new bound
 * service connection, and messages the library logged.
 */
package host;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonex.rateapp.CustomRateUsDialog;
import com.evnonex.rateapp.R;
import com.evnonex.rateapp.RateThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the rate library (com.evnonex.rateapp), which the app itself doesn't call: an activity
 * shows its dialogs and taps their buttons, printing what each did.
 * Run: mvn -q test -Dtest=RateExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RateExample {
    private AppCompatActivity activity;
    /**
     * The count of bound service connections seen by the last report, so only a new connection is
     * reported as a review request.
     */
    private int reviewRequests;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateThisApp rate = new RateThisApp(activity, activity.getSupportFragmentManager());

        rate.showRateDialog(activity, activity.getPackageName(), "PicFrames");
        ShadowDialog.getLatestDialog().findViewById(R.id.rateus).performClick();
        report("Rate dialog, rate us");
        ShadowDialog.getLatestDialog().findViewById(R.id.suggestion).performClick();
        report("Rate dialog, suggestion");
        System.out.println("  opted out (showRateUsDialog): " + rate.showRateUsDialog());

        rate.showFeedBackDialog(activity, activity.getPackageName(), "PicFrames");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        report("Feedback dialog, yes");
        rate.showFeedBackDialog(activity, activity.getPackageName(), "PicFrames");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFeedback).performClick();
        report("Feedback dialog, feedback");
        System.out.println("  feedback_given: " + RateThisApp.getFeedBackGivenPreference(activity));

        for (String panel : new String[]{"1", "0"}) {
            // commit() writes synchronously, so the sheet created next reads this value.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rateus_panel", panel).commit();
            // The step is 1 for panel "1" and 4 for panel "0", so the first pass tries 1 to 5
            // stars and the second only 1 and 5.
            for (int stars = 1; stars <= 5; stars += panel.equals("1") ? 1 : 4) {
                CustomRateUsDialog sheet = new CustomRateUsDialog(activity);
                sheet.show(activity.getSupportFragmentManager(), "rate");
                // Idling the main looper runs the fragment transaction, so the sheet's views exist
                // before setRating is called.
                ShadowLooper.idleMainLooper();
                sheet.ratingBar.setRating(stars);
                // Polls up to 100 times, 10 ms apart (about a second in all), for the animation to
                // load; the printed line then says whether it did.
                for (int i = 0; i < 100 && sheet.animationView.getComposition() == null; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(10);
                }
                System.out.println("Rate sheet, " + stars + " stars (rateus_panel " + panel + "): \"" + sheet.title.getText()
                        + "\" / \"" + sheet.subtitle.getText() + "\" / button \"" + sheet.rateNowButton.getText()
                        + "\" / animation " + (sheet.animationView.getComposition() != null ? "loaded" : "not loaded"));
                sheet.rateNowButton.performClick();
                report("  rate now");
            }
        }
    }

    /** Prints the activity the tap started and what the library logged. */
    private void report(String what) {
        // Idling first runs anything the click posted to the main thread, so its effects are
        // visible below.
        ShadowLooper.idleMainLooper();
        StringBuilder line = new StringBuilder(what + ":");
        // Drains every started activity; a chooser carries the real intent in EXTRA_INTENT, so
        // that intent's action and subject are printed instead of the chooser's data.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            line.append(" started ").append(started.getAction()).append(inner != null
                    ? " of " + inner.getAction() + " \"" + inner.getStringExtra(Intent.EXTRA_SUBJECT) + "\"" : " " + started.getDataString());
        }
        // Treats any growth in bound service connections since the last report as one new review
        // request.
        int review = shadowOf(activity.getApplication()).getBoundServiceConnections().size();
        if (review > reviewRequests) {
            line.append(" asked Play Core for the in-app review (no Play Store answers on this host)");
            reviewRequests = review;
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            line.append(" | ").append(item.msg);
        }
        // Clearing the log keeps this click's messages out of the next report.
        ShadowLog.clear();
        System.out.println(line);
    }
}
