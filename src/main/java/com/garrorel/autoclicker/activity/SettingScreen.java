/*
 * Settings screen for click playback. Its choices are saved in the "Toucher_SharedPref"
 * preferences: the stop mode (1 infinite, 2 amount of time, 3 amount of cycles), the cycle count,
 * an HH:mm:ss duration, the swipe duration, and single click versus long press. Handlers share one
 * editor and commit right after each change. When the saved mode is restored in onCreate and the
 * click type in onResume, calling setChecked after the listeners are attached runs
 * onCheckedChanged, which writes those values back. The screen starts ServiceSetting when created
 * and stops it when destroyed. It clears MainViewService.settingScreenOpen in onResume and sets it
 * in onStop. The multi-enable button starts MainServiceforTouch and MainViewService.
 */
package com.garrorel.autoclicker.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.billing.PurchaseHistoryStore;
import app.ui.BillingActivity;
import app.ui.SettingsBackClickListener;
import app.ui.SettingsBannerAdListener;
import app.ui.SettingsInterstitialListener;

import indicator.seekbar.attrs.IndicatorSeekBarState;

import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.data_Saving_Activity.DataSavingActivity;
import com.garrorel.autoclicker.utils.MainServiceforTouch;
import com.garrorel.autoclicker.utils.MainViewService;
import com.garrorel.autoclicker.utils.ServiceSetting;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for the radio buttons and clicks; both callbacks dispatch on
 * the view id.
 */
