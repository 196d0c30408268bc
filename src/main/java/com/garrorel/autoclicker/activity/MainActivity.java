/*
 * Gate screen that checks two permissions before the app can continue: drawing over other apps,
 * and the app's own accessibility service MainServiceforTouch. onResume re-reads both and sets the
 * two Boolean flags. It enables the button for whatever is still missing and tints the button
 * black for what is granted. Once both flags are true it opens Main_Screen and finishes. The
 * overlay button opens the system overlay settings with request code 777, and onActivityResult
 * re-checks that permission when it returns. The accessibility button opens a dialog whose
 * settings button is handled by AccessibilitySettingsClickListener.
 */
package com.garrorel.autoclicker.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.TermsDialogFragment;
import app.ui.AccessibilitySettingsClickListener;
import app.ui.BillingActivity;
import app.ui.MainBackClickListener;

import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.utils.MainServiceforTouch;

import java.util.List;

public class MainActivity extends BillingActivity {


    public Button allowAccessibilityButton,allowOverlayButton;
    public ImageView drawerMenuButton;
    public TextView toolbarTitle;

    /**
     * Both flags are written in onResume before the combined check reads them, and both must be
     * true to leave this screen.
     */
    public Boolean overlayEnabled=false;
    public Boolean accessibilityEnabled=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Shown each time the activity is created, before any permission check runs.
        TermsDialogFragment term=new TermsDialogFragment();
        term.show(getSupportFragmentManager(),"dialog");

        allowAccessibilityButton = findViewById(R.id.allow_accessibility);
        allowOverlayButton = findViewById(R.id.allow_overlay);

        drawerMenuButton = findViewById(R.id.drawermenu);
        toolbarTitle = findViewById(R.id.toolbartitle);

        // The toolbar back button is hidden here but still gets a listener, so showing it later
        // needs no extra wiring.
        drawerMenuButton.setVisibility(View.GONE);
        drawerMenuButton.setOnClickListener(new MainBackClickListener(this));

        toolbarTitle.setText("Before you begin");

        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);



    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 777, the code used by the overlay button, is handled. This branch updates the flag
        // and button state but does not navigate; onResume runs after the result is delivered and
        // does the tinting and the move to Main_Screen.
        switch (requestCode) {
            case 777:

                if (!Settings.canDrawOverlays(this)) {
                    allowOverlayButton.setEnabled(true);
                    overlayEnabled = false;

                }
                else {
                    overlayEnabled = true;
                    allowOverlayButton.setEnabled(false);

                }

                break;
        }
    }

    /**
     * Static and takes the activity explicitly, so it can be called from the anonymous click
     * listener. The transparent window background lets the inflated layout draw its own shape, and
     * a touch outside the dialog dismisses it.
     */
    public static void showAccessibilityDialog(MainActivity mainActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.item_accessibility, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button settingsButton = dialogView.findViewById(R.id.button2);
        settingsButton.setOnClickListener(new AccessibilitySettingsClickListener(mainActivity, dialog));

        dialog.show();
    }


    /**
     * A match needs both this app's package name and the class name of MainServiceforTouch. For
     * example, a service with the same class name from another package does not count. The loop
     * stops at the first match.
     */
    public final void refreshAccessibilityState() {
        Context c = getApplicationContext();
        AccessibilityManager accessibilityManager = (AccessibilityManager) c.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> serviceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        boolean isEnabled = false;
        for (AccessibilityServiceInfo info : serviceList) {

            if (info.getResolveInfo().serviceInfo.packageName.equals(c.getPackageName())
                    && info.getResolveInfo().serviceInfo.name.equals(MainServiceforTouch.class.getName())) {
                isEnabled = true;
                break;
            }

        }
        if (!isEnabled) {

            accessibilityEnabled = false;
            allowAccessibilityButton.setEnabled(true);

        }
        else {

            accessibilityEnabled = true;
            allowAccessibilityButton.setEnabled(false);
            allowAccessibilityButton.setEnabled(false);
            // SRC_IN tints the button background solid black as the visual mark that this
            // permission is granted.
            allowAccessibilityButton.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN));
        }


    }


    @Override
    public void onResume() {
        super.onResume();

        boolean hasPermission = Settings.canDrawOverlays(this);

        // Accessibility is refreshed before the overlay check so both flags are current when the
        // combined check below runs.
        refreshAccessibilityState();
        if (!hasPermission) {
            allowOverlayButton.setEnabled(true);
            overlayEnabled = false;
        }
        else {
            overlayEnabled = true;
            allowOverlayButton.setEnabled(false);
            allowOverlayButton.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN));
        }

        if (overlayEnabled&&accessibilityEnabled){
            Intent intent=new Intent(getApplicationContext(),Main_Screen.class);
            startActivity(intent);
            // Finishing removes this gate from the back stack, so back from Main_Screen does not
            // return here.
            MainActivity.this.finish();
        }

        // The listeners are set again on every resume, and each call replaces the previous one.
        allowAccessibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccessibilityDialog(MainActivity.this);
            }
        });

        allowOverlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 777);

            }

        });

    }

}
