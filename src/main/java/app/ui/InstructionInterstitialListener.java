/*
 * Interstitial ad listener for the instruction activity: dismissing the ad finishes the activity,
 * while display, errors, loading, clicks and impressions are only logged under the activity's tag.
 */
package app.ui;

import android.util.Log;

import com.garrorel.autoclicker.activity.Instruction_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InstructionInterstitialListener implements InterstitialAdListener {
    public final Instruction_Activity activity;
    public InstructionInterstitialListener(Instruction_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.activityTag, "Interstitial ad displayed.");
    }
    @Override
    public void onInterstitialDismissed(Ad ad) { activity.finish(); }
    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load does not finish the activity, and the error code and message are logged on
        // separate lines.
        Log.e(activity.activityTag, "onError: " + adError.getErrorCode());
        Log.e(activity.activityTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(activity.activityTag, "Interstitial ad is loaded and ready to be displayed!");
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.activityTag, "Interstitial ad clicked!");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.activityTag, "Interstitial ad impression logged!");
    }
}
