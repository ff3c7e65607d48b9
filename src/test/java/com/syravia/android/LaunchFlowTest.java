/*
 * Launches the home screen under Robolectric and follows it from the terms dialog through the
 * launch interstitial, the language list, settings, the start button, the exit dialog, the
 * notification permission, the daily reminder and ad requests. Ad requests are counted by unit id
 * in log lines under the Ads tag, and a test that needs other remote config values sets them
 * before launching. The default locale is process-wide, so the teardown restores it, along with
 * remote config, after tests that change them.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** The home screen, from the first launch on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Captured when the test instance is built, before any test can change it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() throws Exception {
        Locale.setDefault(locale);
        AppRun.remoteConfig();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Accepts the terms dialog shown at launch, then idles for the given time, which tests set
     * shorter or longer than the ad timer.
     */
    private static OpenActivity launchAndAccept(long idleMillis) {
        OpenActivity activity = AppRun.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        AppRun.idle(idleMillis);
        return activity;
    }

    @Test
    public void acceptingTheTermsLeadsThroughTheLaunchInterstitialToTheLanguageList() {
        // After 1500 ms each interstitial unit has been requested once, the terms flag is stored
        // as false, and the language list is visible with the loading dialog closed.
        OpenActivity activity = launchAndAccept(1500);
        assertFalse(prefs(activity).getBoolean("termsncondonce", true));
        assertEquals(1, AppRun.logged("Ads", "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        assertEquals(1, AppRun.logged("Ads", "YOUR_INTERSTITIAL_BACKUP_AD_UNIT_ID"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertFalse(activity.loadingdialog.isShowing());
    }

    @Test
    public void launchAdZeroGoesStraightToTheLanguageList() throws Exception {
        // With launchad 0 no interstitial is requested, and 100 ms already reaches the language
        // list.
        AppRun.remoteConfig("launchad", "0", "loadingad", "20000", "languageselection", "1", "rateus_interval", "3");
        OpenActivity activity = launchAndAccept(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertEquals(0, AppRun.logged("Ads", "YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void theTimerMovesOnWhenNoAdAnswersInTime() throws Exception {
        // loadingad 400 gives a 400 ms timer; idling 600 ms runs past it, so the countdown
        // finishes and the language list appears with no ad.
        AppRun.remoteConfig("launchad", "1", "loadingad", "400", "languageselection", "1", "rateus_interval", "3");
        OpenActivity activity = launchAndAccept(600);
        assertTrue(activity.countDownFinished);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void aLanguageTapChecksThatRowAloneSavesItAndSwitchesTheLocale() {
        OpenActivity activity = launchAndAccept(1500);
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        // Tapping row 3 and then row 1 checks that the later tap unchecks the earlier row; row 1
        // stores position 1 and language zh, and both the default locale and the resource
        // configuration switch to zh.
        Ui.tap(list, list.getChildAt(3));
        AppRun.idle(500);
        Ui.tap(list, list.getChildAt(1));
        AppRun.idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 1, ((RadioButton) list.getChildAt(i).findViewById(R.id.radio_button)).isChecked());
        }
        assertEquals("zh", prefs(activity).getString("languageToLoad", ""));
        assertEquals(1, prefs(activity).getInt("radiobtnposition", -1));
        assertEquals("zh", Locale.getDefault().getLanguage());
        assertEquals("zh", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Done makes the language layout INVISIBLE and the ad loading layout GONE.
        activity.findViewById(R.id.donelang).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_layout).getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirPagesOrSayThereIsNoBrowser() {
        OpenActivity activity = AppRun.launch();
        activity.findViewById(R.id.rl_setting).performClick();
        // The settings popup has two rows; with no activity able to view a link, row 0 shows a
        // toast and starts nothing.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertEquals(2, popup.getListView().getAdapter().getCount());
        popup.performItemClick(0);
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/p/terms-and-conditions.html"));
        // Once a browser resolves the terms link, row 1 starts a view of exactly that Uri.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, Ui.resolveInfo("com.example.browser"));
        activity.findViewById(R.id.rl_setting).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        assertEquals(browse.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void startOpensTheFramesOnceASecond() {
        OpenActivity activity = AppRun.launch();
        // Drains what the launch itself started, so the next request read belongs to the start
        // button.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // what the launch itself asked for (the notification permission)
        }
        View start = activity.findViewById(R.id.btnStart);
        // Two immediate clicks start FirstActivity once; after 1100 ms, beyond the one-second gap,
        // a third click starts it again with request code 103.
        start.performClick();
        start.performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AppRun.idle(1100);
        start.performClick();
        assertEquals(103, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backOnHomeAsksToExitAndYesOpensMoreApps() {
        OpenActivity activity = AppRun.launch();
        // The first back press meets the terms dialog, not the exit dialog; only after the terms
        // are accepted does back show the dialog that has btnNo.
        activity.onBackPressed();
        assertFalse(isExitDialog(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        AppRun.idle(1500);
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(isExitDialog(exit));
        exit.findViewById(R.id.btnYes).performClick();
        // Yes opens the more-apps Uri and finishes the activity.
        assertEquals(Uri.parse(com.syravia.android.utils.AppUtils.MORE_APPS), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    /**
     * The exit dialog is told apart from the terms dialog by its btnNo view.
     */
    private static boolean isExitDialog(Dialog dialog) {
        return dialog.isShowing() && dialog.findViewById(R.id.btnNo) != null;
    }

    @Test
    public void theNotificationAnswerIsStored() {
        OpenActivity activity = AppRun.launch();
        android.app.Fragment asking = activity.getFragmentManager().findFragmentByTag(XXPermissions.FRAGMENT_TAG);
        // A denial without rationale stores notification_req as false; the second launch sets
        // rationale to true before the same denial, and that stores true. 1025 is the request code
        // the permission fragment is answered with.
        asking.onRequestPermissionsResult(1025, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(prefs(activity).getBoolean("notification_req", true));

        activity = AppRun.launch();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
        asking = activity.getFragmentManager().findFragmentByTag(XXPermissions.FRAGMENT_TAG);
        asking.onRequestPermissionsResult(1025, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(prefs(activity).getBoolean("notification_req", false));
    }

    @Test
    public void theDailyReminderIsScheduledAtSevenAndPostsAQuote() throws Exception {
        OpenActivity activity = AppRun.launch();
        // The reminder alarm fires at hour 7 local time and repeats daily; sending its
        // PendingIntent posts notification 100 with the app's title.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarm.operation.send();
        AppRun.idle(100);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(notifications).getNotification(100);
        assertEquals("PicFrame Effects", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    @Test
    public void adsAskTheAdServerAndTheirFailuresAreHandled() {
        OpenActivity activity = AppRun.launch();
        // After 2500 ms there is one banner request, at least three home native requests, and one
        // request each for the language native unit and its backup; the last native callback is
        // onadfailed, and the banner shimmer stays visible.
        AppRun.idle(2500);
        assertEquals(1, AppRun.logged("Ads", "YOUR_BANNER_AD_UNIT_ID"));
        assertTrue(AppRun.logged("Ads", "YOUR_NATIVE_HOME_AD_UNIT_ID") >= 3);
        assertEquals(1, AppRun.logged("Ads", "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID"));
        assertEquals(1, AppRun.logged("Ads", "YOUR_NATIVE_LANGUAGE_BACKUP_AD_UNIT_ID"));
        assertEquals("onadfailed", com.bramerel.sharekit.AdmobAds.nativeAdCallBack);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_shimmer).getVisibility());
    }
}
