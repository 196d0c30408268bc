/*
 * Splash screen that loops the "swipe" Lottie animation and hands the start button to
 * SplashContinueClickListener. During creation it also builds a PurchaseStatus and reads its
 * purchase flag from the "Auto_Swipe" preferences.
 */
package com.garrorel.autoclicker.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import app.screenshot.PurchaseStatus;
import app.ui.BillingActivity;
import app.ui.SplashContinueClickListener;

import b.v.t;

import com.garrorel.autoclicker.R;
import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity extends BillingActivity {

    public Button startButton;
    /**
     * Reference to this activity, passed to the helpers created in onCreate.
     */
    public Activity activity = this;
    public PurchaseStatus preferenceHelper;
    public LottieAnimationView animationView;

    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startButton = findViewById(R.id.btnStart);

        t.openAdTimes(activity);

        animationView = findViewById(R.id.animationView);
        // The animation comes from the raw "swipe" resource, and animate() starts it looping.
        animationView.setAnimation(R.raw.swipe);
        animate(animationView);

        delayHandler.sendEmptyMessageDelayed(200,3000);
        preferenceHelper = new PurchaseStatus(activity);

        Context context = preferenceHelper.context;
        // Reads the flag under purchaseKey from "Auto_Swipe" prefs, treating a null context as false.
        if (context != null ? context.getSharedPreferences("Auto_Swipe", 0).getBoolean(preferenceHelper.purchaseKey, false) : false) {
            throw null;
        }

        // The listener is attached only after the purchase check above has completed.
        startButton.setOnClickListener(new SplashContinueClickListener(this));


    }


    public void animate(View view) {
        // An infinite repeat count loops the animation with no end.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        // Playback starts here; the view's infinite repeat count keeps it looping.
        animationView.playAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
