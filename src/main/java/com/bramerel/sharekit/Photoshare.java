package com.bramerel.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

/**
 * The share screen: shows the saved collage, where it was saved, and shares it with other apps.
 * Its native ad (when share_native is "1") and its banner use the ad units the caller hands in as
 * "NativeAdId" and "AdmobAdId". Back returns to the caller.
 */
public class Photoshare extends Activity implements AdListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);
        final Uri collage = getIntent().getData();

        ImageView image = findViewById(R.id.share_image);
        try (InputStream in = getContentResolver().openInputStream(collage)) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.w("Photoshare", "The collage can't be shown: " + e);
        }

        String folder = getIntent().getStringExtra("foldername");
        if (folder != null) {
            ((TextView) findViewById(R.id.saved_text)).setText("Saved in Pictures/" + folder);
        }

        findViewById(R.id.share_button).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, collage);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share your collage"));
        });

        if (PreferenceManager.getDefaultSharedPreferences(this).getString("share_native", "1").equals("1")) {
            LinearLayout nativeContainer = findViewById(R.id.share_native_container);
            new AdmobAds(this, nativeContainer, getIntent().getStringExtra("NativeAdId"), this).refreshAd();
        }

        AdView banner = new AdView(this);
        banner.setAdUnitId(getIntent().getStringExtra("AdmobAdId"));
        float density = getResources().getDisplayMetrics().density;
        banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (getResources().getDisplayMetrics().widthPixels / density)));
        ((FrameLayout) findViewById(R.id.share_banner)).addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    /** A tap on the native ad needs nothing more from this screen. */
    @Override
    public void onAdClicked() {
    }
}
