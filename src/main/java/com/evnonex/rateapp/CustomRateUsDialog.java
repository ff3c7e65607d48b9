/*
 * A bottom sheet asks the user for a star rating and sends them on according to it. onCreateView
 * inflates the layout, reads the default shared preferences and wires two listeners. The rating
 * bar listener swaps the emoji animation, texts and button label, and stores the rating in
 * userRate. The button listener reads that rating and the "rateus_panel" preference to pick the
 * in-app review flow, a store page or a feedback mail. The context field must be set, by the
 * constructor or by onAttach, before onCreateView runs.
 */
package com.evnonex.rateapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class CustomRateUsDialog extends BottomSheetDialogFragment {
    /**
     * Static, so every instance shares one editor; each updateFeedBackGivenPreference call
     * replaces it.
     */
    public static SharedPreferences.Editor editor;
    public Context context;
    private SharedPreferences preferences;

    /**
     * Last rating reported by the bar. It stays 0 until the user touches the bar, so pressing the
     * button first takes the mail path.
     */
    private float userRate = 0;

    public LottieAnimationView animationView;
    public AppCompatRatingBar ratingBar;

    public AppCompatButton rateNowButton;

    public TextView subtitle, title;

    /**
     * Recipient address used by the mail path of the button.
     */
    private String MAIL_TO = "developer@mail.example";
    /**
     * Package name of a mail app. It is used both to probe whether that app is installed and to
     * target the send intent at it.
     */
    public final String EMAIL = "com.google.android.gm";

    public ReviewManager reviewManager;

    /**
     * The review manager is built from the given context here, so onAttach later keeps this
     * context instead of replacing it.
     */
    public CustomRateUsDialog(Context context) {
        this.context = context;
        reviewManager = ReviewManagerFactory.create(context);

    }

    /**
     * For the system, which recreates the sheet after a rotation or a restore; onAttach then gives
     * it the activity as its context.
     */
    public CustomRateUsDialog() {
    }

    /**
     * Fills context and reviewManager only when no constructor set them, so a sheet rebuilt by the
     * system still has both before onCreateView reads them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
            reviewManager = ReviewManagerFactory.create(context);
        }
    }

    /**
     * Loops and starts whatever animation is currently loaded; the rating listener loads a new one
     * before each call.
     */
    private void animateImage(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

    }

    /**
     * Reads the "rateus_link" flag from the default preferences and yields false when it has never
     * been written.
     */
    public boolean giveRateusLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rateus_link", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system attaches it.
        View view = inflater.inflate(R.layout.custom_rate_us_dialog, container, false);

        // getting preference file for the rate us panel value.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        animationView = view.findViewById(R.id.ratingImg);
        ratingBar = view.findViewById(R.id.ratingBar);
        rateNowButton = view.findViewById(R.id.rateNowBtn);
        subtitle = view.findViewById(R.id.subtitle);
        title = view.findViewById(R.id.title);

        // The button shows the unselected background until the first rating change swaps it for
        // the selected one.
        rateNowButton.setBackgroundResource(R.drawable.round_un_select);

        // The branches test upper bounds in order and the first match wins: 0 or 1 gives emoji1,
        // 2.5 gives emoji3, 3.5 gives emoji4. Up to 3 stars shows the apology texts and "Rate
        // Now"; above that the thank-you texts and the store label.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating <= 1) {
                    animationView.setAnimation(R.raw.emoji1);
                    animationView.loop(true);
                    animationView.animate();
                    rateNowButton.setBackgroundResource(R.drawable.round_back_blue_10);
                    subtitle.setText("We're sorry to hear you,Please share your thoughts and suggestions with us.");
                    title.setText("Oh No!");
                    rateNowButton.setText("Rate Now");
                } else if (rating <= 2) {
                    animationView.setAnimation(R.raw.emoji2);
                    animationView.loop(true);
                    animationView.animate();
                    rateNowButton.setBackgroundResource(R.drawable.round_back_blue_10);
                    title.setText("Oh No!");
                    subtitle.setText("We're sorry to hear you,Please share your thoughts and suggestions with us.");
                    rateNowButton.setText("Rate Now");
                } else if (rating <= 3) {
                    animationView.setAnimation(R.raw.emoji3);
                    animationView.loop(true);
                    animationView.animate();
                    rateNowButton.setBackgroundResource(R.drawable.round_back_blue_10);
                    title.setText("Oh No!");
                    subtitle.setText("We're sorry to hear you,Please share your thoughts and suggestions with us.");
                    rateNowButton.setText("Rate Now");
                } else if (rating <= 4) {
                    animationView.setAnimation(R.raw.emoji4);
                    animationView.loop(true);
                    animationView.animate();
                    rateNowButton.setBackgroundResource(R.drawable.round_back_blue_10);
                    title.setText("Your feedback matters!");
                    subtitle.setText("please let us know how we can improve.");
                    rateNowButton.setText("Rate On Google Play");
                } else if (rating <= 5) {
                    rateNowButton.setBackgroundResource(R.drawable.round_back_blue_10);
                    animationView.setAnimation(R.raw.emoji5);
                    animationView.loop(true);
                    animationView.animate();
                    title.setText("We loved to hear from you!");
                    subtitle.setText("Thanks for your valuable feedback.");
                    rateNowButton.setText("Rate On Google Play");
                }
                // Plays the animation just chosen, then records the rating for the button
                // listener.
                runImageAnimation(animationView);
                setUserRate(rating);
            }
        });
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to "1", so without the preference the in-app review flow is used rather
                // than the store page.
                String ratePanel = getPreferences().getString("rateus_panel", "1");

                // A rating of exactly 4 or 5 leads to a review; any other value, including the
                // initial 0, leads to a feedback mail.
                if (getUserRate() == 5 || getUserRate() == 4) {
                    if (ratePanel.equals("1")) {
                        // The request is asynchronous, so the flag and the launch happen only in
                        // the callback and only on success. The cast requires context to be an
                        // Activity.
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

                        // Dismisses right after sending the request, without waiting for the
                        // callback.
                        CustomRateUsDialog.this.dismiss();

                    } else {
                        // The store path sets the flag before it tries to open the store.
                        updateFeedBackGivenPreference(context, true);
                        try {
                            // Tries the market: URI first; if no app handles it,
                            // ActivityNotFoundException triggers the web URL instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syravia.android")));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.syravia.android")));
                        }
                        CustomRateUsDialog.this.dismiss();
                    }

                } else {
                    try {
                        // The mail path sets the flag before probing for the mail app, so it is
                        // set whether or not a mail is sent.
                        updateFeedBackGivenPreference(context, true);
                        // throws if the Gmail app is not installed
                        context.getPackageManager().getApplicationInfo(EMAIL, PackageManager.GET_ACTIVITIES);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/email");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_TO});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Picframesfx - Feedback");
                        intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                        intent.setPackage(EMAIL);

                        context.startActivity(intent);
                    } catch (PackageManager.NameNotFoundException e) {
                        // When the app named by EMAIL is absent, the same message goes through a
                        // chooser so the user picks any app that can send it.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/email");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_TO});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Picframesfx - Feedback");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
                        context.startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
                    }


                    CustomRateUsDialog.this.dismiss();
                }
            }
        });


        return view;
    }

    /**
     * Writes "feedback_given" to the default preferences through the shared static editor; apply
     * saves asynchronously.
     */
    public static void updateFeedBackGivenPreference(Context context, boolean status) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("feedback_given", status);
        editor.apply();
    }


    private void runImageAnimation(LottieAnimationView emojiIv) {
        animateImage(emojiIv);
    }

    private float getUserRate() {
        return userRate;
    }

    /**
     * Stores the rating and returns the same value; the caller ignores the result.
     */
    private float setUserRate(float userRate) {
        this.userRate = userRate;
        return userRate;
    }

    /**
     * Holds the preferences read in onCreateView, so it is null before the view exists.
     */
    private SharedPreferences getPreferences() {
        return preferences;
    }

}
