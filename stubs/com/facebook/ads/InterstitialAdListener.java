// Stand-in for the Audience Network SDK's InterstitialAdListener: the load callbacks plus the
// full-screen ad being displayed and dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
