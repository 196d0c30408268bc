/*
 * Interstitial ad listener for the floating size screen: closing the ad finishes that screen,
 * while every other event is only logged under the FB ADS tag.
 */
package app.ui;

import android.util.Log;

import com.garrorel.autoclicker.activity.FloatingView_Size;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FloatingViewInterstitialListener implements InterstitialAdListener {
    public final FloatingView_Size view;
    public FloatingViewInterstitialListener(FloatingView_Size view) {
        this.view = view;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("FB ADS", "Interstitial ad displayed.");
    }
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Finishing only on dismissal keeps the screen open while the ad shows.
        view.finish();
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged, and the screen stays open because nothing here calls
        // finish.
        Log.e("FB ADS", "onError: " + adError.getErrorCode());
        Log.e("FB ADS", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FB ADS", "Interstitial ad is loaded and ready to be displayed!");
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FB ADS", "Interstitial ad clicked!");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FB ADS", "Interstitial ad impression logged!");
    }
}
