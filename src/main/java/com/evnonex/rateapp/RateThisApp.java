/*
 * Shows two dialogs that ask for a rating or for feedback, and launches the in-app review flow.
 * showFeedBackDialog and showRateDialog each create the static reviewManager from their context,
 * and the static showRateApp and getReviewManager use it afterwards, so one of those two must run
 * first. The private "RateThisApp" file holds the opt-out flag, which the rate dialog sets and
 * showRateUsDialog reads back. The default preferences hold "feedback_given", written by
 * updateFeedBackGivenPreference and read by getFeedBackGivenPreference. showRateDialog keeps its
 * dialog in a weak reference, so a second call while it is still shown returns without building
 * another.
 */
package com.evnonex.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Shows the rate and feedback dialogs and launches the in-app review flow.
 */

public class RateThisApp {

    private static final String TAG = "RateThisApp";

    private  Date mInstallDate = new Date();
    private  int mLaunchTimes = 0;
    /**
     * Loaded from the private file in the constructor and refreshed by showRateUsDialog.
     */
    private  boolean mOptOut = false;
    private  Date mAskLaterDate = new Date();

    private  Config sConfig = new Config();
    private  Callback sCallback = null;
    private SharedPreferences preferences;
    private Context context;
    /**
     * Static editor shared by all instances and replaced on each updateFeedBackGivenPreference
     * call.
     */
    public static SharedPreferences.Editor editor;

    public final String EMAIL = "com.google.android.gm";


    /**
     * Scale mode passed to PushDownAnim together with the 0.9 press scale.
     */
    public static final int MODE_SCALE = 0;

    /**
     * Name of the private preference file that holds the opt-out flag.
     */
    public  final String PREF_NAME = "RateThisApp";
    private  final String KEY_INSTALL_DATE = "rta_install_date";
    private  final String KEY_LAUNCH_TIMES = "rta_launch_times";
    public  final String KEY_OPT_OUT = "rta_opt_out";
    private  final String KEY_ASK_LATER_DATE = "rta_ask_later_date";
    private String MAIL_TO = "feedback@apps.example";

    /**
     * Null until the first showRateDialog call. The dismiss and back-key handlers clear it so that
     * a later call can show the dialog again.
     */
    private WeakReference<AlertDialog> sDialogRef = null;
    private View dialogView;

    private FragmentManager supportFragManager;
    /**
     * Static, so every instance and the static helpers share the manager created by the most
     * recent dialog call.
     */
    private static ReviewManager reviewManager;


    /**
     * Reads the opt-out flag at once from the private file and keeps the context for later use.
     */
    public RateThisApp(Context context, FragmentManager fragmentManager) {

        supportFragManager = fragmentManager;

        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mOptOut = preferences.getBoolean(KEY_OPT_OUT, false);

        this.context = context;
    }

