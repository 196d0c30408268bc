/*
 * Handles the settings screen's back press, which shows a loaded interstitial once for users who
 * need a purchase and otherwise navigates back. onCreate wires the toolbar, starts loading the
 * interstitial, and reads the stored sizes to set the preview images, the small, medium and large
 * indicator colors and the three seek bar positions. The seek bar and ad listener classes are
 * built with this activity, so its public fields are the state they share with it. A banner is
 * added only when no in-app purchase is recorded, and onDestroy releases whichever ads were
 * created.
 */
package com.garrorel.autoclicker.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import b.v.t;

import app.ui.BillingActivity;
import app.ui.TargetSizeSeekListener;
import app.ui.FloatingSizeSeekListener;
import app.ui.FloatingViewInterstitialListener;
import app.ui.FloatingViewBackClickListener;
import app.ui.OpacitySeekListener;
import app.ui.FloatingViewBannerAdListener;
import app.billing.PurchaseHistoryStore;

import com.garrorel.autoclicker.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Settings screen for the floating view width, the target size and the bar opacity. All three are
 * read from and kept in the "Toucher_SharedPref" preferences, where the overlay reads them.
 */
public class FloatingView_Size extends BillingActivity {

    public TextView toolbarTitle;
    public ImageView drawerMenuButton;

    public SharedPreferences prefs;
    /**
     * Created once in onCreate from prefs; writes made through it go to the same
     * "Toucher_SharedPref" file.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Display width minus 100 px, set in onCreate before any size is computed. For example, a 1080
     * px wide display gives 980.
     */
    public int screenWidth;
    public SeekBar viewSizeBar;
    public ImageView viewImage;
    public LinearLayout.LayoutParams viewLayoutParams;
    public ImageView targetImage;
    public LinearLayout.LayoutParams targetLayoutParams;
    public SeekBar targetSizeBar;
    /**
     * Text color for the indicator that matches the stored view_size; defaultColor goes on the
     * other two.
     */
    public int highlightColor;
    public int defaultColor;

    public TextView indicatorSmall,indicatorMedium,indicatorLarge;
    public SeekBar opacityBar;
    public ImageView viewOpacityImage;

    public InterstitialAd interstitialAd;
    /**
     * Stays null when a purchase is recorded, which is why onDestroy checks it before destroy.
     */
    public AdView bannerAdView;

