/*
 * Records gestures drawn on an overlay. Each completed gesture triggers a callback that stores the
 * overlay's path string in "Toucher_SharedPref" and appends the gesture's Path to a static list.
 * The callback then sends a "main_communication" broadcast.
 */
package com.garrorel.autoclicker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

import app.model.PathShape;
import app.ui.BillingActivity;

import com.garrorel.autoclicker.R;

import java.util.ArrayList;

public class Gesture_Demo_Activity extends BillingActivity implements GestureOverlayView.OnGesturePerformedListener {

    public GestureOverlayView gestureOverlay;
    public PathShape gestureRecorder;
    /**
     * Static, so it is shared by every instance and outlives the activity. It grows by one entry
     * per gesture and is not cleared in this class.
     */
    public static ArrayList<Path> gesturePaths=new ArrayList<>();

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture__demo_);

        prefs = getSharedPreferences("Toucher_SharedPref", 0);
        prefsEditor = prefs.edit();

        gestureOverlay = findViewById(R.id.gesture_overlay_view);
        gestureOverlay.addOnGesturePerformedListener(this);
    }
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

        Log.v("gesturePath",overlay.getGesture().toPath()+","+ gesture.getID() + "," + gesture.getBoundingBox()+ "," + gesture.getLength());
        // Each gesture overwrites the previous value under "gesturepath". apply() writes
        // asynchronously.
        prefsEditor.putString("gesturepath" ,""+overlay.getGesturePath());
        prefsEditor.apply();
        // A new PathShape is made per gesture, and its path is set before resetPathRectangle is
        // called.
        gestureRecorder=new PathShape();
        gestureRecorder.path = overlay.getGesture().toPath();

        gesturePaths.add(overlay.getGesture().toPath());

        gestureRecorder.resetPathRectangle();
        // Sent after the list has been updated, so anything reacting to it already sees the new
        // path.
        Intent intent =  new Intent("main_communication");
        sendBroadcast(intent);

        android.util.Log.v("size_of_array",gesturePaths.size()+"");

    }
}