    /**
     * Writes the flag to the private file that the constructor and showRateUsDialog read; apply
     * saves asynchronously.
     */
    private void setOptOut(Context context, boolean optOut) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.apply();
    }



    /**
     * Needs reviewManager already created by one of the dialog methods, and a context that is an
     * Activity because of the cast. The feedback flag is set only when the review request
     * succeeds.
     */
    public static void showRateApp(Context context) {

        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.e("TAG", "Task is successful");
                updateFeedBackGivenPreference(context, true);
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow((Activity) context, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                });
            }
        });
    }

    /**
     * Uses the same key and the same default preferences as the bottom sheet, so either screen can
     * mark feedback as given.
     */
    public static void updateFeedBackGivenPreference(Context context, boolean status) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("feedback_given", status);
        editor.apply();
    }

    /**
     * Yields false while the flag has never been written.
     */
    public static boolean getFeedBackGivenPreference(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("feedback_given",false);
    }

    public static ReviewManager getReviewManager (){
        return reviewManager;
    }

    /**
     * The yes button starts the review flow and the feedback button sends a mail whose subject is
     * APP_NAME followed by " - Feedback". Each button dismisses the dialog.
     */
    public void showFeedBackDialog(Context context, String PACKAGE_NAME, String APP_NAME){

        // Created here so that the yes handler's showRateApp call finds a manager.
        reviewManager = ReviewManagerFactory.create(context);

        Dialog feedBackDialog = new Dialog(context, R.style.CustomDialogBack);
        feedBackDialog.setContentView(R.layout.feedback_custom_dialog);
        CardView yesButton = feedBackDialog.findViewById(R.id.btnYes);
        CardView noButton = feedBackDialog.findViewById(R.id.btnFeedback);
        // Each card shrinks to 0.9 of its size while pressed.
        PushDownAnim.setPushDownAnimTo(yesButton).setScale(MODE_SCALE, 0.9f);
        PushDownAnim.setPushDownAnimTo(noButton).setScale(MODE_SCALE, 0.9f);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The review request runs asynchronously; the dialog closes without waiting for
                // it.
                RateThisApp.showRateApp(context);

                feedBackDialog.dismiss();

                }

        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"editor@apps.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Video Editor and Maker");
                intent.putExtra(Intent.EXTRA_TEXT, "Give us feedback");
                intent.putExtra(Intent.EXTRA_CC, "cc@mail.example");
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                feedBackDialog.dismiss();

                // Probes for the app named by EMAIL. If it is present the mail goes straight to
                // it; the catch branch offers a chooser instead.
                try {
                    // throws if the Gmail app is not installed
                    context.getPackageManager().getApplicationInfo(EMAIL, PackageManager.GET_ACTIVITIES);
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/email");
                    intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{getMailTo()});
                    intent1.putExtra(Intent.EXTRA_SUBJECT, APP_NAME + " - Feedback");
                    intent1.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                    intent1.setPackage(EMAIL);

                    context.startActivity(intent1);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("text/email");
                    intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{getMailTo()});
                    intent1.putExtra(Intent.EXTRA_SUBJECT, APP_NAME + " - Feedback");
                    intent1.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                    context.startActivity(Intent.createChooser(intent1, "Send Feedback:"));
                }




                feedBackDialog.dismiss();
                // The flag is set after the mail screen opens, whether or not the user sends it.
                updateFeedBackGivenPreference(context,true);

            }

        });

        // Back key and outside touches do not close this dialog, so only its two buttons can.
        feedBackDialog.setCancelable(false);
        feedBackDialog.show();

    }

    public void showRateDialog(Context context, String PACKAGE_NAME, String APP_NAME) {

        // The manager is recreated on every call, even when the early return below follows.
        reviewManager = ReviewManagerFactory.create(context);

        // Returns while an earlier dialog is still referenced, so at most one rate dialog is shown
        // through this instance.
        if (sDialogRef != null && sDialogRef.get() != null) return;


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        dialogView = li.inflate(R.layout.rate_app_dailog, null);
        // Opens a feedback mail and then opts out. This handler does not dismiss the dialog.
        dialogView.findViewById(R.id.suggestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // throws if the Gmail app is not installed
                    context.getPackageManager().getApplicationInfo(EMAIL, PackageManager.GET_ACTIVITIES);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/email");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getMailTo()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, APP_NAME + " - Feedback");
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                    intent.setPackage(EMAIL);

                    context.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/email");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getMailTo()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, APP_NAME + " - Feedback");
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                    context.startActivity(Intent.createChooser(intent, "Send Feedback:"));
                }
                setOptOut(context, true);
            }
        });

        builder.setView(dialogView);

        // Starts the review request and opts out immediately, without waiting for the result.
        dialogView.findViewById(R.id.rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the static manager that this method created at its start.
                RateThisApp.getReviewManager().requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(@NonNull Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            Log.e("TAG", "Task is successful");
                            // We got the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();

                            // Using ReviewInfo and ReviewManager, launch the review flow
                            Task<Void> flow = RateThisApp.getReviewManager().launchReviewFlow((Activity) context, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // The review flow has finished.
                                    if (task.isSuccessful()) {
                                        // The task was successful, indicating the review flow is complete
                                        Log.e("TAG", "Review flow completed successfully.");
                                    } else {
                                        // An error occurred during the review flow
                                        Log.e("TAG", "Review flow encountered an error: " + task.getException().getMessage());
                                    }
                                }                            });
                            // Only logs; the completion listener above also sees the failed task.
                            flow.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("TAG","Review failed");
                                }
                            });
                        } else {
                            // There was some problem, continue regardless of the result.
                            Log.e("TAG","There was some problem, continue regardless of the result.");
                        }
                    }
                });

                setOptOut(context,true);
            }
        });


        // Clearing the reference lets the next showRateDialog call build a new dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sDialogRef.clear();
            }
        });
        // Back key cancels the dialog, clears the reference and returns true to consume the key;
        // every other key is passed on.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    sDialogRef.clear();
                    return true;
                }
                return false;
            }
        });
        // show() builds and displays the dialog; the weak reference keeps it without holding it
        // alive.
        sDialogRef = new WeakReference<AlertDialog>(builder.show());

        sDialogRef.get().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context,R.color.rate_us_color));
        sDialogRef.get().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context,R.color.rate_us_color));
    }

    /**
     * Re-reads the flag from the private file on every call, so it returns true once either dialog
     * button has run setOptOut.
     */
    public boolean showRateUsDialog(){
        mOptOut = preferences.getBoolean(KEY_OPT_OUT, false);
        return mOptOut;
    }

    private String getMailTo() {
        return MAIL_TO;
    }

    public interface Callback {
        /**
         * Called when the yes button clicked
         */
        void onYesClicked();
        /**
         * Called when the no button clicked
         */
        void onNoClicked();
        /**
         * Called when the cancel button clicked
         */
        void onCancelClicked();
    }

    /**
     * Holds rating criteria of install days and launch count; the no-argument constructor uses 7
     * days and 10 launches.
     */
    public static class Config {

        /**
         * Default cancel mode, assigned to mCancelMode.
         */
        public static final int CANCEL_MODE_BACK_KEY_OR_TOUCH_OUTSIDE = 0;

        private String mUrl = null;

        private int mTitleId = 0;
        private int mMessageId = 0;


        private int mYesButtonId = 0;
        private int mNoButtonId = 0;
        private int mCancelButton = 0;
        private int mCancelMode = CANCEL_MODE_BACK_KEY_OR_TOUCH_OUTSIDE;
        private int mCriteriaInstallDays;
        private int mCriteriaLaunchTimes;

        /**
         * Constructor with default criteria.
         */
        public Config() {
            this(7, 10);
        }

        /**
         * Constructor with criteria. 
         * 
         * @param criteriaInstallDays
         *            number of the days after the installation has passed
         * @param criteriaLaunchTimes
         *            number of launch times has passed
         */
        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.mCriteriaInstallDays = criteriaInstallDays;
            this.mCriteriaLaunchTimes = criteriaLaunchTimes;
        }

    }


}
