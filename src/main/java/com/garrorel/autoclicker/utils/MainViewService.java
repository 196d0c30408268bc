/*
 * Runs a floating toolbar and draggable overlay markers for click, swipe and curve actions, and
 * plays those actions back as gestures through the accessibility service held in
 * MainServiceforTouch.instance. actionList and viewHolders are parallel lists: entry i holds an
 * action's coordinates and the overlay views drawn for it, and the add and rebuild paths give each
 * marker view the index i as its view id, which the drag listener uses to find the action.
 * onCreate loads the preferences, calls rebuildViews with an empty config to build the toolbar and
 * the first click marker, and only then wires the buttons; a "loadConfig" broadcast later swaps
 * the markers for a saved list. Play reads the stop mode and per-action delays and repetition
 * counts from SharedPreferences and drives performAction from a Handler loop or a CountDownTimer;
 * pause, exit and onDestroy stop it. Per-marker settings are edited in one shared dialog and
 * stored under keys that end in the marker's id.
 */
package com.garrorel.autoclicker.utils;

import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.TYPE_PHONE;
import static android.view.WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.GestureDescription;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.activity.Main_Screen;
import com.garrorel.autoclicker.activity.SettingScreen;
import app.screenshot.ScreenshotThread;
import app.model.PanelHolder;
import app.model.PathShape;
import app.model.ScreenPoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class MainViewService extends Service {
    // Shared state
    public static boolean settingScreenOpen;
    /**
     * Actions in playback order. The field is static, so its contents outlive a single service
     * object; the exit button and onDestroy clear it so that a new service starts with no actions.
     * Index i here and index i in viewHolders always describe the same action.
     */
    public static ArrayList<PathShape> actionList = new ArrayList<>();

    // Floating toolbar
    public View floatingView;
    /**
     * Small view shown while the toolbar is collapsed; the close button shows it and a tap on the
     * root container hides it again.
     */
    public View collapseView;
    /**
     * Full button column; it is hidden by the close button and shown again by a tap on the
     * collapsed toolbar, and its width is set from expandedWidth.
     */
    public View expandedContainer;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView swipePlayButton;
    public ImageView swipePauseButton;
    public ImageView settingButton;
    public ImageView minimiseButton;
    public ImageView exitButton;
    public ImageView closeButton;
    public ImageView openButton;
    public ImageView addButton;
    public ImageView removeButton;
    public ImageView swipeButton;
    public ImageView swipeRemoveButton;
    public ImageView curveButton;
    public ImageView hideButton;
    public ImageView moveButton;
    /**
     * Window parameters of the toolbar window; the root container's touch listener moves the
     * toolbar by changing x and y here and calling updateViewLayout.
     */
    public WindowManager.LayoutParams floatingParams;
    public LinearLayout.LayoutParams buttonParams;
    /**
     * Starts at 1 and is replaced on the first build by the image_size_medium dimension, whatever
     * floating_size holds.
     */
    public int expandedWidth = 1;
    /**
     * Button height for portrait, picked from the floating_size preference on the first build;
     * onConfigurationChanged applies it again when the device returns to portrait.
     */
    public int buttonSize;
    /**
     * Button height for landscape; it is always the _25sdp dimension and does not follow
     * floating_size.
     */
    public int landscapeButtonSize;
    public int buttonMargin;
    /**
     * Height the add button had when the minimise button last collapsed the bar; expanding
     * restores it. It stays 0 until the first collapse stores a real height.
     */
    public int savedAddButtonHeight;

    // Markers placed on the screen
    public WindowManager windowManager;
    /**
     * Scratch window parameters, replaced by a new object for every marker or drawing layer. A
     * DragTouchListener copies this reference when it is built, so each marker keeps and moves its
     * own parameter object.
     */
    public WindowManager.LayoutParams markerParams;
    public FrameLayout markerLayout;
    public ImageView markerImage;
    public TextView markerLabel;
    /**
     * One holder per action: click and curve actions use markerView, while a swipe uses srcView
     * for its start marker and destView for its end marker.
     */
    public ArrayList<PanelHolder> viewHolders = new ArrayList<>();
    /**
     * Index of the newest action. New markers increment it and take it as their view id, so the id
     * matches the list index; the add, swipe and curve buttons refuse to add more once it is 14.
     */
    public int lastViewId = 0;
    /**
     * Number shown on the newest click marker; it is incremented when a click is added and
     * decremented when one is removed.
     */
    public int clickCount = 0;
    /**
     * Number shown on the newest swipe marker; every swipe uses two numbers, one for its start
     * marker and one for its end marker.
     */
    public int swipeCount = 0;
    /**
     * Width and height in px of each click or swipe marker window. It is also the distance from
     * the window's x,y to the stored tap point, so the stored point lies targetSize px right of
     * and below the window origin. The first build reloads it from target_size.
     */
    public int targetSize = 105;
    /**
     * Shift added to each new click or swipe marker so that markers do not stack; it grows by 20
     * per add. For example, 10 gives 30 and then 50.
     */
    public int positionOffset = 10;
    /**
     * Toggle state of the hide button: true while markers are shown.
     */
    public Boolean viewsVisible = Boolean.TRUE;
    /**
     * Read from MultiORNot on the first build; it decides which add, remove, swipe and curve
     * controls the toolbar shows.
     */
    public Boolean multiMode = Boolean.FALSE;
    /**
     * Shared debounce flag. Each guarded handler clears it and sets it back after 800 ms, so a
     * second press on any guarded control within that time is ignored.
     */
    public boolean canClick = true;
    public int tapCount = 0;
    /**
     * True from touch-down until the finger moves more than 50 px; DragTouchListener opens the
     * dialog only if it is still true at touch-up.
     */
    public boolean isTap;
    /**
     * Time of the last marker touch-down, used to measure press length at touch-up.
     */
    public long touchDownTime;
    /**
     * Point of the last tap or swipe start dispatched by playback, or of the last marker position
     * stored by a drag.
     */
    public int touchX;
    public int touchY;
    public int swipeEndX;
    public int swipeEndY;

    // Curve drawing
    public Path gesturePath;
    /**
     * Stroke paint set up at the end of onCreate: 60 px wide, round caps and joins, partly
     * transparent. It draws live strokes, the finished stroke and the rendered saved curve.
     */
    public Paint curvePaint;
    /**
     * Receives the bitmap that the replaying CurveDrawView constructor renders; rebuildViews shows
     * it in the curve marker right after that constructor runs.
     */
    public Bitmap curveBitmap;
    /**
     * Backing bitmap of the live drawing layer. onSizeChanged allocates it at the view's size, and
     * onDraw paints it first.
     */
    public Bitmap canvasBitmap;
    /**
     * Drawing-cache snapshot of the drawing layer taken at finger-up; it becomes the image of the
     * new curve marker.
     */
    public Bitmap drawnBitmap;
    /**
     * Points most recently decoded from a curve's pathJson, by performAction or by the replaying
     * constructor.
     */
    public ScreenPoint[] curvePoints = null;
    /**
     * Temporary CurveDrawView that rebuildViews adds and removes only to render a saved curve.
     */
    public CurveDrawView previewView;
    /**
     * Live drawing layer created by the curve button; onTouchEvent removes it once the stroke
     * ends.
     */
    public CurveDrawView curveView;
    public LinearLayout curveContainer;
    public LinearLayout.LayoutParams curveContainerParams;
    public ImageView curvePreview;
    public boolean isDrawingCurve;
    /**
     * Last accepted point while performAction rebuilds a curve path. CurveDrawView keeps its own
     * pair of fields with the same names.
     */
    public float lastX;
    public float lastY;

    // Playback
    public SharedPreferences prefs;
    /**
     * Editor over prefs. The dialog commits after each write; some default writes made while
     * adding markers are not followed by a commit in this class.
     */
    public SharedPreferences.Editor editor;
    /**
     * Runs the play loop for stop modes 1 and 3. It is built together with the service, so its
     * callbacks run on the thread that created the service.
     */
    public Handler handler = new Handler();
    public Handler timerHandler = new Handler();
    /**
     * Play loop for stop modes 1 and 3. Each press of play replaces it, and pause, exit and
     * onDestroy remove it from handler.
     */
    public Runnable clickRunnable;
    public Runnable delayRunnable;
    public Runnable timerRunnable;
    /**
     * Timer for stop modes 2 and 4. It is cancelled by pause in mode 2 and by exit and onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Base delay read from Intervaltime_Multivalue and converted to milliseconds by intervalUnit;
     * in stop mode 2 it sets the spacing of the timer ticks.
     */
    public int interval = 125;
    /**
     * Unit of interval: 0 for milliseconds, 1 for seconds, 2 for minutes, following the conversion
     * in the play handler.
     */
    public int intervalUnit = 0;
    /**
     * Delay in ms before the loop runs again. It is read per action from Intervaltime_Multivalue
     * plus the action's index and scaled by stepIntervalUnit.
     */
    public int stepInterval = 125;
    public int stepIntervalUnit = 0;
    /**
     * Index of the action the loop performs next; it wraps to 0 after the last action.
     */
    public int currentIndex = 0;
    /**
     * How many times the current action has run in its turn. It starts at 1, and pause sets it
     * back to 1.
     */
    public int repeatCount = 1;
    /**
     * Full passes through the list completed in stop mode 3.
     */
    public int cycleIndex = 0;
    /**
     * Number of passes after which stop mode 3 ends, read from Cycle_MultiNumber.
     */
    public int cycleCount = 10;
    /**
     * Selects the playback strategy in the play handler: 1 loops until paused, 2 runs for a fixed
     * duration, 3 counts passes, 4 taps on a short timer.
     */
    public int stopMode = 1;
    /**
     * Duration text in the form HH:MM:SS, parsed into durationMillis when the stop mode is 2.
     */
    public String durationTime;
    /**
     * Total run time in ms for stop mode 2.
     */
    public int durationMillis;
    /**
     * Stroke length in ms for swipes and curves, read from swipe_duration with a default of 500.
     */
    public int swipeDuration;
    public int longPress;
    public int enteredValue;
    /**
     * When empty, rebuildViews builds the toolbar and the first marker; the config receiver fills
     * it with a JSON action list so that rebuildViews replaces the markers instead.
     */
    public String configJson = "";
    public Main_Screen mainScreen;

    // Settings dialog
    public AlertDialog settingsDialog;
    /**
     * Dialog views are looked up again on every bindDialog call, since one dialog instance serves
     * all markers.
     */
    public TextView dialogTitle;
    public AppCompatTextView cancelButton;
    public AppCompatTextView saveButton;
    public AppCompatTextView delayUnitText;
    /**
     * Delay value for the marker being edited, saved under Intervaltime_Multivalue plus that
     * marker's id.
     */
    public EditText intervalInput;
    public EditText repetitionInput;
    public EditText durationInput;
    public Spinner intervalUnitSpinner;
    public Spinner durationUnitSpinner;

    // Broadcast receiver to update UI based on "bar opacity" change
    public BroadcastReceiver opacityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads bar_opacity on every broadcast, so a change saved elsewhere reaches the
            // toolbar without a restart.
            MainViewService mainViewService = MainViewService.this;
            // bar_opacity is stored in tenths, so 7 gives alpha 0.7. With no stored value this
            // receiver uses 10, which is fully opaque, as the other readers do.
            mainViewService.floatingView.setAlpha(mainViewService.prefs.getInt("bar_opacity", 10) / 10.0F);
        }
    };

    // Broadcast receiver that reloads the markers from a saved configuration
    public BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "config" string extra that holds a JSON list of
            // PathShape. Storing it here makes rebuildViews take the replace branch.
            configJson = intent.getExtras().getString("config");
            Log.v("newconfig", configJson);
            rebuildViews();
        }
    };

    // Dispatches the gesture for one recorded action
    public void performAction(PathShape action) {
        // The type comes from the entry at currentIndex, and every caller passes that same entry
        // as action, so both describe one action. A click becomes a tap at its start point, built
        // by MainServiceforTouch.buildTapGesture.
        if (actionList.get(currentIndex).type.equals("click")) {
            touchX = action.startX;
            touchY = action.startY;
            // Needs MainServiceforTouch.instance to be set; the play button first checks that this
            // accessibility service is enabled.
            MainServiceforTouch.instance.dispatchGesture(MainServiceforTouch.buildTapGesture(touchX, touchY),
                    MainServiceforTouch.instance.gestureCallback, null);
        } else if (actionList.get(currentIndex).type.equals("swipe")) {
            touchX = action.startX;
            touchY = action.startY;
            swipeEndX = action.endX;
            swipeEndY = action.endY;
            AccessibilityService touchService = MainServiceforTouch.instance;
            // A swipe is one straight stroke from the start point to the end point, starting at
            // time 0 and lasting swipeDuration ms.
            Path path = new Path();
            path.moveTo(touchX, touchY);
            path.lineTo(swipeEndX, swipeEndY);
            GestureDescription.StrokeDescription description = new GestureDescription.StrokeDescription(path, 0L, swipeDuration);
            GestureDescription.Builder builder = new GestureDescription.Builder();
            builder.addStroke(description);
            touchService.dispatchGesture(builder.build(), MainServiceforTouch.instance.gestureCallback, null);
        } else if (actionList.get(currentIndex).type.equals("curve")) {
            touchX = action.startX;
            touchY = action.startY;
            // The point codes match those CurveDrawView.onTouchEvent records: 0 at touch-down, 1
            // for an accepted move, 2 at touch-up.
            curvePoints = new Gson().fromJson(actionList.get(currentIndex).pathJson, ScreenPoint[].class);
            AccessibilityService touchService = MainServiceforTouch.instance;
            int duration = swipeDuration;
            for (int i = 0; i < curvePoints.length; i++) {
                // A start point resets the shared gesturePath, so strokes from a previously played
                // curve are dropped.
                if (curvePoints[i].action == 0) {
                    float x = curvePoints[i].x;
                    float y = curvePoints[i].y;
                    gesturePath.reset();
                    gesturePath.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                } else if (curvePoints[i].action == 1) {
                    float x = curvePoints[i].x;
                    float y = curvePoints[i].y;
                    float abs = Math.abs(x - lastX);
                    float abs2 = Math.abs(y - lastY);
                    // Moves of less than 4 px on both axes are skipped, the same filter used while
                    // drawing, so the replayed path matches the drawn one.
                    if (abs >= 4.0f || abs2 >= 4.0f) {
                        // The curve runs through midpoints. With last point (100,100) and new
                        // point (110,104), the control point is (100,100) and the segment ends at
                        // (105,102), which gives smooth joins.
                        gesturePath.quadTo(lastX, lastY, (x + lastX) / 2.0f, (y + lastY) / 2.0f);
                        lastX = x;
                        lastY = y;
                    }
                } else {
                    // The end point closes the path with a straight segment to the finger-up
                    // position.
                    lastX = curvePoints[i].x;
                    lastY = curvePoints[i].y;
                    gesturePath.lineTo(lastX, lastY);
                }
            }
            Log.v("nullpath", "" + gesturePath);
            // The whole rebuilt path is sent as a single stroke that lasts swipeDuration ms.
            GestureDescription.StrokeDescription description = new GestureDescription.StrokeDescription(gesturePath, 0L, duration);
            GestureDescription.Builder builder = new GestureDescription.Builder();
            builder.addStroke(description);
            touchService.dispatchGesture(builder.build(), MainServiceforTouch.instance.gestureCallback, null);
        }
    }

    /**
     * Turns click and swipe markers back on after playback, walking viewHolders by the actionList
     * index. Curve markers are not touched here, and play does not disable them either.
     */
    public void enableAllViews() {
        for (int i = 0; i < actionList.size(); i++) {
            if (actionList.get(i).type.equals("click")) {
                viewHolders.get(i).markerView.setEnabled(true);
            } else if (actionList.get(i).type.equals("swipe")) {
                viewHolders.get(i).srcView.setEnabled(true);
                viewHolders.get(i).destView.setEnabled(true);
            }
        }
    }

    public void rebuildViews() {
        // Two jobs chosen by configJson. A non-empty value replaces every marker with the parsed
        // list; an empty one, as onCreate passes, builds the toolbar and the first click marker.
        if (!configJson.equals("")) {
            // A TypeToken is needed because Gson cannot infer the element type of a generic
            // ArrayList from the class alone.
            ArrayList<PathShape> newList = new Gson().fromJson(configJson,
                    new TypeToken<ArrayList<PathShape>>() {}.getType());
            // Removes the overlay windows of the current actions by type, using the shared index
            // into viewHolders.
            if (actionList.size() != 0) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i).type.equals("click")) windowManager.removeView(viewHolders.get(i).markerView);
                    else if (actionList.get(i).type.equals("swipe")) {
                        windowManager.removeView(viewHolders.get(i).srcView);
                        windowManager.removeView(viewHolders.get(i).destView);
                    } else if (actionList.get(i).type.equals("curve")) windowManager.removeView(viewHolders.get(i).markerView);
                }
            }

            actionList.clear();
            viewHolders.clear();
            // -1 so that the first pre-increment gives id 0, matching list index 0. clickCount
            // starts at -1 for the same reason, which labels the first click 0 like the default
            // marker.
            lastViewId = -1;
            clickCount = -1;
            swipeCount = 0;

            // The play loop is stopped before the list it reads is replaced.
            handler.removeCallbacks(null);
            handler.removeCallbacks(clickRunnable);

            // Create UI components for new actions
            for (int i = 0; i < newList.size(); i++) {
                // The entry is added before its views, so actionList.get(i) in the swipe branch
                // reads the same entry as newList.get(i).
                actionList.add(newList.get(i));
                Log.v("ewrwer", "" + newList.get(i).name);

                if (newList.get(i).type.equals("click")) {
                    // Create click view
                    markerLayout = new FrameLayout(getApplicationContext());
                    // Each click rebuilds the shared markerLayout, markerLabel and markerImage
                    // fields; the holder keeps the reference to the layout.
                    markerLabel = new TextView(getApplicationContext());
                    markerImage = new ImageView(this);
                    markerImage.setImageResource(R.drawable.single_multi_clicker);
                    markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    markerLabel.setGravity(Gravity.CENTER);

                    // The id becomes i, which keeps view id equal to list index for
                    // DragTouchListener.
                    lastViewId = lastViewId + 1;
                    clickCount = clickCount + 1;
                    markerLabel.setText("" + clickCount);
                    markerLayout.setId(lastViewId);
                    markerLayout.addView(markerImage);
                    markerLayout.addView(markerLabel);

                    PanelHolder holder = new PanelHolder();
                    holder.markerView = markerLayout;
                    viewHolders.add(holder);

                    // TYPE_APPLICATION_OVERLAY exists only from API 26; older releases use a phone
                    // window type for the same floating window.
                    if (Build.VERSION.SDK_INT >= 26) {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                    } else {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                    }
                    markerParams.gravity = 51;
                    // The window is placed targetSize px up and left of the stored point, and
                    // DragTouchListener adds that offset back. For example, startX 605 with
                    // targetSize 105 puts the window at x 500.
                    markerParams.x = newList.get(i).startX - targetSize;
                    markerParams.y = newList.get(i).startY - targetSize;
                    windowManager.addView(markerLayout, markerParams);
                    // The listener is built after markerParams has been set for this marker,
                    // because it captures the current markerParams.
                    markerLayout.setOnTouchListener(new DragTouchListener());
                    markerLayout.setEnabled(true);

                } else if (newList.get(i).type.equals("swipe")) {
                    // Create swipe view components
                    lastViewId = lastViewId + 1;
                    // Both markers of a swipe share one id, the list index; their tags "src" and
                    // "dest" tell DragTouchListener which end to update.
                    PanelHolder swipeHolder = new PanelHolder();

                    // Start point
                    Log.e("Add", "Image");
                    markerLayout = new FrameLayout(getApplicationContext());
                    markerLabel = new TextView(getApplicationContext());
                    markerImage = new ImageView(this);
                    markerImage.setImageResource(R.drawable.swipe_indicator_blank);
                    markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    markerLayout.setTag("src");
                    markerLayout.setId(lastViewId);
                    // Each swipe takes two consecutive label numbers; the first swipe is numbered
                    // 1 and 2, the next 3 and 4.
                    swipeCount = swipeCount + 1;
                    markerLabel.setText("" + swipeCount);
                    markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    markerLabel.setGravity(Gravity.CENTER);
                    markerLayout.addView(markerImage);
                    markerLayout.addView(markerLabel);
                    swipeHolder.srcView = markerLayout;

                    if (Build.VERSION.SDK_INT >= 26) {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                    } else {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                    }
                    markerParams.gravity = 51;
                    // actionList.get(i) is the entry just added from newList, since the list was
                    // cleared before this loop.
                    markerParams.x = actionList.get(i).startX - targetSize;
                    markerParams.y = actionList.get(i).startY - targetSize;
                    windowManager.addView(markerLayout, markerParams);
                    markerLayout.setOnTouchListener(new DragTouchListener());
                    markerLayout.setEnabled(true);

                    // End point
                    Log.e("Add", "Image");
                    markerLayout = new FrameLayout(getApplicationContext());
                    markerLabel = new TextView(getApplicationContext());
                    markerImage = new ImageView(this);
                    markerImage.setImageResource(R.drawable.swipe_indicator_blank);
                    markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    markerLayout.setTag("dest");
                    markerLayout.setId(lastViewId);
                    swipeCount = swipeCount + 1;
                    markerLabel.setText("" + swipeCount);
                    markerLabel.setTextColor(getApplicationContext().getColor(R.color.white));
                    markerLabel.setGravity(Gravity.CENTER);
                    markerLayout.addView(markerImage);
                    markerLayout.addView(markerLabel);
                    swipeHolder.destView = markerLayout;

                    if (Build.VERSION.SDK_INT >= 26) {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                    } else {
                        markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                    }
                    markerParams.gravity = 51;
                    // The end marker is placed from endX and endY with the same targetSize offset
                    // as the start marker.
                    markerParams.x = actionList.get(i).endX - targetSize;
                    markerParams.y = actionList.get(i).endY - targetSize;
                    windowManager.addView(markerLayout, markerParams);
                    markerLayout.setOnTouchListener(new DragTouchListener());
                    markerLayout.setEnabled(true);

                    viewHolders.add(swipeHolder);
                } else if (newList.get(i).type.equals("curve")) {
                    // Create curve view
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Curve markers wrap their image, use different window flags from click
                        // markers and get no touch listener, so they cannot be dragged or tapped
                        // to open the dialog.
                        markerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, TYPE_APPLICATION_OVERLAY, 56, PixelFormat.TRANSLUCENT);
                    } else {
                        markerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, TYPE_PRIORITY_PHONE, 56, PixelFormat.TRANSLUCENT);
                    }

                    markerLayout = new FrameLayout(getApplicationContext());
                    markerImage = new ImageView(this);

                    // Prepare the bitmap for this curve
                    previewView = new CurveDrawView(this, i, curveBitmap);
                    // The preview view's constructor has already rendered entry i into
                    // curveBitmap. It is added and then removed at once, and the marker shows
                    // curveBitmap as that constructor left it.
                    windowManager.addView(previewView, markerParams);
                    markerImage.setImageBitmap(curveBitmap);
                    windowManager.removeView(previewView);

                    markerLayout.addView(markerImage);
                    Log.v("logfotNotgettingPath", "" + actionList.get(i).name + "1");
                    lastViewId = lastViewId + 1;
                    markerLayout.setTag("curve");
                    markerLayout.setId(lastViewId);
                    // Stores a default repetition count of 1 under this marker's id key.
                    editor.putInt("No_of_Repetations" + lastViewId, 1);
                    PanelHolder curveHolder = new PanelHolder();
                    curveHolder.markerView = markerLayout;
                    viewHolders.add(curveHolder);
                    // The curve marker window is added with the same wrap-content parameters that
                    // were used for the preview.
                    windowManager.addView(markerLayout, markerParams);
                    Log.v("logfotNotgettingPath", "" + actionList.get(i).name + "2");
                }
            }
        } else {
            // Initialize the main floating widget UI
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
            // First-build branch. It needs prefs, which onCreate sets before calling this method,
            // and it creates every button that onCreate wires up afterwards.
            playButton = (ImageView) floatingView.findViewById(R.id.play_button);
            pauseButton = (ImageView) floatingView.findViewById(R.id.pause_button);
            swipePauseButton = (ImageView) floatingView.findViewById(R.id.swipe_pause_button);
            settingButton = (ImageView) floatingView.findViewById(R.id.setting_button);
            minimiseButton = (ImageView) floatingView.findViewById(R.id.minimise);
            exitButton = (ImageView) floatingView.findViewById(R.id.close_btn);
            closeButton = (ImageView) floatingView.findViewById(R.id.close_button);
            openButton = (ImageView) floatingView.findViewById(R.id.open_button);
            addButton = (ImageView) floatingView.findViewById(R.id.add_button);
            removeButton = (ImageView) floatingView.findViewById(R.id.remove_button);
            swipeRemoveButton = (ImageView) floatingView.findViewById(R.id.swipeOption_remove);
            swipeButton = (ImageView) floatingView.findViewById(R.id.swipeOption);
            swipePlayButton = (ImageView) floatingView.findViewById(R.id.swipe_play_button);
            curveButton = (ImageView) floatingView.findViewById(R.id.curve_anywhere);
            collapseView = floatingView.findViewById(R.id.collapse_view);
            expandedContainer = floatingView.findViewById(R.id.expanded_container);
            hideButton = (ImageView) floatingView.findViewById(R.id.hide_option);
            moveButton = (ImageView) floatingView.findViewById(R.id.floting_move);

            // Multi mode and marker size come from preferences on every first build.
            multiMode = prefs.getBoolean("MultiORNot", false);
            targetSize = prefs.getInt("target_size", 105);

            // floating_size picks the button height: 0 gives _25sdp, 1 gives _30sdp, any other
            // value gives _35sdp; the width is the same in all three cases.
            int floatingSize = prefs.getInt("floating_size", 0);
            if (floatingSize == 0) {
                expandedWidth = (int) getResources().getDimension(R.dimen.image_size_medium);
                buttonSize = (int) getResources().getDimension(R.dimen._25sdp);
            } else if (floatingSize == 1) {
                expandedWidth = (int) getResources().getDimension(R.dimen.image_size_medium);
                buttonSize = (int) getResources().getDimension(R.dimen._30sdp);
            } else {
                expandedWidth = (int) getResources().getDimension(R.dimen.image_size_medium);
                buttonSize = (int) getResources().getDimension(R.dimen._35sdp);
            }

            buttonMargin = 0;
            buttonParams = new LinearLayout.LayoutParams(-1, buttonSize);
            buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

            // The toolbar uses the same API-level choice of window type as the markers, with a
            // different phone type below API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                floatingParams = new WindowManager.LayoutParams(-2, -2, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
            } else {
                floatingParams = new WindowManager.LayoutParams(-2, -2, TYPE_PHONE, 8, PixelFormat.TRANSLUCENT);
            }
            floatingParams.gravity = 3;
            floatingParams.x = 0;
            floatingParams.y = 100;

            // The window manager is fetched only here, so every later add, remove or update,
            // including the replace branch, depends on this first build having run.
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(floatingView, floatingParams);

            // Create default click view
            markerLayout = new FrameLayout(getApplicationContext());
            // The default click marker is built directly, not through the add button, so it takes
            // no position offset and no saved repetition default.
            markerLabel = new TextView(getApplicationContext());
            markerImage = new ImageView(this);
            markerImage.setImageResource(R.drawable.single_multi_clicker);
            markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            markerLayout.setTag("click");
            // lastViewId and clickCount are still 0, so this marker gets id 0, label 0 and list
            // index 0.
            markerLayout.setId(lastViewId);

            PathShape clickAction = new PathShape();
            clickAction.type = "click";
            // startX equals startY, which equals targetSize + 500; that matches the window at
            // (500,500) plus the targetSize offset. With the default size this gives 605.
            clickAction.startY = targetSize + 500;
            clickAction.startX = clickAction.startY;

            PanelHolder clickHolder = new PanelHolder();
            clickHolder.markerView = markerLayout;
            viewHolders.add(clickHolder);

            markerLabel.setText("" + clickCount);
            markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            markerLabel.setGravity(Gravity.CENTER);

            actionList.add(clickAction);
            markerLayout.addView(markerImage);
            markerLayout.addView(markerLabel);

            if (Build.VERSION.SDK_INT >= 26) {
                markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
            } else {
                markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
            }
            markerParams.gravity = 51;
            markerParams.x = 500;
            markerParams.y = 500;
            windowManager.addView(markerLayout, markerParams);

            // Create and show dialog for click properties
            showSettingsDialog(markerLayout);
            // The settings dialog for this marker opens immediately and hides the markers and
            // toolbar until Save or Cancel is pressed.
            markerLayout.setOnTouchListener(new DragTouchListener());
            markerLayout.setEnabled(true);
            // The landscape height is fixed here and applied by onConfigurationChanged.
            landscapeButtonSize = (int) getResources().getDimension(R.dimen._25sdp);

            // Set sizes according to orientation
            expandedContainer.getLayoutParams().width = expandedWidth;
            // Portrait sizes are applied at start-up whatever the current orientation;
            // onConfigurationChanged corrects them on the next rotation.
            playButton.getLayoutParams().height = buttonSize;
            swipePlayButton.getLayoutParams().height = buttonSize;
            pauseButton.getLayoutParams().height = buttonSize;
            swipePauseButton.getLayoutParams().height = buttonSize;
            addButton.getLayoutParams().height = buttonSize;
            hideButton.getLayoutParams().height = buttonSize;
            removeButton.getLayoutParams().height = buttonSize;
            swipeRemoveButton.getLayoutParams().height = buttonSize;
            swipeButton.getLayoutParams().height = buttonSize;
            settingButton.getLayoutParams().height = buttonSize;
            minimiseButton.getLayoutParams().height = buttonSize;
            curveButton.getLayoutParams().height = buttonSize;
            exitButton.getLayoutParams().height = buttonSize;
            moveButton.getLayoutParams().height = buttonSize;

            // Set transparency for the bar
            expandedContainer.setAlpha(((float) prefs.getInt("bar_opacity", 10)) / 10.0F);

            // Configure visibility of controls based on mode
            if (!multiMode) {
                // Outside multi mode, only the single default click exists, so the controls that
                // add, remove, swipe and draw are hidden.
                addButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                swipeButton.setVisibility(View.GONE);
                curveButton.setVisibility(View.GONE);
                return;
            }

            // Swipe-with-multi shows every editing control.
            if (prefs.getBoolean("swipe_with_multi", false)) {
                addButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.VISIBLE);
                swipeButton.setVisibility(View.VISIBLE);
                curveButton.setVisibility(View.VISIBLE);
                return;
            } else if (prefs.getBoolean("swipe_single", false)) {
                // Single-swipe mode shows only the swipe button.
                addButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                swipeButton.setVisibility(View.VISIBLE);
                curveButton.setVisibility(View.GONE);

                // At start-up canClick is still true, so the default click marker added above is
                // removed again and the list starts empty; this also starts the 800 ms debounce.
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    if (!actionList.isEmpty()) {
                        removeLastAction();
                    }
                }
                return;
            } else {
                addButton.setVisibility(View.VISIBLE);
                // Plain multi mode offers adding and removing clicks, without swipes or curves.
                removeButton.setVisibility(View.VISIBLE);
                swipeButton.setVisibility(View.GONE);
                curveButton.setVisibility(View.GONE);
            }
        }
    }

    // Method to remove the last added action
    public void removeLastAction() {
        // The list must not be empty, as its callers check. The method removes the last entry's
        // windows, action and holder together, keeping both lists parallel, and steps lastViewId
        // back so the next id equals the new size.
        if (actionList.get(actionList.size() - 1).type.equals("click")) {
            windowManager.removeView(viewHolders.get(viewHolders.size() - 1).markerView);
            actionList.remove(actionList.size() - 1);
            viewHolders.remove(viewHolders.size() - 1);
            lastViewId -= 1;
            clickCount -= 1;
            // A removed click gives back its 20 px offset step, so the next added marker takes its
            // place.
            positionOffset -= 20;
        } else if (actionList.get(actionList.size() - 1).type.equals("swipe")) {
            // A swipe holder owns two windows, and both must be removed.
            windowManager.removeView(viewHolders.get(viewHolders.size() - 1).srcView);
            windowManager.removeView(viewHolders.get(viewHolders.size() - 1).destView);
            actionList.remove(actionList.size() - 1);
            viewHolders.remove(viewHolders.size() - 1);
            // A swipe owns two numbered markers
            swipeCount -= 2;
            lastViewId -= 1;
        } else if (actionList.get(actionList.size() - 1).type.equals("curve")) {
            // Curve markers have a single window, like clicks.
            windowManager.removeView(viewHolders.get(viewHolders.size() - 1).markerView);
            actionList.remove(actionList.size() - 1);
            viewHolders.remove(viewHolders.size() - 1);
            lastViewId -= 1;
        }
    }

    // Handle orientation changes
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The orientation is read from the resources after the change: 1 is portrait and 2
        // landscape, and any other value leaves the sizes as they were.
        super.onConfigurationChanged(configuration);
        int orientation = getResources().getConfiguration().orientation;
        getResources().getConfiguration();

        if (orientation == 1) { // Portrait
            Log.v("_getScreenOrientation", "" + orientation);
            expandedContainer.getLayoutParams().width = expandedWidth;
            playButton.getLayoutParams().height = buttonSize;
            swipePlayButton.getLayoutParams().height = buttonSize;
            pauseButton.getLayoutParams().height = buttonSize;
            swipePauseButton.getLayoutParams().height = buttonSize;
            addButton.getLayoutParams().height = buttonSize;
            hideButton.getLayoutParams().height = buttonSize;
            removeButton.getLayoutParams().height = buttonSize;
            swipeRemoveButton.getLayoutParams().height = buttonSize;
            swipeButton.getLayoutParams().height = buttonSize;
            settingButton.getLayoutParams().height = buttonSize;
            minimiseButton.getLayoutParams().height = buttonSize;
            curveButton.getLayoutParams().height = buttonSize;
            exitButton.getLayoutParams().height = buttonSize;
            moveButton.getLayoutParams().height = buttonSize;
        } else {
            getResources().getConfiguration();
            if (orientation == 2) { // Landscape
                Log.v("_getScreenOrientation", "" + orientation);
                expandedContainer.getLayoutParams().width = expandedWidth;
                playButton.getLayoutParams().height = landscapeButtonSize;
                swipePlayButton.getLayoutParams().height = landscapeButtonSize;
                pauseButton.getLayoutParams().height = landscapeButtonSize;
                swipePauseButton.getLayoutParams().height = landscapeButtonSize;
                addButton.getLayoutParams().height = landscapeButtonSize;
                hideButton.getLayoutParams().height = landscapeButtonSize;
                removeButton.getLayoutParams().height = landscapeButtonSize;
                swipeRemoveButton.getLayoutParams().height = landscapeButtonSize;
                swipeButton.getLayoutParams().height = landscapeButtonSize;
                settingButton.getLayoutParams().height = landscapeButtonSize;
                minimiseButton.getLayoutParams().height = landscapeButtonSize;
                curveButton.getLayoutParams().height = landscapeButtonSize;
                exitButton.getLayoutParams().height = landscapeButtonSize;
                moveButton.getLayoutParams().height = landscapeButtonSize;
            }
        }

        // Returns early only when the bar is expanded in multi mode; otherwise the add button is
        // collapsed to zero height.
        if (multiMode && settingButton.getVisibility() == View.VISIBLE) {
            return;
        }

        // Keep the add button collapsed when the toolbar is minimised or not in multi mode
        addButton.setVisibility(View.INVISIBLE);
        // Setting the params back forces a layout pass with the zero height.
        LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
        addParams.height = 0;
        addButton.setLayoutParams(addParams);
    }

    // Initialize service
    @Override
    public void onCreate() {
        // The AppCompat AlertDialog built below needs an AppCompat theme on this context, so the
        // theme is set before super.onCreate.
        setTheme(R.style.Theme_AppCompat_Dialog);
        super.onCreate();

        // Create dialog for settings
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated once; bindDialog later finds its views through the dialog.
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_clicker_dialog, null);
        dialogBuilder.setView(inflate);
        dialogBuilder.setCancelable(false);
        // One dialog serves every marker. It is not cancelable, so only its Save and Cancel
        // buttons close it.
        settingsDialog = dialogBuilder.create();

        // Register receiver for configuration changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("loadConfig");
        // From API 33 the not-exported flag is passed, so only broadcasts sent from inside this
        // app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(configReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(configReceiver, filter);
        }
        mainScreen = (Main_Screen) Main_Screen.mainActivity;

        // Register broadcast receiver for bar opacity changes
        filter = new IntentFilter();
        filter.addAction("main_communication");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(opacityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(opacityReceiver, filter);
        }

        // Initialize shared preferences
        editor = (prefs = getSharedPreferences("Toucher_SharedPref", 0)).edit();
        // The preferences and the shared gesturePath are created before rebuildViews, which reads
        // preferences, and before any curve is replayed. The buttons wired below exist only after
        // that call has built the toolbar.
        gesturePath = new Path();

        // Initialize UI elements
        rebuildViews();

        // Set listeners for button clicks
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Debounce pattern used by every button: drop the press while canClick is false,
                // otherwise clear it and restore it after 800 ms.
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Remove all views
                    for (int i = 0; i < actionList.size(); i++) {
                        // Removes each action's windows by type, using the shared index into
                        // viewHolders.
                        if (actionList.get(i).type.equals("click")) {
                            windowManager.removeView(viewHolders.get(i).markerView);
                        } else if (actionList.get(i).type.equals("swipe")) {
                            windowManager.removeView(viewHolders.get(i).srcView);
                            windowManager.removeView(viewHolders.get(i).destView);
                        } else if (actionList.get(i).type.equals("curve")) {
                            windowManager.removeView(viewHolders.get(i).markerView);
                        }
                    }

                    // The lists and counters are reset before stopSelf, so the onDestroy that
                    // follows finds no markers and removes only the toolbar.
                    actionList.clear();
                    viewHolders.clear();
                    lastViewId = 0;
                    clickCount = 0;
                    swipeCount = 0;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // The timer callbacks and the delay callback are removed as well; neither is
                    // set in this class.
                    timerHandler.removeCallbacks(timerRunnable);
                    handler.removeCallbacks(delayRunnable);
                    // The play loop of the run-until-paused and cycle modes must stop here: it
                    // would otherwise run on the cleared list before onDestroy is reached.
                    handler.removeCallbacks(clickRunnable);
                    // stopSelf leads to onDestroy, which unregisters the receivers and removes the
                    // toolbar window.
                    stopSelf();

                    // Tells other components, by an action string only, that the overlay has
                    // closed.
                    Intent intent2 = new Intent();
                    intent2.setAction("closed_view");
                    sendBroadcast(intent2);
                }
            }
        });

        curveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Refused once lastViewId is 14, the id of a fifteenth action.
                    if (lastViewId != 14) {
                        // A new drawing view is created for each curve, so its recorded points
                        // start empty. The container and the view are added with the same
                        // parameters, and onTouchEvent removes both when the stroke ends.
                        curveView = new CurveDrawView(getApplicationContext());
                        curveContainer = new LinearLayout(getApplicationContext());
                        curveContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                        curveContainer.setGravity(Gravity.TOP | Gravity.RIGHT);

                        curveContainerParams = new LinearLayout.LayoutParams(-2, -2);

                        if (Build.VERSION.SDK_INT >= 26) {
                            markerParams = new WindowManager.LayoutParams(-1, -1, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                        } else {
                            markerParams = new WindowManager.LayoutParams(-1, -1, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                        }

                        Log.v("bitmapImage", "" + canvasBitmap);
                        curvePreview = new ImageView(getApplicationContext());
                        curvePreview.setImageBitmap(canvasBitmap);

                        // markerParams now holds the drawing layer's parameters and is replaced
                        // again when the curve marker is added.
                        markerParams.gravity = 51;
                        markerParams.x = 500;
                        markerParams.y = 500;

                        windowManager.addView(curveContainer, markerParams);
                        windowManager.addView(curveView, markerParams);
                        isDrawingCurve = false;
                    } else {
                        Toast.makeText(getApplicationContext(), "you can't add more then 15 views", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // The lookup below lists the enabled accessibility services and looks for
                    // MainServiceforTouch in this package.
                    Context context = view.getContext();
                    boolean serviceEnabled = false;

                    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(ACCESSIBILITY_SERVICE);
                    for (AccessibilityServiceInfo enabledService : accessibilityManager.getEnabledAccessibilityServiceList(-1)) {
                        ServiceInfo serviceInfo = enabledService.getResolveInfo().serviceInfo;
                        // Both the package and the class name must match, so a service of the same
                        // name from another app does not count.
                        if (serviceInfo.packageName.equals(context.getPackageName()) && serviceInfo.name.equals(MainServiceforTouch.class.getName())) {
                            serviceEnabled = true;
                            break;
                        }
                    }
                    // Check if service is enabled
                    if (!serviceEnabled) {
                        // Playback needs the accessibility service to dispatch gestures, so the
                        // handler stops here without changing any controls.
                        Toast.makeText(view.getContext(), "Please restart the application and allow all permissions", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Load timing settings
                    prefs.getInt("Intervaltime_value", 125);
                    prefs.getInt("Spinner_value", 0);
                    durationTime = prefs.getString("Duration_Time", "00:00:00");
                    stopMode = prefs.getInt("Stop_Value", 1);
                    cycleCount = prefs.getInt("Cycle_Number", 10);

                    // Update UI to show stop button
                    playButton.setVisibility(View.GONE);
                    // Play and pause swap places; pause or the end of a timed run swaps them back.
                    pauseButton.setVisibility(View.VISIBLE);

                    // Disable all other buttons
                    for (int i = 0; i < actionList.size(); i++) {
                        // Click and swipe markers are locked during playback so that they cannot
                        // be dragged or opened while gestures run.
                        if (actionList.get(i).type.equals("click")) {
                            viewHolders.get(i).markerView.setEnabled(false);
                        } else if (actionList.get(i).type.equals("swipe")) {
                            viewHolders.get(i).srcView.setEnabled(false);
                            viewHolders.get(i).destView.setEnabled(false);
                        }
                    }

                    // Editing controls are locked too and are unlocked by pause, by the end of a
                    // run or by the empty-list branch.
                    settingButton.setEnabled(false);
                    minimiseButton.setEnabled(false);
                    addButton.setEnabled(false);
                    curveButton.setEnabled(false);
                    hideButton.setEnabled(false);
                    removeButton.setEnabled(false);
                    swipeRemoveButton.setEnabled(false);
                    swipeButton.setEnabled(false);

                    // Start clicking
                    longPress = prefs.getInt("isLongpress", 1);

                    // With no actions there is nothing to play; the else branch undoes the
                    // locking.
                    if (actionList.size() > 0) {
                        // The multi-action keys replace the stop settings read just above.
                        stopMode = prefs.getInt("Stop_Multi_Value", 1);
                        durationTime = prefs.getString("Duration_MultiTime", "00:00:00");
                        cycleCount = prefs.getInt("Cycle_MultiNumber", 10);
                        interval = prefs.getInt("Intervaltime_Multivalue", 125);

                        Log.v("Delay_Time", "" + interval);

                        intervalUnit = prefs.getInt("Spinner_Multivalue", 0);
                        Log.v("GettingAllValues", stopMode + "," + durationTime + "," + interval + "," + intervalUnit);

                        // Set up duration timer if needed
                        if (stopMode == 2) {
                            // HH:MM:SS becomes milliseconds; for example "00:01:30" gives 0 +
                            // 60000 + 30000 = 90000.
                            String[] timeParts = durationTime.split(":");
                            int hours = Integer.parseInt(timeParts[0]);
                            int minutes = Integer.parseInt(timeParts[1]);
                            int seconds = Integer.parseInt(timeParts[2]);
                            durationMillis = (hours * 3600000) + (minutes * 60000) + (seconds * 1000);
                        }

                        // Convert interval to milliseconds based on selected unit
                        if (intervalUnit == 0) { // milliseconds
                            Log.v("GettingAllValues0", stopMode + "," + durationTime + "," + interval + "," + intervalUnit);
                            interval *= 1;
                        } else if (intervalUnit == 1) { // seconds
                            Log.v("GettingAllValues1", stopMode + "," + durationTime + "," + interval + "," + intervalUnit);
                            // Unit 1 is seconds, so a stored 2 becomes 2000 ms; unit 2 multiplies
                            // by 60000.
                            interval *= 1000;
                        } else if (intervalUnit == 2) { // minutes
                            Log.v("GettingAllValues2", stopMode + "," + durationTime + "," + interval + "," + intervalUnit);
                            interval *= 60000;
                        }

                        Log.v("GettingAllValues3", stopMode + "," + durationTime + "," + interval + "," + intervalUnit);

                        // Every run starts from the first action.
                        currentIndex = 0;
                        // The first delay uses the key for index 0, the same key the loop reads
                        // after performing action 0.
                        stepInterval = prefs.getInt("Intervaltime_Multivalue" + currentIndex, 125);
                        // The first delay takes the first action's unit, as the later ones do.
                        stepIntervalUnit = prefs.getInt("Spinner_Multivalue" + currentIndex, 0);
                        if (stepIntervalUnit == 1) {
                            stepInterval *= 1000;
                        } else if (stepIntervalUnit == 2) {
                            stepInterval *= 60000;
                        }
                        // Read once per play and used by every swipe and curve gesture in this
                        // run.
                        swipeDuration = prefs.getInt("swipe_duration", 500);

                        // Set up the runnable based on stop mode
                        switch (stopMode) {
                            case 1: // No timeout (repeat until stopped)
                                // Loop until paused: perform the current action, read that
                                // action's delay, unit and repetitions, advance when its
                                // repetitions are used up, then post itself again.
                                clickRunnable = new Runnable() {
                                    public void run() {
                                        performAction(actionList.get(currentIndex));
                                        stepInterval = prefs.getInt("Intervaltime_Multivalue" + currentIndex, 125);
                                        stepIntervalUnit = prefs.getInt("Spinner_Multivalue" + currentIndex, 0);

                                        if (stepIntervalUnit == 0) {
                                            Log.v("GettingAllValues0", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1;
                                        } else if (stepIntervalUnit == 1) {
                                            Log.v("GettingAllValues1", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1000;
                                        } else if (stepIntervalUnit == 2) {
                                            Log.v("GettingAllValues2", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 60000;
                                        }

                                        // The repetition count is read under the list index; a
                                        // missing key counts as 1.
                                        int repetitions = prefs.getInt("No_of_Repetations" + currentIndex, 1);
                                        Log.v("no_of_repetations", repetitions + "," + repeatCount);

                                        // With repetitions 2 for action 0, the first run moves
                                        // repeatCount from 1 to 2 and the second run advances to
                                        // action 1 with repeatCount 1, so action 0 runs twice.
                                        if (repeatCount == repetitions) {
                                            currentIndex++;
                                            repeatCount = 0;
                                        }

                                        repeatCount++;
                                        // Past the last action the loop starts again at action 0.
                                        if (currentIndex == actionList.size()) {
                                            currentIndex = 0;
                                        }

                                        // The delay after an action is the one read for that
                                        // action.
                                        handler.postDelayed(this, stepInterval);
                                    }
                                };
                                // The first action runs after the delay of index 0.
                                handler.postDelayed(clickRunnable, stepInterval);
                                break;

                            case 2: // Duration timer
                                currentIndex = 0;
                                Log.v("clickertime", "" + stepInterval);
                                // Ticks about every interval ms until durationMillis has passed,
                                // performing one action per tick. For example, 90000 ms with a
                                // 2000 ms interval gives roughly 45 actions.
                                countDownTimer = new CountDownTimer(durationMillis, interval) {
                                    // The end of the timed run unlocks the controls and swaps
                                    // pause back to play.
                                    public void onFinish() {
                                        settingButton.setEnabled(true);
                                        minimiseButton.setEnabled(true);
                                        swipeButton.setEnabled(true);
                                        addButton.setEnabled(true);
                                        curveButton.setEnabled(true);
                                        hideButton.setEnabled(true);
                                        removeButton.setEnabled(true);
                                        swipeRemoveButton.setEnabled(true);
                                        playButton.setVisibility(View.VISIBLE);
                                        pauseButton.setVisibility(View.GONE);
                                        enableAllViews();
                                    }

                                    public void onTick(long millisUntilFinished) {
                                        performAction(actionList.get(currentIndex));
                                        // In this mode the per-action delay is read but the tick
                                        // spacing stays interval; the repetition counting works as
                                        // in mode 1.
                                        stepInterval = prefs.getInt("Intervaltime_Multivalue" + currentIndex, 125);
                                        Log.v("clickertimeinner", "" + stepInterval);
                                        stepInterval = prefs.getInt("Intervaltime_Multivalue" + currentIndex, 125);
                                        stepIntervalUnit = prefs.getInt("Spinner_Multivalue" + currentIndex, 0);

                                        if (stepIntervalUnit == 0) {
                                            Log.v("GettingAllValues0", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1;
                                        } else if (stepIntervalUnit == 1) {
                                            Log.v("GettingAllValues1", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1000;
                                        } else if (stepIntervalUnit == 2) {
                                            Log.v("GettingAllValues2", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 60000;
                                        }

                                        int repetitions2 = prefs.getInt("No_of_Repetations" + currentIndex, 1);
                                        Log.v("no_of_repetations", repetitions2 + "," + repeatCount);

                                        if (repeatCount == repetitions2) {
                                            currentIndex++;
                                            repeatCount = 0;
                                        }

                                        repeatCount++;
                                        if (currentIndex == actionList.size()) {
                                            currentIndex = 0;
                                        }
                                    }
                                };
                                countDownTimer.start();
                                break;

                            case 3: // Repetition count
                                cycleIndex = 0;
                                currentIndex = 0;
                                // Like mode 1, but each wrap to index 0 counts one full pass, and
                                // the loop stops after cycleCount passes.
                                clickRunnable = new Runnable() {
                                    public void run() {
                                        performAction(actionList.get(currentIndex));
                                        stepInterval = prefs.getInt("Intervaltime_Multivalue" + currentIndex, 125);
                                        stepIntervalUnit = prefs.getInt("Spinner_Multivalue" + currentIndex, 0);

                                        if (stepIntervalUnit == 0) {
                                            Log.v("GettingAllValues0", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1;
                                        } else if (stepIntervalUnit == 1) {
                                            Log.v("GettingAllValues1", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 1000;
                                        } else if (stepIntervalUnit == 2) {
                                            Log.v("GettingAllValues2", stopMode + "," + durationTime + "," + interval + "," + stepIntervalUnit);
                                            stepInterval *= 60000;
                                        }

                                        int repetitions3 = prefs.getInt("No_of_Repetations" + currentIndex, 1);
                                        Log.v("no_of_repetations", "" + repetitions3);

                                        if (repeatCount == repetitions3) {
                                            currentIndex++;
                                            repeatCount = 0;
                                        }

                                        repeatCount++;
                                        if (currentIndex == actionList.size()) {
                                            currentIndex = 0;
                                            // A pass is counted at the wrap, after the last action
                                            // of the list has used up its repetitions.
                                            cycleIndex++;
                                        }

                                        // Not posting again ends the loop. With cycleCount 10, the
                                        // run that completes the tenth pass unlocks the controls
                                        // instead of rescheduling.
                                        if (cycleIndex == cycleCount) {
                                            Log.v("no_of_timeeeee", "" + cycleIndex);
                                            settingButton.setEnabled(true);
                                            minimiseButton.setEnabled(true);
                                            swipeButton.setEnabled(true);
                                            addButton.setEnabled(true);
                                            curveButton.setEnabled(true);
                                            hideButton.setEnabled(true);
                                            removeButton.setEnabled(true);
                                            swipeRemoveButton.setEnabled(true);
                                            playButton.setVisibility(View.VISIBLE);
                                            pauseButton.setVisibility(View.GONE);
                                            enableAllViews();
                                        } else {
                                            handler.postDelayed(this, stepInterval);
                                        }
                                    }
                                };
                                handler.postDelayed(clickRunnable, stepInterval);
                                break;

                            case 4: // Frequency mode
                                currentIndex = 0;
                                // Ticks every clicks_per_sec ms for one second. With the default
                                // of 100 that is roughly ten taps.
                                countDownTimer = new CountDownTimer(1000, prefs.getInt("clicks_per_sec", 100)) {
                                    public void onTick(long millisUntilFinished) {
                                        // Each tick taps the current entry's start point as a
                                        // click, whatever its type, and moves to the next entry
                                        // without counting repetitions.
                                        PathShape action = actionList.get(currentIndex);
                                        touchX = action.startX;
                                        touchY = action.startY;

                                        // Perform the action
                                        MainServiceforTouch.instance.dispatchGesture(MainServiceforTouch.buildTapGesture(touchX, touchY), MainServiceforTouch.instance.gestureCallback, null);

                                        currentIndex++;
                                        if (currentIndex == actionList.size()) {
                                            currentIndex = 0;
                                        }
                                    }

                                    public void onFinish() {
                                        settingButton.setEnabled(true);
                                        minimiseButton.setEnabled(true);
                                        swipeButton.setEnabled(true);
                                        addButton.setEnabled(true);
                                        curveButton.setEnabled(true);
                                        hideButton.setEnabled(true);
                                        removeButton.setEnabled(true);
                                        swipeRemoveButton.setEnabled(true);
                                        playButton.setVisibility(View.VISIBLE);
                                        pauseButton.setVisibility(View.GONE);
                                        enableAllViews();
                                    }
                                };
                                countDownTimer.start();
                                break;
                        }
                    } else {
                        // The controls locked above are unlocked again, since no playback started.
                        Toast.makeText(view.getContext(), "Try again after adding the clicker", Toast.LENGTH_SHORT).show();

                        settingButton.setEnabled(true);
                        minimiseButton.setEnabled(true);
                        swipeButton.setEnabled(true);
                        addButton.setEnabled(true);
                        curveButton.setEnabled(true);
                        hideButton.setEnabled(true);
                        removeButton.setEnabled(true);
                        swipeRemoveButton.setEnabled(true);
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        enableAllViews();
                    }
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Markers are unlocked first, whatever the stop mode.
                    enableAllViews();
                    // The next play starts each action's turn with repeatCount 1.
                    repeatCount = 1;

                    // Re-enable buttons
                    settingButton.setEnabled(true);
                    minimiseButton.setEnabled(true);
                    swipeButton.setEnabled(true);
                    addButton.setEnabled(true);
                    curveButton.setEnabled(true);
                    hideButton.setEnabled(true);
                    removeButton.setEnabled(true);
                    swipeRemoveButton.setEnabled(true);

                    // Stop whatever timer or handler is running based on the stop mode
                    switch (stopMode) {
                        case 1: // No timeout (repeat until stopped)
                            handler.removeCallbacks(clickRunnable);
                            break;
                        case 2: // Duration timer
                            countDownTimer.cancel();
                            break;
                        case 3: // Repetition count
                            handler.removeCallbacks(clickRunnable);
                            break;
                        // For any other stop mode, such as 4, the method returns before swapping
                        // the buttons; the mode 4 timer swaps them itself in onFinish.
                        default:
                            return;
                    }

                    // Update UI
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
            }
        });

        minimiseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // A hidden settings button means the bar is collapsed, so this press expands
                    // it according to the mode.
                    if (settingButton.getVisibility() != View.VISIBLE) {
                        // Expand the toolbar
                        if (!multiMode) {
                            // Outside multi mode the add button stays collapsed at zero height
                            // even when the bar is expanded.
                            addButton.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                            addParams.height = 0;
                            addButton.setLayoutParams(addParams);
                            hideButton.setVisibility(View.VISIBLE);
                            settingButton.setVisibility(View.VISIBLE);
                            removeButton.setVisibility(View.GONE);
                            swipeButton.setVisibility(View.GONE);
                            curveButton.setVisibility(View.GONE);
                        } else if (prefs.getBoolean("swipe_with_multi", false)) {
                            // Expanding restores the height saved at the last collapse.
                            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                            addParams.height = savedAddButtonHeight;
                            addButton.setLayoutParams(addParams);
                            addButton.setVisibility(View.VISIBLE);
                            removeButton.setVisibility(View.VISIBLE);
                            swipeButton.setVisibility(View.VISIBLE);
                            curveButton.setVisibility(View.VISIBLE);
                            hideButton.setVisibility(View.VISIBLE);
                            settingButton.setVisibility(View.VISIBLE);
                        } else if (prefs.getBoolean("swipe_single", false)) {
                            // Single-swipe mode restores the height but keeps the add button gone,
                            // showing the swipe and curve buttons.
                            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                            addParams.height = savedAddButtonHeight;
                            addButton.setLayoutParams(addParams);
                            addButton.setVisibility(View.GONE);
                            removeButton.setVisibility(View.GONE);
                            swipeButton.setVisibility(View.VISIBLE);
                            curveButton.setVisibility(View.VISIBLE);
                            hideButton.setVisibility(View.VISIBLE);
                            settingButton.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                            addParams.height = savedAddButtonHeight;
                            addButton.setLayoutParams(addParams);
                            addButton.setVisibility(View.VISIBLE);
                            removeButton.setVisibility(View.VISIBLE);
                            hideButton.setVisibility(View.VISIBLE);
                            settingButton.setVisibility(View.VISIBLE);
                            swipeButton.setVisibility(View.GONE);
                            curveButton.setVisibility(View.GONE);
                        }
                    } else if (!multiMode || prefs.getBoolean("swipe_with_multi", false)
                            || !prefs.getBoolean("swipe_single", false)) {
                        // Hide advanced controls
                        addButton.setVisibility(View.INVISIBLE);
                        LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                        // The current height is saved before it is zeroed, so the next expand can
                        // restore it.
                        savedAddButtonHeight = addParams.height;
                        addParams.height = 0;
                        addButton.setLayoutParams(addParams);
                        removeButton.setVisibility(View.GONE);
                        swipeButton.setVisibility(View.GONE);
                        curveButton.setVisibility(View.GONE);
                        hideButton.setVisibility(View.GONE);
                        settingButton.setVisibility(View.GONE);
                    } else {
                        // Single swipe mode keeps the swipe controls shown
                        addButton.setVisibility(View.INVISIBLE);
                        LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                        // In single-swipe multi mode the collapse keeps the swipe, curve, hide and
                        // settings buttons visible.
                        addParams.height = savedAddButtonHeight;
                        addButton.setLayoutParams(addParams);
                        addButton.setVisibility(View.GONE);
                        removeButton.setVisibility(View.GONE);
                        swipeButton.setVisibility(View.VISIBLE);
                        curveButton.setVisibility(View.VISIBLE);
                        hideButton.setVisibility(View.VISIBLE);
                        settingButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Check if settings service is running
                    boolean serviceRunning = false;
                    // Scans the running services for ServiceSetting, which blocks opening a second
                    // settings screen while that service runs.
                    Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();
                    while (it.hasNext()) {
                        if (ServiceSetting.class.getName().equals(it.next().service.getClassName())) {
                            serviceRunning = true;
                            break;
                        }
                    }

                    // Open settings screen if service is not already running
                    if (!serviceRunning) {
                        // The activity is started from a service context, so the intent carries
                        // launch flags.
                        Intent intent2 = new Intent(getApplicationContext(), SettingScreen.class);
                        intent2.setFlags(268435456);
                        startActivity(intent2);
                        // Cleared each time this handler opens the settings screen.
                        settingScreenOpen = false;
                    }
                }
            }
        });

        new FrameLayout.LayoutParams(-2, -2);
        swipeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    if (lastViewId != 14) {
                        // The new swipe's id is its future list index, because the action is
                        // appended below.
                        lastViewId++;
                        // Stores the default repetition count of 1 under the new id.
                        editor.putInt("No_of_Repetations" + lastViewId, 1);

                        // Create swipe action
                        PathShape swipeAction = new PathShape();
                        PanelHolder swipeHolder = new PanelHolder();
                        swipeAction.type = "swipe";

                        // Create first gesture point
                        Log.e("Add", "Image");
                        markerLayout = new FrameLayout(getApplicationContext());
                        markerLabel = new TextView(getApplicationContext());
                        markerImage = new ImageView(MainViewService.this);
                        markerImage.setImageResource(R.drawable.swipe_indicator_blank);
                        markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        markerLayout.setTag("src");
                        markerLayout.setId(lastViewId);
                        swipeCount++;
                        markerLabel.setText("" + swipeCount);
                        markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        markerLabel.setGravity(Gravity.CENTER);
                        markerLayout.addView(markerImage);
                        markerLayout.addView(markerLabel);

                        swipeHolder.srcView = markerLayout;

                        if (Build.VERSION.SDK_INT >= 26) {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                        } else {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                        }

                        markerParams.gravity = 51;
                        // With positionOffset 10 and targetSize 105, the start marker window sits
                        // at (510,510) and the stored start point at (615,615).
                        markerParams.y = markerParams.x = positionOffset + 500;
                        swipeAction.startY = swipeAction.startX = targetSize + 500 + positionOffset;

                        windowManager.addView(markerLayout, markerParams);
                        markerLayout.setOnTouchListener(new DragTouchListener());
                        markerLayout.setEnabled(true);

                        // Create second gesture point
                        Log.e("Add", "Image");
                        markerLayout = new FrameLayout(getApplicationContext());
                        markerLabel = new TextView(getApplicationContext());
                        markerImage = new ImageView(MainViewService.this);
                        markerImage.setImageResource(R.drawable.swipe_indicator_blank);
                        markerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        markerLayout.setTag("dest");
                        markerLayout.setId(lastViewId);
                        swipeCount++;
                        markerLabel.setText("" + swipeCount);
                        markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        markerLabel.setGravity(Gravity.CENTER);
                        markerLayout.addView(markerImage);
                        markerLayout.addView(markerLabel);

                        swipeHolder.destView = markerLayout;

                        if (Build.VERSION.SDK_INT >= 26) {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                        } else {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                        }

                        markerParams.gravity = 51;
                        markerParams.x = positionOffset + 500;
                        // The end marker sits 200 px above the start marker. With offset 10 it is
                        // at (510,310), and the stored end point is (615,415).
                        markerParams.y = positionOffset + 300;
                        swipeAction.endX = targetSize + 500 + positionOffset;
                        swipeAction.endY = targetSize + 300 + positionOffset;
                        // The offset grows only after both markers are placed, so they share one
                        // offset step.
                        positionOffset += 20;

                        windowManager.addView(markerLayout, markerParams);
                        markerLayout.setOnTouchListener(new DragTouchListener());
                        markerLayout.setEnabled(true);

                        // The holder and the action are appended together, keeping the lists
                        // parallel.
                        viewHolders.add(swipeHolder);
                        // The dialog opens for the end marker, which carries the same id as the
                        // start marker.
                        actionList.add(swipeAction);

                        // Show dialog for this swipe action
                        showSettingsDialog(markerLayout);
                    } else {
                        Toast.makeText(getApplicationContext(), "you can't add more then 15 views", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Collapsing only swaps which part of the toolbar is visible; the markers stay
                    // as they are.
                    collapseView.setVisibility(View.VISIBLE);
                    expandedContainer.setVisibility(View.GONE);
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    Intent intent2 = new Intent(getApplicationContext(), SettingScreen.class);
                    intent2.addFlags(268435456);
                    startActivity(intent2);
                    // stopSelf runs onDestroy, which removes the markers and the toolbar after the
                    // settings screen is started.
                    stopSelf();
                }
            }
        });

        hideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // An empty holder list means there are no markers to hide or show.
                    if (viewHolders.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No view added", Toast.LENGTH_SHORT).show();
                    } else if (viewsVisible.booleanValue()) {
                        // Hide all views
                        viewsVisible = false;
                        // Every marker window of each type is hidden; the next press shows them
                        // all again.
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i).type.equals("click")) {
                                viewHolders.get(i).markerView.setVisibility(View.GONE);
                            } else if (actionList.get(i).type.equals("swipe")) {
                                viewHolders.get(i).srcView.setVisibility(View.GONE);
                                viewHolders.get(i).destView.setVisibility(View.GONE);
                            } else if (actionList.get(i).type.equals("curve")) {
                                viewHolders.get(i).markerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Show all views
                        viewsVisible = true;
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i).type.equals("click")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("swipe")) {
                                viewHolders.get(i).srcView.setVisibility(View.VISIBLE);
                                viewHolders.get(i).destView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("curve")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Refused once lastViewId is 14, the id of a fifteenth action.
                    if (lastViewId != 14) {
                        // Create new click view
                        Log.e("Add", "Image");
                        markerImage = new ImageView(MainViewService.this);
                        markerLayout = new FrameLayout(getApplicationContext());
                        markerLabel = new TextView(getApplicationContext());

                        markerImage.setImageResource(R.drawable.single_multi_clicker);
                        markerImage.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Add to the view holder
                        lastViewId++;
                        // Incremented before setId, so the id equals the index the action will
                        // have.
                        clickCount++;
                        markerLayout.setTag("click");
                        markerLayout.setId(lastViewId);

                        // Set default repetition
                        editor.putInt("No_of_Repetations" + lastViewId, 1);

                        // Create path shape for this click
                        PathShape clickAction = new PathShape();
                        clickAction.type = "click";
                        // The stored point is the window position plus targetSize. With
                        // positionOffset 30 and targetSize 105, the window sits at (530,530) and
                        // the point is (635,635).
                        clickAction.startY = targetSize + 500 + positionOffset;
                        clickAction.startX = clickAction.startY;
                        PanelHolder clickHolder = new PanelHolder();
                        clickHolder.markerView = markerLayout;
                        viewHolders.add(clickHolder);
                        actionList.add(clickAction);

                        // Configure window layout params
                        if (Build.VERSION.SDK_INT >= 26) {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_APPLICATION_OVERLAY, 8, PixelFormat.TRANSLUCENT);
                        } else {
                            markerParams = new WindowManager.LayoutParams(targetSize, targetSize, TYPE_PRIORITY_PHONE, 8, PixelFormat.TRANSLUCENT);
                        }

                        markerParams.gravity = 51;
                        // x and y take the same value, so new clicks march along a diagonal.
                        markerParams.y = markerParams.x = positionOffset + 500;

                        markerLabel.setText("" + clickCount);
                        markerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        markerLabel.setGravity(Gravity.CENTER);
                        markerLayout.addView(markerImage);
                        markerLayout.addView(markerLabel);

                        windowManager.addView(markerLayout, markerParams);
                        // The next click or swipe is placed 20 px further along.
                        positionOffset += 20;
                        markerLayout.setOnTouchListener(new DragTouchListener());
                        markerLayout.setEnabled(true);

                        // Show settings dialog
                        showSettingsDialog(markerLayout);
                    } else {
                        Toast.makeText(getApplicationContext(), "you can't add more then 15 views", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // The empty check is the precondition removeLastAction needs.
                    if (!actionList.isEmpty()) {
                        removeLastAction();
                    }
                }
            }
        });

        // Drags the whole toolbar. A release within 10 px of the down point on each axis counts
        // as a tap and expands the bar if it is collapsed.
        floatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw finger position at touch-down; a drag moves the window by
            // the raw delta from these.
            private int startY;
            private int startX;
            private float downRawY;
            private float downRawX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Codes 0, 1 and 2 are handled as down, up and move, as in DragTouchListener;
                // other codes return false.
                int action = motionEvent.getAction();
                if (action == 0) {
                    this.startX = floatingParams.x;
                    this.startY = floatingParams.y;
                    this.downRawX = motionEvent.getRawX();
                    this.downRawY = motionEvent.getRawY();
                    return true;
                } else if (action == 1) {
                    // Tap test at touch-up: the finger must stay within 10 px on each axis.
                    int rawY = (int) (motionEvent.getRawY() - this.downRawY);
                    if (Math.abs((int) (motionEvent.getRawX() - this.downRawX)) < 10 && Math.abs(rawY) < 10) {
                        View rootView = floatingView;
                        // Treated as collapsed unless the collapse view is known to be hidden
                        boolean collapsed = true;
                        // Reads the collapse view through the toolbar root; only a collapsed bar
                        // is expanded by a tap.
                        if (rootView != null) {
                            if (rootView.findViewById(R.id.collapse_view).getVisibility() != View.VISIBLE) {
                                collapsed = false;
                            }
                        }
                        if (collapsed) {
                            collapseView.setVisibility(View.GONE);
                            expandedContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                } else if (action != 2) {
                    return false;
                } else {
                    // The window follows the finger by the raw delta. A start of (0,100) and a
                    // drag of (+40,+25) gives (40,125).
                    floatingParams.x = this.startX + ((int) (motionEvent.getRawX() - this.downRawX));
                    floatingParams.y = this.startY + ((int) (motionEvent.getRawY() - this.downRawY));
                    windowManager.updateViewLayout(floatingView, floatingParams);
                    return true;
                }
            }
        });

        // Initialize the paint for curve drawing
        curvePaint = new Paint();
        // The paint is set up last in onCreate, so it exists before any curve can be drawn or
        // replayed from a button press.
        curvePaint.setAntiAlias(true);
        curvePaint.setDither(true);
        curvePaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAlpha(100);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeWidth(60.0f);
    }

    // Clean up resources when service is destroyed
    @Override
    public void onDestroy() {
        // Both receivers were registered in onCreate and are unregistered here on every destroy.
        super.onDestroy();
        unregisterReceiver(opacityReceiver);
        unregisterReceiver(configReceiver);
        // Marker cleanup runs only when the toolbar exists.
        if (floatingView != null) {
            // Remove all views
            for (int i = 0; i < actionList.size(); i++) {
                if (actionList.get(i).type.equals("click")) {
                    windowManager.removeView(viewHolders.get(i).markerView);
                } else if (actionList.get(i).type.equals("swipe")) {
                    windowManager.removeView(viewHolders.get(i).srcView);
                    windowManager.removeView(viewHolders.get(i).destView);
                } else if (actionList.get(i).type.equals("curve")) {
                    windowManager.removeView(viewHolders.get(i).markerView);
                }
            }

            // Clear lists
            actionList.clear();
            // The static list is cleared so that the next service object starts empty.
            viewHolders.clear();
            lastViewId = 0;
            clickCount = 0;

            // Remove callbacks, and end a timed run, whose ticks would read the cleared list
            handler.removeCallbacks(null);
            // Stops the mode 1 and mode 3 loops together with the timers of modes 2 and 4.
            handler.removeCallbacks(clickRunnable);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Remove floating view
            windowManager.removeView(floatingView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed; the intent is not
        // read, so onCreate rebuilds everything from preferences.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    /***********************************
     * DIALOG METHODS
     ***********************************/

    public void showSettingsDialog(View view) {
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_clicker_dialog, null);

        // A service has no activity window for the dialog to attach to, so its window is given an
        // overlay type before it is shown.
        if (Build.VERSION.SDK_INT >= 26) {
            Objects.requireNonNull(settingsDialog.getWindow()).setType(TYPE_APPLICATION_OVERLAY);
        } else {
            Objects.requireNonNull(settingsDialog.getWindow()).setType(TYPE_PHONE);
        }
        // show runs first, so the dialog has installed its content view before bindDialog looks up
        // its fields.
        settingsDialog.show();
        settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Binds the dialog to the marker passed in, so every value read or saved uses that
        // marker's id.
        bindDialog(settingsDialog, view);

        // Markers are hidden only while the dialog is actually open.
        if (!settingsDialog.isShowing()) {
            return;
        }

        // Hide views while dialog is open
        if (viewHolders.size() > 0) {
            // Hides every marker window by type, using the shared index into viewHolders.
            for (int i = 0; i < actionList.size(); i++) {
                if (actionList.get(i).type.equals("click")) {
                    viewHolders.get(i).markerView.setVisibility(View.GONE);
                } else if (actionList.get(i).type.equals("swipe")) {
                    viewHolders.get(i).srcView.setVisibility(View.GONE);
                    viewHolders.get(i).destView.setVisibility(View.GONE);
                } else if (actionList.get(i).type.equals("curve")) {
                    viewHolders.get(i).markerView.setVisibility(View.GONE);
                }
            }
        }

        // Hide main menu
        floatingView.setVisibility(View.GONE);
    }

    public void bindDialog(Dialog dialog, View view) {
        // The id is captured once, so every listener below writes to this marker's keys even after
        // the dialog is reused for another marker.
        int viewId = view.getId();

        // Find UI components
        intervalInput = (EditText) dialog.findViewById(R.id.specific_multiinterval);
        intervalUnitSpinner = (Spinner) dialog.findViewById(R.id.multi_spinner_single);
        durationUnitSpinner = (Spinner) dialog.findViewById(R.id.duration_specific_spinner);
        repetitionInput = (EditText) dialog.findViewById(R.id.no_of_repetitions);
        durationInput = (EditText) dialog.findViewById(R.id.duration_specific);
        dialogTitle = (TextView) dialog.findViewById(R.id.title_dilaog);
        cancelButton = (AppCompatTextView) dialog.findViewById(R.id.cancle_dia);
        saveButton = (AppCompatTextView) dialog.findViewById(R.id.save_dia);
        delayUnitText = (AppCompatTextView) dialog.findViewById(R.id.tvDelay);

        // The title shows the marker id that keys its settings.
        dialogTitle.setText("View : " + view.getId());

        // Set up time unit spinner
        ArrayList<String> arrayList = new ArrayList<>();
        // Only positions 0 (milliseconds) and 1 (seconds) are offered, so the minutes unit the
        // play loop knows cannot be chosen here.
        arrayList.add("Milliseconds");
        arrayList.add("Second(s)");
        // One adapter serves both spinners.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayList);
        intervalUnitSpinner.setAdapter(stringArrayAdapter);

        intervalUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // A selection is committed at once, so Cancel does not undo a unit change; the
                // label beside the delay shows the chosen unit.
                editor.putInt("Spinner_Multivalue" + viewId, intervalUnitSpinner.getSelectedItemPosition());
                editor.commit();
                delayUnitText.setText(adapterView.getSelectedItem().toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Set up duration spinner
        durationUnitSpinner.setAdapter(stringArrayAdapter);
        // The duration unit is saved under its own key for this marker, also on selection.
        durationUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                editor.putInt("duration_specific_spinner" + viewId, durationUnitSpinner.getSelectedItemPosition());
                editor.commit();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Add text change listeners
        intervalInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {}
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        repetitionInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {}
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        durationInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {}
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        // Load saved values
        durationInput.setText("" + prefs.getInt("duration_specific" + viewId, 1));
        // Fields start from saved values or defaults: duration 1, repetitions 1, delay 125, both
        // units 0.
        repetitionInput.setText("" + prefs.getInt("No_of_Repetations" + viewId, 1));
        intervalInput.setText("" + prefs.getInt("Intervaltime_Multivalue" + viewId, 125));
        intervalUnitSpinner.setSelection(prefs.getInt("Spinner_Multivalue" + viewId, 0));
        durationUnitSpinner.setSelection(prefs.getInt("duration_specific_spinner" + viewId, 0));

        // Cancel button handler
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // Cancel shows the markers and the toolbar again without writing the text
                    // fields.
                    for (int i = 0; i < actionList.size(); i++) {
                        if (actionList.get(i).type.equals("click")) {
                            viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                        } else if (actionList.get(i).type.equals("swipe")) {
                            viewHolders.get(i).srcView.setVisibility(View.VISIBLE);
                            viewHolders.get(i).destView.setVisibility(View.VISIBLE);
                        } else if (actionList.get(i).type.equals("curve")) {
                            viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Show main view
                    floatingView.setVisibility(View.VISIBLE);
                    // The dialog is only dismissed, so the next marker reuses it.
                    dialog.dismiss();
                }
            }
        });

        // Save button handler
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canClick) {
                    canClick = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canClick = true;
                        }
                    }, 800);

                    // With seconds selected the 50 minimum is not applied; empty fields save the
                    // defaults 125, 1 and 1.
                    if (intervalUnitSpinner.getSelectedItemPosition() != 0) {
                        // Save time interval
                        String intervalText = intervalInput.getText().toString();
                        // An empty delay saves 125.
                        if (!intervalText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(intervalText);
                            editor.putInt("Intervaltime_Multivalue" + viewId, enteredValue);
                        } else {
                            editor.putInt("Intervaltime_Multivalue" + viewId, 125);
                        }
                        editor.commit();

                        // Save repetition count
                        String repetitionText = repetitionInput.getText().toString();
                        // The repetition count saved here is the one the play loop reads to decide
                        // when to advance.
                        if (!repetitionText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(repetitionText);
                            editor.putInt("No_of_Repetations" + viewId, enteredValue);
                        } else {
                            editor.putInt("No_of_Repetations" + viewId, 1);
                        }
                        editor.commit();

                        // Save duration
                        String durationText = durationInput.getText().toString();
                        if (!durationText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(durationText);
                            editor.putInt("duration_specific" + viewId, enteredValue);
                        } else {
                            editor.putInt("duration_specific" + viewId, 1);
                        }
                        editor.commit();

                        // Show all views
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i).type.equals("click")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("swipe")) {
                                viewHolders.get(i).srcView.setVisibility(View.VISIBLE);
                                viewHolders.get(i).destView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("curve")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Validate delay value
                        if (!intervalInput.getText().toString().equals("") && Integer.parseInt(intervalInput.getText().toString()) < 50) {
                            // In milliseconds a delay below 50 is refused. For example, 30 is
                            // replaced by 50 in the field and nothing is saved; the dialog stays
                            // open for another Save.
                            Toast.makeText(MainViewService.this, "You cannot keep delay less than 50ms", Toast.LENGTH_SHORT).show();
                            intervalInput.setText("50");
                            return;
                        }

                        // Save time interval
                        String intervalText = intervalInput.getText().toString();
                        if (!intervalText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(intervalText);
                            editor.putInt("Intervaltime_Multivalue" + viewId, enteredValue);
                        } else {
                            editor.putInt("Intervaltime_Multivalue" + viewId, 125);
                        }
                        editor.commit();

                        // Save repetition count
                        String repetitionText = repetitionInput.getText().toString();
                        if (!repetitionText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(repetitionText);
                            editor.putInt("No_of_Repetations" + viewId, enteredValue);
                        } else {
                            editor.putInt("No_of_Repetations" + viewId, 1);
                        }
                        editor.commit();

                        // Save duration
                        String durationText = durationInput.getText().toString();
                        if (!durationText.equalsIgnoreCase("")) {
                            enteredValue = Integer.parseInt(durationText);
                            editor.putInt("duration_specific" + viewId, enteredValue);
                        } else {
                            editor.putInt("duration_specific" + viewId, 1);
                        }
                        editor.commit();

                        // Show all views
                        for (int i = 0; i < actionList.size(); i++) {
                            if (actionList.get(i).type.equals("click")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("swipe")) {
                                viewHolders.get(i).srcView.setVisibility(View.VISIBLE);
                                viewHolders.get(i).destView.setVisibility(View.VISIBLE);
                            } else if (actionList.get(i).type.equals("curve")) {
                                viewHolders.get(i).markerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Show main view
                    floatingView.setVisibility(View.VISIBLE);
                    // Save closes the dialog only after all three values are committed and the
                    // markers are shown again.
                    dialog.dismiss();
                }
            }
        });
    }

    /***********************************
     * INNER CLASSES
     ***********************************/

    // CurveDrawView - for drawing curved paths
    public class CurveDrawView extends View {
        /**
         * Context kept for the toasts shown when a stroke is refused.
         */
        public Context hostContext;
        public final MainViewService service = MainViewService.this;
        /**
         * Points recorded as the finger moves, with codes 0, 1 and 2; they are serialized into the
         * new action's pathJson at touch-up.
         */
        public ArrayList<ScreenPoint> recordedPoints = new ArrayList<>();
        /**
         * touchPath holds the live stroke, and circlePath holds a 30 px ring drawn at the finger.
         */
        public Path touchPath, circlePath;
        public Paint bitmapPaint, linePaint;
        /**
         * False for the live drawing layer and true for the replaying constructor; onDraw branches
         * on it.
         */
        public Boolean touchUp;
        public float lastX, lastY;

        /**
         * Number of move events received since touch-down; it is reset at each touch-down.
         */
        public int moveCount;
        /**
         * Canvas over canvasBitmap; finished strokes are painted into it at touch-up.
         */
        public Canvas drawCanvas;

        /**
         * Constructor for the live drawing layer used by the curve button; it starts with empty
         * paths.
         */
        public CurveDrawView(Context context) {
            super(context);
            this.hostContext = context;
            this.touchPath = new Path();
            this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
            this.linePaint = new Paint();
            this.circlePath = new Path();
            this.linePaint.setAntiAlias(true);
            this.linePaint.setColor(-1);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeJoin(Paint.Join.MITER);
            this.linePaint.setStrokeWidth(15.0f);
            Log.v("ondrawgestureconstructor", "here");
            this.touchUp = false;
        }

        // Rebuilds the saved curve of the given action and renders it into the curve bitmap
        public CurveDrawView(Context context, int index, Bitmap bitmap) {
            // Replays entry index, which must already be in actionList; rebuildViews adds the
            // entry before it builds this view.
            super(context);
            this.touchUp = true;
            this.hostContext = context;
            // The field is assigned the bitmap passed in and is replaced below when the path has
            // an area.
            curveBitmap = bitmap;
            this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
            this.linePaint = new Paint();
            this.circlePath = new Path();
            this.linePaint.setAntiAlias(true);
            this.linePaint.setColor(-1);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeJoin(Paint.Join.MITER);
            this.linePaint.setStrokeWidth(15.0f);
            // The path is rebuilt with the same point codes and the same 4 px filter as
            // performAction.
            curvePoints = new Gson().fromJson(actionList.get(index).pathJson, ScreenPoint[].class);

            for (int i = 0; i < curvePoints.length; i++) {
                if (curvePoints[i].action == 0) {
                    float x = curvePoints[i].x;
                    float y = curvePoints[i].y;
                    gesturePath.reset();
                    gesturePath.moveTo(x, y);
                    this.lastX = x;
                    this.lastY = y;
                } else if (curvePoints[i].action == 1) {
                    float x = curvePoints[i].x;
                    float y = curvePoints[i].y;
                    float abs = Math.abs(x - this.lastX);
                    float abs2 = Math.abs(y - this.lastY);
                    if (abs >= 4.0f || abs2 >= 4.0f) {
                        gesturePath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0f, (y + this.lastY) / 2.0f);
                        this.lastX = x;
                        this.lastY = y;
                    }
                } else {
                    this.lastX = curvePoints[i].x;
                    this.lastY = curvePoints[i].y;
                    gesturePath.lineTo(this.lastX, this.lastY);
                }
            }

            RectF rectF = new RectF();
            gesturePath.computeBounds(rectF, true);
            // A path with no width and no height produces no bitmap, only the toast.
            if (((int) rectF.width()) <= 0 && ((int) rectF.height()) <= 0) {
                Toast.makeText(hostContext, "Point is not allowed", Toast.LENGTH_SHORT).show();
            } else {
                // A display-sized bitmap keeps the path at its screen coordinates; it is stored in
                // curveBitmap for rebuildViews to show.
                Bitmap createBitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
                curveBitmap = createBitmap;
                new Paint().setColor(-16777216);
                Canvas canvas = new Canvas(createBitmap);
                // The rebuilt path is drawn with the shared stroke paint.
                canvas.drawPath(gesturePath, curvePaint);
                draw(canvas);
                Log.v("ondrawgesture", rectF.width() + "," + rectF.height());
                canvas.drawBitmap(curveBitmap, new Rect(0, 0, (int) rectF.width(), (int) rectF.height()), new Rect(0, 0, (int) rectF.width(), (int) rectF.height()), null);
                Log.v("ondrawgesture", createBitmap + "," + drawnBitmap + "," + canvasBitmap);
            }
        }

        public Bitmap getBitmap() {
            // Takes a bitmap from the view's drawing cache and turns caching off again;
            // onTouchEvent uses the result as the curve marker's image.
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
            setDrawingCacheEnabled(false);
            return bitmap;
        }

        @Override
        public void onDraw(final Canvas canvas) {
            // The live branch paints the finished strokes, the current stroke and the finger ring;
            // it needs canvasBitmap from onSizeChanged.
            super.onDraw(canvas);
            Log.v("ondrawgesture", "here Out");
            // The replay branch defers its drawing by 50 ms through a new Handler.
            if (this.touchUp) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        canvas.drawBitmap(canvasBitmap, 0.0f, 0.0f, bitmapPaint);
                        canvas.drawPath(gesturePath, curvePaint);
                    }
                }, 50);
                Log.v("ondrawgesture", "here touchISUp");
            } else {
                Log.v("ondrawgesture", "here," + canvas.getHeight() + "," + canvas.getWidth() + "," + canvas.getDensity() + "," + canvas.getDrawFilter());
                canvas.drawBitmap(canvasBitmap, 0.0f, 0.0f, bitmapPaint);
                canvas.drawPath(touchPath, curvePaint);
                canvas.drawPath(circlePath, linePaint);
            }
        }

        @Override
        public void onSizeChanged(int w2, int h2, int oldw, int oldh) {
            super.onSizeChanged(w2, h2, oldw, oldh);
            // The backing bitmap matches the view's size and is replaced whenever the size
            // changes.
            canvasBitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);

            new Thread() {
                public void run() {
                    super.run();
                    canvasBitmap.compress(Bitmap.CompressFormat.PNG, 10, new ByteArrayOutputStream());
                }
            };

            // drawCanvas must exist before touch-up, which paints the finished stroke through it.
            drawCanvas = new Canvas(canvasBitmap);
            Log.v("onSizeChangedbitmap", canvasBitmap + "," + h2 + "," + w2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Codes 0, 1 and 2 are down, up and move, as the comments below mark.
            int action = event.getAction();

            if (action == 0) { // Touch down
                touchPath.reset();
                touchPath.moveTo(x, y);
                // Code 0 marks a start point; replay resets the path there.
                recordedPoints.add(new ScreenPoint(x, y, 0));
                lastX = x;
                lastY = y;
                moveCount = 0;
            } else if (action == 1) { // Touch up
                // The stroke ends with a straight segment to the last accepted point, recorded
                // with code 2.
                touchPath.lineTo(lastX, lastY);
                recordedPoints.add(new ScreenPoint(lastX, lastY, 2));
                circlePath.reset();
                // The stroke is committed to the backing bitmap before the snapshot is taken.
                drawCanvas.drawPath(touchPath, curvePaint);
                drawnBitmap = getBitmap();

                RectF rectF = new RectF();
                touchPath.computeBounds(rectF, true);

                // A stroke without both width and height (a press, or a straight horizontal or
                // vertical line) is refused and the drawing layer is removed, so no action is added.
                if (((int) rectF.width()) <= 0 || ((int) rectF.height()) <= 0) {
                    // For example, a straight horizontal stroke from (100,200) to (400,200) has
                    // height 0 and is refused here.
                    Toast.makeText(hostContext, "Point is not allowed", Toast.LENGTH_SHORT).show();
                    windowManager.removeView(curveView);
                    windowManager.removeView(curveContainer);
                } else {
                    // This branch runs only when both sides are at least 1 px, so a bitmap of the
                    // bounds' size can be created.
                    Bitmap bitmap = null;

                    if (!(rectF.height() <= 0.0f)) {
                        if (!(rectF.width() <= 0.0f)) {
                            bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
                        }
                    }

                    new ScreenshotThread(this, bitmap);
                    new Paint().setColor(-1);
                    Canvas canvas = new Canvas(bitmap);
                    Log.v("sdfsdsdff", rectF.width() + "," + rectF.height());
                    canvas.drawBitmap(drawnBitmap, new Rect(0, 0, (int) rectF.width(), (int) rectF.height()), new Rect(0, 0, (int) rectF.width(), (int) rectF.height()), null);

                    if (Build.VERSION.SDK_INT >= 26) {
                        // The curve marker uses wrap-content size and the same window flags as
                        // curve markers built by rebuildViews.
                        markerParams = new WindowManager.LayoutParams(-2, -2, TYPE_APPLICATION_OVERLAY, 56, PixelFormat.TRANSLUCENT);
                    } else {
                        markerParams = new WindowManager.LayoutParams(-2, -2, TYPE_PRIORITY_PHONE, 56, PixelFormat.TRANSLUCENT);
                    }

                    markerLayout = new FrameLayout(getApplicationContext());
                    markerImage = new ImageView(getApplicationContext());
                    drawnBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // The marker shows the whole drawing-layer snapshot.
                    markerImage.setImageBitmap(drawnBitmap);
                    // The new curve's id equals the index it takes in actionList.
                    lastViewId = lastViewId + 1;
                    markerLayout.setTag("curve");
                    markerLayout.setId(lastViewId);
                    // Stores the default repetition count of 1 under this marker's id.
                    editor.putInt("No_of_Repetations" + lastViewId, 1);
                    PathShape curveAction = new PathShape();
                    curveAction.type = "curve";
                    PanelHolder curveHolder = new PanelHolder();
                    curveHolder.markerView = markerLayout;
                    viewHolders.add(curveHolder);
                    markerLayout.addView(markerImage);
                    // Only the recorded points are stored; replay rebuilds the path and bitmap
                    // from them.
                    curveAction.pathJson = new Gson().toJson(recordedPoints);
                    actionList.add(curveAction);
                    // The drawing layers are removed before the marker is added, so the finger no
                    // longer draws.
                    windowManager.removeView(curveView);
                    windowManager.removeView(curveContainer);
                    windowManager.addView(markerLayout, markerParams);
                    isDrawingCurve = false;
                    Log.v("touch_resrnmce", bitmap + "," + drawnBitmap + "," + canvasBitmap);
                }
            } else if (action == 2) { // Touch move
                // The count only feeds the log.
                moveCount = moveCount + 1;
                Log.v("counter", "" + moveCount);
                float abs = Math.abs(x - lastX);
                float abs2 = Math.abs(y - lastY);
                Log.v("movingXY", lastX + "," + lastY + "," + abs + "," + abs2);
                // Moves under 4 px on both axes are ignored. From (100,100), a move to (102,103)
                // is skipped, while (105,101) is recorded.
                if (abs >= 4.0f || abs2 >= 4.0f) {
                    recordedPoints.add(new ScreenPoint(x, y, 1));
                    touchPath.quadTo(lastX, lastY, (x + lastX) / 2.0f, (y + lastY) / 2.0f);
                    lastX = x;
                    lastY = y;
                    circlePath.reset();
                    // The ring follows the last accepted point.
                    circlePath.addCircle(lastX, lastY, 30.0f, Path.Direction.CW);
                }
            } else {
                // Other event codes are consumed without a redraw.
                return true;
            }

            // Requests a redraw so onDraw shows the updated stroke and ring.
            invalidate();
            return true;
        }
    }

    // DragTouchListener - Handle touch and dragging of views
    public class DragTouchListener implements View.OnTouchListener {
        /**
         * Window position and raw finger position at touch-down.
         */
        public int startX, startY;
        public float downRawX, downRawY;

        /**
         * Parameter object of this listener's own marker window.
         */
        public WindowManager.LayoutParams params;

        public DragTouchListener() {
            // Captures markerParams as it is now, so it must be built right after the marker's own
            // parameters are set.
            this.params = markerParams;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventCode = event.getAction();
            // The list lookups below use the view id as the index; the branches for swipe and
            // click have no body.
            if (eventCode == 0) { // Touch down
                if (actionList.get(view.getId()).type.equals("swipe")) {
                } else if (actionList.get(view.getId()).type.equals("click")) {
                }

                isTap = true;
                // Start of the press, used to measure its length at touch-up.
                touchDownTime = System.currentTimeMillis();
                startX = params.x;
                startY = params.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
            } else if (eventCode == 1) { // Touch up
                if (actionList.get(view.getId()).type.equals("swipe")) {
                } else if (actionList.get(view.getId()).type.equals("click")) {
                }

                // Press length decides, together with isTap, whether this was a tap.
                long pressDuration = System.currentTimeMillis() - touchDownTime;
                Log.v("max_press_duration", pressDuration + "," + isTap);
                // A short press without movement opens the settings dialog
                if (pressDuration < 200 && isTap) {
                    // A tap is shorter than 200 ms and has not moved more than 50 px. For example,
                    // 150 ms with 20 px of movement opens this marker's dialog.
                    tapCount++;
                    if (Build.VERSION.SDK_INT >= 26) {
                        Objects.requireNonNull(settingsDialog.getWindow()).setType(TYPE_APPLICATION_OVERLAY);
                    } else {
                        Objects.requireNonNull(settingsDialog.getWindow()).setType(TYPE_PRIORITY_PHONE);
                    }

                    settingsDialog.show();
                    settingsDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // Binds the dialog to this marker, so its saved values use this marker's id.
                    bindDialog(settingsDialog, view);
                    tapCount = 0;

                    // As in showSettingsDialog, markers and the toolbar are hidden while the
                    // dialog is open.
                    if (settingsDialog.isShowing()) {
                        if (viewHolders.size() > 0) {
                            for (int i = 0; i < actionList.size(); i++) {
                                if (actionList.get(i).type.equals("click")) {
                                    viewHolders.get(i).markerView.setVisibility(View.GONE);
                                } else if (actionList.get(i).type.equals("swipe")) {
                                    viewHolders.get(i).srcView.setVisibility(View.GONE);
                                    viewHolders.get(i).destView.setVisibility(View.GONE);
                                } else if (actionList.get(i).type.equals("curve")) {
                                    viewHolders.get(i).markerView.setVisibility(View.GONE);
                                }
                            }
                        }
                        floatingView.setVisibility(View.GONE);
                    }
                }

                // Store the marker's new position in its action
                int id = view.getId();
                String tag = String.valueOf(view.getTag());
                // The stored point is the window position plus targetSize; a window at x 500 with
                // targetSize 105 stores 605. Curve entries get no position stored.
                touchY = params.y + targetSize;
                touchX = params.x + targetSize;
                Log.e("currentTag", "is : " + tag);

                if (actionList.get(view.getId()).type.equals("click")) {
                    actionList.get(id).startX = touchX;
                    actionList.get(id).startY = touchY;
                } else if (actionList.get(view.getId()).type.equals("swipe")) {
                    // The tag decides which end of the swipe moved; any tag other than "src"
                    // updates the end point.
                    if (view.getTag().equals("src")) {
                        actionList.get(id).startX = touchX;
                        actionList.get(id).startY = touchY;
                    } else {
                        actionList.get(id).endX = touchX;
                        actionList.get(id).endY = touchY;
                    }
                }
                Log.v("TouchPositionup", params.y + "," + params.x + "," + touchY + "," + touchX);
            } else if (eventCode == 2) { // Touch move
                // Once the finger has moved more than 50 px from the down point, the press no
                // longer counts as a tap.
                if (isTap) {
                    float dx = downRawX - event.getRawX();
                    float dy = downRawY - event.getRawY();
                    // The 50 px is measured in screen coordinates from the down point, since the
                    // marker's window follows the finger.
                    if (((float) Math.sqrt((dy * dy) + (dx * dx))) > 50.0f) {
                        isTap = false;
                    }
                }

                StringBuilder sb = new StringBuilder();
                float x = event.getX();
                float y = event.getY();
                sb.append((float) Math.sqrt(((downRawY - y) * (downRawY - y)) + ((downRawX - x) * (downRawX - x)))).append(",").append(isTap);
                Log.v("max_press_duration1", sb.toString());

                // The window follows the finger by the raw delta. A start of (500,500) and a drag
                // of (-30,+10) gives (470,510).
                int newX = startX + ((int) (event.getRawX() - downRawX));
                int newY = startY + ((int) (event.getRawY() - downRawY));
                // Prevent dragging off screen
                if (newX > 0 && newY > 0) {
                    // A move is applied only when both coordinates stay above 0. A start of 500
                    // dragged 520 px left would give -20, so the window stays at the last accepted
                    // position.
                    params.x = newX;
                    params.y = newY;
                    Log.v("TouchPositionmove", params.y + "," + params.x);
                    windowManager.updateViewLayout(view, params);
                }
            }
            // Returns false whatever the event was.
            return false;
        }

    }
}
