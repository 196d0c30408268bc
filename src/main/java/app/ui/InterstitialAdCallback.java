/*
 * Receives interstitial ad events from the com.facebook.ads listener interface and writes each one
 * to the log under screen.logTag. Only dismissal of the interstitial changes app state, by
 * finishing the screen activity.
 */
package app.ui;

import android.util.Log;

import com.garrorel.autoclicker.activity.Main_Screen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdCallback implements InterstitialAdListener {
    public final Main_Screen screen;

    public InterstitialAdCallback(Main_Screen main_screen) {
        screen = main_screen;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(screen.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed!
        Log.d(screen.logTag, "Interstitial ad is loaded and ready to be displayed!");
    }

    /**
     * Code and message are logged as two separate error entries; a load failure leaves the screen
     * running, since finish is called only on dismissal.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e(screen.logTag, "onError: " + adError.getErrorCode());

        Log.e(
                screen.logTag,
                "Interstitial ad failed to load: " + adError.getErrorMessage());

    }

    /**
     * Closing the ad ends the activity, so the screen closes once the interstitial is dismissed.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        screen.finish();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e(screen.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(screen.logTag, "Interstitial ad impression logged!");
    }
}
