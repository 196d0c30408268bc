/*
 * Banner ad listener for the settings screen. It hides the ad container after an error, shows it
 * once an ad loads, and logs each event at error level under the screen's log tag.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garrorel.autoclicker.activity.SettingScreen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class SettingsBannerAdListener implements AdListener {
    public final SettingScreen screen;
    public final LinearLayout adContainer;
    public SettingsBannerAdListener(SettingScreen screen, LinearLayout adContainer) {
        this.screen = screen;
        this.adContainer = adContainer;
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(screen.logTag, "onError: " + adError.getErrorMessage());
        // GONE frees the container's layout space when there is no ad to show.
        adContainer.setVisibility(View.GONE);
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(screen.logTag, "onAdLoaded: ");
        adContainer.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.e(screen.logTag, "onAdClicked: ");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e(screen.logTag, "onLoggingImpression: ");
    }
}