public class SettingScreen extends BillingActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public RelativeLayout infinitelyLayout, amountTimeLayout, amountCycleLayout;
    public Button multiEnableButton, gestureActivityButton, saveDataButton;

    public RadioButton singleClickRadio, longPressRadio, infinitelyRadio, amountTimeRadio, amountCycleRadio;
    /**
     * Cache of "Duration_MultiTime". It is shown when the amount-of-time mode is picked and
     * updated whenever the timer dialog saves.
     */
    public String savedDuration;

    public TextView timerCancelButton, saveTimerButton;
    public EditText cycleNumberEdit;
    public TextView toolbarTitle;
    public ImageView drawerMenuButton;
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;

    /**
     * The three picker values are reread from the pickers on save, so the change listeners only
     * keep these fields in step while the dialog is open.
     */
    public int selectedHours = 0;
    public int selectedMinutes = 0;
    public int selectedSeconds = 0;
    public Dialog timerDialog;
    public NumberPicker hourPicker,minutePicker,secondPicker;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView durationTextView;
    public int savedCycleNumber;
    public IndicatorSeekBar swipeDurationSeekBar;
    /**
     * Stop mode read from preferences in onCreate; only 1 to 4 are acted on.
     */
    public int stopMultiValue=1;
    public CardView perClicksCard,swipeCard;
    /**
     * Mode value the radio handlers write to "Stop_Multi_Value". It starts at 1 and changes only
     * when a mode radio becomes checked.
     */
    public int stopModeValue=1;

    public String logTag = "SettingScreen";


    /**
     * Pads to two digits (for example 5 becomes "05"), matching the zero-padded string that save
     * writes.
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);

        LinearLayout bannerAd=findViewById(R.id.llAdContainer);

        // Loaded for every user. It is only shown on back press when needsPurchase() allows it and
        // it has finished loading.
        interstitialAd = new InterstitialAd(this, getString(R.string.Facebook_inter));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new SettingsInterstitialListener(this)).build());

        PurchaseHistoryStore purchases = new PurchaseHistoryStore(this);


        // The banner is created only for users without the in-app purchase. bannerAdView stays
        // null otherwise, which onDestroy checks before destroying it.
        if (!purchases.isInAppPurchased()) {
            bannerAdView = new AdView(this, getString(R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(bannerAdView);
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new SettingsBannerAdListener(this,adContainer)).build());
        }




        prefs = getSharedPreferences("Toucher_SharedPref", MODE_PRIVATE);
        // One editor is shared by every handler on this screen, and each handler commits its own
        // change.
        prefsEditor = prefs.edit();
        drawerMenuButton =findViewById(R.id.drawermenu);
        toolbarTitle=findViewById(R.id.toolbartitle);

        drawerMenuButton.setOnClickListener(new SettingsBackClickListener(this));

        toolbarTitle.setText("Settings");

        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);

        swipeDurationSeekBar = findViewById(R.id.seek_duration_swipe);

        infinitelyRadio = findViewById(R.id.r_infinitely_multibtn);
        amountTimeRadio = findViewById(R.id.r_amounttime_multibtn);
        amountCycleRadio = findViewById(R.id.r_amountcycle_multibtn);
        multiEnableButton =  findViewById(R.id.multienable);
        singleClickRadio = findViewById(R.id.single_click);
        longPressRadio = findViewById(R.id.long_press);
        saveDataButton = findViewById(R.id.save_data_btn);
        gestureActivityButton = findViewById(R.id.gesture_activity_btn);
        perClicksCard = findViewById(R.id.main_ll_perclicks);
        swipeCard = findViewById(R.id.seek_ll);


        infinitelyLayout = findViewById(R.id.r_infinitely_multibtn_radio);
        amountTimeLayout =  findViewById(R.id.r_amounttime_multibtn_radio);
        amountCycleLayout =  findViewById(R.id.r_amountcycle_multibtn_radio);

        // Checked before any listener is attached, so this initial check does not run
        // onCheckedChanged or write preferences.
        infinitelyRadio.setChecked(true);

        multiEnableButton.setOnClickListener(this);
        singleClickRadio.setOnCheckedChangeListener(this);
        longPressRadio.setOnCheckedChangeListener(this);

        infinitelyRadio.setOnCheckedChangeListener(this);
        amountTimeRadio.setOnCheckedChangeListener(this);
        amountCycleRadio.setOnCheckedChangeListener(this);
        gestureActivityButton.setOnClickListener(this);
        saveDataButton.setOnClickListener(this);


        durationTextView = findViewById(R.id.timer_multitxt);
        cycleNumberEdit = findViewById(R.id.ed_cyclemultinumber);


        // Set before the text watcher is attached, so this default is not saved. The later setText
        // with the stored count runs after the watcher and does save.
        cycleNumberEdit.setText("10");

        // With the 1 ms floor applied on seek, stored swipe durations range from 1 to 1100.
        swipeDurationSeekBar.setMax(1100);

        durationTextView.setOnClickListener(this);


        List<String> list = new ArrayList<String>();
        list.add("Milliseconds");
        list.add("Second(s)");

        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        Date currentDate = new Date();
        String uniqueID = formatter.format(currentDate);
       int currentDay = Integer.parseInt(uniqueID) ;
       int watchedDay = prefs.getInt("watched_video_hours", 0);

       cycleNumberEdit.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

               // An empty field stores 10 while the field itself stays empty. For example,
               // clearing "25" stores 10, and typing "7" stores 7.
               String cycleNumber= cycleNumberEdit.getText().toString();
               if(!cycleNumber.equalsIgnoreCase("")){

                   prefsEditor.putInt("Cycle_MultiNumber",Integer.parseInt(cycleNumber));

               }

               else {
                   prefsEditor.putInt("Cycle_MultiNumber",10);

               }

               prefsEditor.commit();
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });



        // Playback reads "swipe_duration" for every swipe and curve; a stroke needs at least 1 ms.
        swipeDurationSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(IndicatorSeekBarState state) {
                // Math.max lifts a progress of 0 to 1 before saving.
                prefsEditor.putInt("swipe_duration", Math.max(1, state.progress)).commit();
            }
        });








        int sharedInt = prefs.getInt("Intervaltime_Multivalue", 125);
        int spinVal = prefs.getInt("Spinner_Multivalue", 0);
        stopMultiValue = prefs.getInt("Stop_Multi_Value", 1);
        savedDuration = prefs.getString("Duration_MultiTime", "00:00:00");
        savedCycleNumber = prefs.getInt("Cycle_MultiNumber", 10);



       // These initial enabled and text states are rewritten by updateModeViews and the radio
       // handlers in the branch on stopMultiValue below.
       if(amountTimeRadio.isChecked()){
           durationTextView.setText(savedDuration);
           durationTextView.setEnabled(true);
       }
       else {
           durationTextView.setText("HH:mm:ss");
           durationTextView.setEnabled(false);
       }

        if(amountCycleRadio.isChecked()){
            cycleNumberEdit.setEnabled(true);
        }
        else {
            cycleNumberEdit.setEnabled(false);
        }
        // The watcher is attached by now, so this writes savedCycleNumber straight back to
        // "Cycle_MultiNumber".
        cycleNumberEdit.setText(""+savedCycleNumber);

        // Restores the saved mode. Checking radio 2 or 3 here runs onCheckedChanged, which sets
        // the duration text, sets stopModeValue and commits the mode again. Unchecking the others
        // returns early in the handler.
        if(stopMultiValue==1){

            updateModeViews(true, false, false);
            infinitelyRadio.setChecked(true);
            amountCycleRadio.setChecked(false);
            amountTimeRadio.setChecked(false);

            }else if(stopMultiValue==2){

            updateModeViews(false, true, false);
            amountTimeRadio.setChecked(true);
            amountCycleRadio.setChecked(false);
            infinitelyRadio.setChecked(false);



        } else if(stopMultiValue==3){

            updateModeViews(false, false, true);
            infinitelyRadio.setChecked(false);
            amountTimeRadio.setChecked(false);
            amountCycleRadio.setChecked(true);



        }else if(stopMultiValue==4){

            // For a saved mode of 4, "which" decides the outcome. "single" leaves all three radios
            // unchecked; any other value falls back to infinite mode.
            String mode =prefs.getString("which","single") ;

            if(mode.equals("single")){
                infinitelyRadio.setChecked(false);
                amountTimeRadio.setChecked(false);
                amountCycleRadio.setChecked(false);

                int clicks_per_sec = prefs.getInt("clicks_per_sec", 50);

                if (clicks_per_sec == 50 || clicks_per_sec == 100) {

                } else {
                    int clicks = prefs.getInt("clicks_per_sec", 50);

                }

            }
            else {

                updateModeViews(true, false, false);
                infinitelyRadio.setChecked(true);
                amountTimeRadio.setChecked(false);
                amountCycleRadio.setChecked(false);
                // infinitelyRadio was already checked in onCreate, so the setChecked above runs no
                // handler and stopModeValue is still 1. A stored 4 is therefore replaced by 1.
                prefsEditor.putInt("Stop_Multi_Value", stopModeValue);
                prefsEditor.commit();

            }



            }




        // Started on every creation; onDestroy stops it only if it is found running.
        startService(new Intent(this, ServiceSetting.class));





    }

    /**
     * Destroys the ads, then scans the running services and stops ServiceSetting only if it is
     * found among them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the class-name match does not miss
        // ServiceSetting because of a count limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ServiceSetting.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (serviceRunning) {
            stopService(new Intent(this, ServiceSetting.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case acts only when its button becomes checked. An uncheck, or any other id,
        // returns before the commit at the end.
        switch (buttonView.getId()) {
            case R.id.single_click:
                if (isChecked) {
                    singleClickRadio.setChecked(true);
                    longPressRadio.setChecked(false);
                    // Stored as 1 for single click and 1000 for long press. onResume treats 1 as
                    // single click and any other value as long press.
                    prefsEditor.putInt("isLongpress", 1);
                } else return;
                break;
            case R.id.long_press:
                if (isChecked) {
                    singleClickRadio.setChecked(false);
                    longPressRadio.setChecked(true);
                    prefsEditor.putInt("isLongpress", 1000);
                } else return;
                break;
            case R.id.r_infinitely_multibtn:
                if (isChecked) {
                    // Infinite mode shows the placeholder; updateModeViews disables the duration
                    // view in this mode.
                    durationTextView.setText("HH:mm:ss");
                    stopModeValue=1;
                    updateModeViews(true, false, false);
                    infinitelyRadio.setChecked(true);
                    amountCycleRadio.setChecked(false);
                    amountTimeRadio.setChecked(false);
                    prefsEditor.putInt("Stop_Multi_Value", stopModeValue);

                } else return;
                break;
            case R.id.r_amounttime_multibtn:
                if (isChecked) {
                    // Shows the last saved duration, which the timer dialog reads back to set its
                    // pickers.
                    durationTextView.setText(savedDuration);
                    stopModeValue=2;
                    updateModeViews(false, true, false);
                    amountTimeRadio.setChecked(true);
                    amountCycleRadio.setChecked(false);
                    infinitelyRadio.setChecked(false);
                    prefsEditor.putInt("Stop_Multi_Value", stopModeValue);

                } else return;
                break;
            case R.id.r_amountcycle_multibtn:
                if (isChecked) {
                    // In cycle mode updateModeViews disables the duration view, so this text is
                    // only a label.
                    durationTextView.setText("Set Time");
                    stopModeValue=3;
                    updateModeViews(false, false, true);
                    infinitelyRadio.setChecked(false);
                    amountTimeRadio.setChecked(false);
                    amountCycleRadio.setChecked(true);
                    prefsEditor.putInt("Stop_Multi_Value", stopModeValue);

                } else return;
                break;
            default:
                return;

        }
        // Reached only through the break paths, so one commit saves the value put by the matched
        // case.
        prefsEditor.commit();

    }


    /**
     * Each flag enables one mode row and sets it to full or half opacity. The rows are handled in
     * order, so the last enabled row decides which input is enabled. For example, (false, true,
     * false) enables the duration view and disables the cycle field. With all three false, only
     * the opacities change and both inputs keep their current state.
     */
    public final void updateModeViews(boolean infinitelyState, boolean amountTimeState, boolean amountCycleState) {


        infinitelyLayout.setEnabled(infinitelyState);
        amountTimeLayout.setEnabled(amountTimeState);
        amountCycleLayout.setEnabled(amountCycleState);

        if (infinitelyLayout.isEnabled()) {
            infinitelyLayout.setAlpha(1f);
            durationTextView.setEnabled(false);
            cycleNumberEdit.setEnabled(false);
        } else {
            infinitelyLayout.setAlpha(.5f);

        }

        if (amountTimeLayout.isEnabled()) {
            amountTimeLayout.setAlpha(1f);
            durationTextView.setEnabled(true);
            cycleNumberEdit.setEnabled(false);

        } else {
            amountTimeLayout.setAlpha(.5f);

        }
        if (amountCycleLayout.isEnabled()) {
            amountCycleLayout.setAlpha(1f);
            durationTextView.setEnabled(false);
            cycleNumberEdit.setEnabled(true);


        } else {
            amountCycleLayout.setAlpha(.5f);

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.timer_multitxt:


                timerDialog = new Dialog(SettingScreen.this);
                timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                timerDialog.setContentView(R.layout.pickimgdia);

                hourPicker = (NumberPicker) timerDialog.findViewById(R.id.hour);
                minutePicker = (NumberPicker) timerDialog.findViewById(R.id.minute);
                secondPicker =  (NumberPicker) timerDialog.findViewById(R.id.seconds);

                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
                hourPicker.setFormatter(TWO_DIGIT_FORMATTER);
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
                minutePicker.setFormatter(TWO_DIGIT_FORMATTER);
                secondPicker.setMinValue(0);
                secondPicker.setMaxValue(59);
                secondPicker.setFormatter(TWO_DIGIT_FORMATTER);

                // Splits the displayed "HH:mm:ss" text into numbers to preset the pickers. For
                // example, "01:30:05" gives 1, 30 and 5.
                String get_Duration=durationTextView.getText().toString();
                String[] duration = get_Duration.split(":");
                int hr1=Integer.parseInt(duration[0]);
                int min1=Integer.parseInt(duration[1]);
                int sec1=Integer.parseInt(duration[2]);

                hourPicker.setValue(hr1);
                minutePicker.setValue(min1);
                secondPicker.setValue(sec1);

                // Both dialog buttons route back into this same onClick, handled by the btn_disave
                // and btn_dicancel cases.
                saveTimerButton = timerDialog.findViewById(R.id.btn_disave);
                timerCancelButton = timerDialog.findViewById(R.id.btn_dicancel);
                saveTimerButton.setOnClickListener(this);
                timerCancelButton.setOnClickListener(this);
                hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                        selectedHours = newValue;
                    }
                });

                minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                        selectedMinutes = newValue;
                    }
                });

                secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                        selectedSeconds = newValue;
                    }
                });


                timerDialog.show();

                break;

            case R.id.btn_disave:

                selectedHours = hourPicker.getValue();
                selectedMinutes = minutePicker.getValue();
                selectedSeconds = secondPicker.getValue();
                // For example, 1 hour, 5 minutes and 0 seconds gives "01:05:00", the format the
                // timer dialog parses next time.
                String timeFormat = String.format("%02d", selectedHours) + ":" +
                        String.format("%02d", selectedMinutes) + ":" +
                        String.format("%02d", selectedSeconds);
                durationTextView.setText(timeFormat);
                savedDuration = timeFormat;
                prefsEditor.putString("Duration_MultiTime", durationTextView.getText().toString());
                prefsEditor.commit();
                timerDialog.dismiss();
                break;

            case R.id.btn_dicancel:
                timerDialog.dismiss();
                break;

            case R.id.multienable:
                // "MultiORNot" is committed before either service starts.
                prefsEditor.putBoolean("MultiORNot", true);
                prefsEditor.commit();

                startService(new Intent(this, MainServiceforTouch.class));
                startService(new Intent(this, MainViewService.class));





                break;

            case R.id.gesture_activity_btn:
                startActivity(new Intent(SettingScreen.this, Gesture_Demo_Activity.class));

                break;


            case R.id.save_data_btn:
                startActivity(new Intent(SettingScreen.this, DataSavingActivity.class));


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared while this screen is in front and set again in onStop.
        MainViewService.settingScreenOpen = false;
        // Defaults to 100 when no swipe duration has been saved yet.
        swipeDurationSeekBar.setProgress(prefs.getInt("swipe_duration",100));


            // Cards shown by "which": "single" and "multi" show only the per-click card, "swipe"
            // shows both, and "single_swipe" shows only the swipe card. Any other value leaves
            // both cards as they were.
            if(prefs.getString("which","single").equals("single")||prefs.getString("which","single").equals("multi")){
                perClicksCard.setVisibility(View.VISIBLE);
                swipeCard.setVisibility(View.GONE);

            }  else if(prefs.getString("which","single").equals("swipe")){
                perClicksCard.setVisibility(View.VISIBLE);
                swipeCard.setVisibility(View.VISIBLE);
            }
            else if(prefs.getString("which","single").equals("single_swipe")){
                perClicksCard.setVisibility(View.GONE);
                swipeCard.setVisibility(View.VISIBLE);

            }


        // Calling setChecked here runs onCheckedChanged, which writes "isLongpress" again as 1 or
        // 1000 and commits it.
        if (prefs.getInt("isLongpress", 1) == 1) {
            singleClickRadio.setChecked(true);
            longPressRadio.setChecked(false);
        } else {
            singleClickRadio.setChecked(false);
            longPressRadio.setChecked(true);

        }


    }

    @Override
    public void onStop() {
        super.onStop();
        MainViewService.settingScreenOpen = true;
    }

    @Override
    public void onBackPressed() {

        // The interstitial is shown only when ads are allowed and it has finished loading;
        // otherwise this goes straight to the default back step.
        if(needsPurchase()){
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
        else {
            getOnBackPressedDispatcher().onBackPressed();
        }


    }
}
