/*
 * Interstitial ad listener for the settings screen: dismissing the ad finishes the screen, while
 * display, failures, loads, clicks and impressions are only logged under its log tag.
 */
package app.ui;

import android.util.Log;

import com.garrorel.autoclicker.activity.SettingScreen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SettingsInterstitialListener implements InterstitialAdListener {
    public final SettingScreen screen;
    public SettingsInterstitialListener(SettingScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(screen.logTag, "Interstitial ad displayed.");
    }
    /**
     * Closing happens on dismissal, so the ad is shown over a screen that is still open.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) { screen.finish(); }
    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure leaves the screen open, and the error code and message are logged
        // separately.
        Log.e(screen.logTag, "onError: " + adError.getErrorCode());
        Log.e(screen.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(screen.logTag, "Interstitial ad is loaded and ready to be displayed!");
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.d(screen.logTag, "Interstitial ad clicked!");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(screen.logTag, "Interstitial ad impression logged!");
    }
}
