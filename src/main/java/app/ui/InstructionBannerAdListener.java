/*
 * Banner ad listener for the instruction activity. It shows the ad container once an ad loads,
 * hides it after an error, and logs every event at error level under the activity's tag.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garrorel.autoclicker.activity.Instruction_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class InstructionBannerAdListener implements AdListener {
    public final Instruction_Activity activity;
    public final LinearLayout adContainer;
    public InstructionBannerAdListener(Instruction_Activity activity, LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.activityTag, "onError: " + adError.getErrorMessage());
        // GONE rather than INVISIBLE, so the empty container takes no layout space.
        adContainer.setVisibility(View.GONE);
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.activityTag, "onAdLoaded: ");
        adContainer.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.e(activity.activityTag, "onAdClicked: ");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e(activity.activityTag, "onLoggingImpression: ");
    }
}
