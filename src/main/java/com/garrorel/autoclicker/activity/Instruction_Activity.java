/*
 * Shows the instructions screen for the stored mode. onCreate adds a banner only when no purchase
 * is recorded, wires the toolbar's back button, starts loading an interstitial and sets the
 * heading from the "which" preference. On back press the loaded interstitial is shown instead of
 * navigating, under the conditions in onBackPressed. onDestroy releases whichever ads were
 * created.
 */
package com.garrorel.autoclicker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.v.t;

import app.billing.PurchaseHistoryStore;
import app.ui.BillingActivity;
import app.ui.InstructionBannerAdListener;
import app.ui.InstructionInterstitialListener;
import app.ui.InstructionBackClickListener;

import com.garrorel.autoclicker.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Instruction_Activity extends BillingActivity {

    public TextView titleText;

    public InterstitialAd interstitialAd;
    public AdView bannerAdView;


    /**
     * The application context, passed to t.openAdTimes before the interstitial is created.
     */
    public Context appContext;
    public SharedPreferences prefs;
    public String activityTag="Instruction_Activity";

    public TextView toolbarTitle;
    public ImageView drawerMenu;

    /**
     * Shows the interstitial and consumes the press only when needsPurchase() is true,
     * t.lastAdTime() is non-null and the ad has loaded. In every other case normal back navigation
     * runs.
     */
    @Override
    public void onBackPressed() {

        {
            if (needsPurchase() && t.lastAdTime() != null) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    return;
                }
            }
            getOnBackPressedDispatcher().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_);

        PurchaseHistoryStore mPurchaseHistoryStore = new PurchaseHistoryStore(Instruction_Activity.this);
        // Without a recorded purchase the banner is created and loaded. Otherwise bannerAdView
        // stays null, and onDestroy checks for that.
        if ( !mPurchaseHistoryStore.isInAppPurchased() ) {
            bannerAdView = new AdView(Instruction_Activity.this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(bannerAdView);
            InstructionBannerAdListener adListener = new InstructionBannerAdListener(this, adContainer);
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        drawerMenu = findViewById(R.id.drawermenu);
        toolbarTitle = findViewById(R.id.toolbartitle);
        // The toolbar's menu button is used as a back button on this screen.
        drawerMenu.setOnClickListener(new InstructionBackClickListener(this));
        toolbarTitle.setText("Instructions");

        View threeDotButton = findViewById(R.id.threedotsmainscreen);
        threeDotButton.setVisibility(View.GONE);

        //                              ****************************** setup ADS *********************************

        appContext = getApplicationContext();
        LinearLayout layout = findViewById(R.id.llAdContainer);
        t.openAdTimes(appContext);

        interstitialAd = new InterstitialAd(this, getString(R.string.Facebook_inter));
        InterstitialAdListener interstitialAdListener = new InstructionInterstitialListener(this);

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


        prefs = getSharedPreferences("Toucher_SharedPref", 0);
        prefs.edit();

        titleText = findViewById(R.id.title_text_info);

        // A missing "which" key reads as "single". "multi" gives "Multiple Target Mode" and
        // "swipe" gives the swipe heading. Any other value leaves the layout's own text.
        if(prefs.getString("which","single").equals("single"))
            titleText.setText("Single Target Mode");
        else if(prefs.getString("which","single").equals("multi"))
            titleText.setText("Multiple Target Mode");
        else if(prefs.getString("which","single").equals("swipe"))
            titleText.setText("Swipe with Multiple Target Mode");


    }

    /**
     * super.onDestroy runs first, then each ad is destroyed if it was created. The null checks
     * cover a banner that was skipped for purchasers.
     */
    @Override
    public void onDestroy() {

        {


            super.onDestroy();
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }

        }
    }
}