    /**
     * Shows the interstitial and consumes the press only when needsPurchase() is true and the ad
     * has finished loading. If the ad is not loaded yet, or no purchase is needed, normal back
     * navigation runs.
     */
    @Override
    public void onBackPressed() {


        {
            if (needsPurchase()) {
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
        setContentView(R.layout.activity_floating_view__size);

        highlightColor = getResources().getColor(R.color.black);
        defaultColor = getResources().getColor(R.color.text_secondary);

        drawerMenuButton = findViewById(R.id.drawermenu);
        toolbarTitle = findViewById(R.id.toolbartitle);
        // The toolbar's menu button acts as a back button here.
        drawerMenuButton.setOnClickListener(new FloatingViewBackClickListener(this));
        toolbarTitle.setText("Common Settings");

        View threeDotButton = findViewById(R.id.threedotsmainscreen);
        threeDotButton.setVisibility(View.GONE);



        //                             ****************************** ADS *********************************
        {
            // The ad times are opened here before the interstitial is created.
            t.openAdTimes(this);
            // Loading starts when the screen opens, so the ad can already be loaded by the time
            // the user presses back.
            interstitialAd = new InterstitialAd(this, getString(R.string.Facebook_inter));
            InterstitialAdListener interstitialAdListener = new FloatingViewInterstitialListener(this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


        }

        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels -100;


        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("Toucher_SharedPref", 0);
        prefsEditor = prefs.edit();

        targetSizeBar = (SeekBar) findViewById(R.id.target_size);
        viewSizeBar = (SeekBar) findViewById(R.id.view_size);
        opacityBar = (SeekBar) findViewById(R.id.opacity_bar);

        targetImage = (ImageView) findViewById(R.id.target_image);
        viewImage = (ImageView) findViewById(R.id.view_image);
        viewOpacityImage= (ImageView) findViewById(R.id.view_opactiy);

        indicatorSmall = findViewById(R.id.indicator_small);
        indicatorLarge = findViewById(R.id.indicator_large);
        indicatorMedium = findViewById(R.id.indicator_medium);


        // The stored target size is used for both width and height, with the overlay's 105 px
        // when none is stored.
        targetLayoutParams = new LinearLayout.LayoutParams(prefs.getInt("target_size", 105), prefs.getInt("target_size", 105));
        targetLayoutParams.gravity = Gravity.CENTER;

        // floating_size picks the preview width: 0 gives width/1.6, 1 gives width/1.4 and 2 gives
        // width/1.2, with the height always width/3.5. With screenWidth 980 these are 612, 700 or
        // 816 px wide by 280 px high. A missing key reads as 0. The gravity assignment after these
        // branches needs one of them to have set viewLayoutParams.
        if(prefs.getInt("floating_size",0) == 0) {
            viewLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.6), (int) (screenWidth / 3.5));
            viewImage.setLayoutParams(viewLayoutParams);
        }
        else if(prefs.getInt("floating_size",0) == 1) {
            viewLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.4), (int) (screenWidth / 3.5));
            viewImage.setLayoutParams(viewLayoutParams);
        }
        else if(prefs.getInt("floating_size",0) == 2) {
            viewLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.2), (int) (screenWidth / 3.5));
            viewImage.setLayoutParams(viewLayoutParams);
        }
        viewLayoutParams.gravity = Gravity.CENTER;



        // view_size holds a pixel width and is matched exactly against width/1.5, width/1.2 and
        // the full width to highlight small, medium or large. With 980 these are 653, 816 and 980.
        // A missing key defaults to the small width, so small is highlighted. A value that matches
        // none leaves all three indicators in their layout colors.
        if(prefs.getInt("view_size",(int) (screenWidth / 1.5))==(int)(screenWidth / 1.5))
        {
            setIndicatorColors(highlightColor,defaultColor,defaultColor);

        }
        else if(prefs.getInt("view_size",(int) (screenWidth / 1.5))==(int)(screenWidth / 1.2))
        {
            setIndicatorColors(defaultColor,highlightColor,defaultColor);

        }
        else if(prefs.getInt("view_size",(int) (screenWidth / 1.5))==screenWidth)
        {
            setIndicatorColors(defaultColor,defaultColor,highlightColor);

        }



        targetImage.setLayoutParams(targetLayoutParams);
        // The target bar's 0..40 plus 80 covers 80..120 px, so the default 105 gives progress 25.
        // The view bar has three steps, 0..2.
        targetSizeBar.setMax(40);
        viewSizeBar.setMax(2);
        // Progress is the stored bar_opacity minus 4, so stored values 4..10 fill the 0..6 range.
        // The default 10 gives progress 6.
        opacityBar.setMax(6);

        targetSizeBar.setProgress(prefs.getInt("target_size", 105) - 80);
        viewSizeBar.setProgress(prefs.getInt("view_progress", 0));
        opacityBar.setProgress(prefs.getInt("bar_opacity",10)-4);
        // Alpha is the stored value divided by 10 in floating point. The default 10 gives 1.0 and
        // 7 gives 0.7.
        viewOpacityImage.setAlpha((float) prefs.getInt("bar_opacity",10)/10);
        // The listeners are attached after the initial setProgress calls, so restoring the stored
        // positions does not reach them.
        opacityBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        targetSizeBar.setOnSeekBarChangeListener(new TargetSizeSeekListener(this));
        viewSizeBar.setOnSeekBarChangeListener(new FloatingSizeSeekListener(this));
        // The banner is created only for users without a recorded purchase.
        PurchaseHistoryStore mPurchaseHistoryStore = new PurchaseHistoryStore(FloatingView_Size.this);
        if ( !mPurchaseHistoryStore.isInAppPurchased() ) {
            bannerAdView = new AdView(FloatingView_Size.this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(bannerAdView);
            FloatingViewBannerAdListener adListener = new FloatingViewBannerAdListener(this, adContainer);
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Colors are applied in the order small, medium, large. Callers pass highlightColor in the
     * position of the selected size.
     */
    public void setIndicatorColors(int smallColor, int mediumColor, int largeColor)
    {
        indicatorSmall.setTextColor(smallColor);
        indicatorMedium.setTextColor(mediumColor);
        indicatorLarge.setTextColor(largeColor);
    }
}
