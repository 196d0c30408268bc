/*
 * Runs the app's main screen. From here the user starts or stops one of four modes: single, multi,
 * swipe and multi-swipe. The screen also opens the settings, instruction, game-zone and
 * saved-config screens, and puts swipe behind a purchase. A mode toggle writes its flags to the
 * Toucher_SharedPref preferences and then starts MainServiceforTouch and MainViewService together,
 * or stops both. onResume and the "closed_view" receiver read those flags and isServiceRunning
 * back to decide which toggle reads Disable and which views stay enabled. onCreate must run first:
 * it finds every view, opens the preferences and editor, registers the receiver and, without a
 * recorded purchase, starts the billing connection.
 */
package com.garrorel.autoclicker.activity;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import b.v.t;

import app.ui.BillingActivity;
import app.ui.MainScreenPurchaseListener;
import app.ui.MainScreenRef;
import app.ui.ScreenRef;
import app.ui.EnableFlagRunnable;
import app.ui.ConfirmDialogListener;
import app.ui.ProceedDialogListener;
import app.ui.DismissDialogListener;
import app.ui.MainBannerAdListener;
import app.ui.InterstitialAdCallback;
import app.ui.BackPressClickListener;
import app.ui.OverflowMenuListener;
import app.billing.BillingManager;
import app.billing.AcknowledgeListener;
import app.billing.ProductDetailsQuery;
import app.billing.PurchaseHistoryStore;
import app.dialog.DialogHolder;
import c.c.a.a.d0;
import c.c.a.a.g_2;
import c.c.a.a.h;
import c.c.a.a.j;
import c.d.a.i;
import c.d.a.n.n;
import c.d.a.n.x.c.q;
import c.d.a.t.l;

import com.garrorel.autoclicker.data_Saving_Activity.DataSavingActivity;
import com.garrorel.autoclicker.utils.MainServiceforTouch;
import com.garrorel.autoclicker.utils.MainViewService;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Main_Screen extends BillingActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Static handle to the latest created screen, assigned in onCreate. showSubscriptionDialog
     * uses it as the Toast context, so it is only usable after onCreate has run.
     */
    public static Activity mainActivity;
    public LinearLayout gameZone;
    public CardView commonSetting;
    public TextView common_setting_txt;
    public int tv_color;
    /**
     * A single editor, made once in onCreate from sharedPreferences and shared by every click
     * handler.
     */
    public SharedPreferences.Editor editor;
    public int enabled_color;
    public AppCompatTextView single_txt;
    public ConstraintLayout singleInstructions;
    public ConstraintLayout multiInstructions;
    public ConstraintLayout swipeInstructions;
    public Context applicationContext;
    public LinearLayout manageConfig;
    public ConstraintLayout multiSetting;
    public TextView multi_setting_txt;
    public TextView single_setting_txt;
    public TextView swipe_settingtxt;
    /**
     * Opened in private mode (0). The keys read or written here are "which", "MultiORNot",
     * "swipe_with_multi", "swipe_single" and "watched_video_hours".
     */
    public SharedPreferences sharedPreferences;
    public ConstraintLayout singleSetting;
    public ConstraintLayout swipeSetting;
    public ConstraintLayout multiSwipeSetting;
    public ConstraintLayout multiSwipeInstructions;
    public AppCompatTextView multi_txt;
    public AppCompatTextView swipetxt;
    public AppCompatTextView multi_swipe_txt;
    public TextView toolbarTitle;
    public AppCompatImageView toolbarLogo;
    public AppCompatImageView premiumLockImage;
    public int primary_color;
    public String selectedMode;
    public LottieAnimationView gameZoneLottie;
    public ImageView ga_gif;
    public BillingManager billingManager;
    /**
     * Read by showSubscriptionDialog, which opens only once this is non-null.
     */
    public h productDetails;
    public AdView bannerAdView;
    public InterstitialAd facebookinterstitialad;
    public ImageView threedots;
    public String logTag = "Exit";
    /**
     * Tap guard. A handled tap clears it and a delayed runnable sets it back after 1000 ms, so a
     * second tap within that second neither opens a second screen nor toggles the services twice.
     */
    public Boolean clickAllowed = true;

    /**
     * Registered for the "closed_view" action in onCreate. If MainViewService is no longer running
     * when it fires, every toggle reads Enable again and all views are re-enabled, the same reset
     * onResume does. If the service still runs, nothing changes.
     */
    public BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isServiceRunning(MainViewService.class)) {
                updateButtonTexts("Enable", "Enable", "Enable", "Enable");
                refreshState();
                updateButtonStates(primary_color, true, true, true, true, true);
            }
        }
    };
    public boolean initialized = true;

    /**
     * Carries this screen to the subscription dialog's Restore and Buy buttons.
     */
    public static class DialogHolderInner implements DialogHolder {
        public final Main_Screen screen;

        public DialogHolderInner(Main_Screen screen) {
            this.screen = screen;
        }
    }

    /**
     * Static helper that takes the screen explicitly and uses its billingManager. Nothing happens
     * unless result.a is 0 and the list is non-null. Each purchase is handled inside its own try,
     * so a failure on one purchase does not stop the rest of the loop.
     */
    public static void handlePurchases(Main_Screen screen, g_2 result, List list) {
        BillingManager billingManager = screen.billingManager;
        MainScreenRef acknowledgeCallback = new MainScreenRef(screen);
        if (list != null) {
            list.size();
        }
        // Acknowledge verified purchases that are purchased but not yet acknowledged
        if (result.a == 0 && list != null) {
            for (j purchase : (List<j>) list) {
                boolean verified = false;
                try {
                    // An exception from t.t1 leaves verified false, so that purchase is skipped
                    // rather than acknowledged.
                    verified = t.t1("YOUR_BASE64_PUBLIC_KEY", purchase.a, purchase.b);
                } catch (Exception e) {}
                try {
                    // The state maps to 1 unless purchaseState is 4, so only state 4 is excluded,
                    // and a missing purchaseState defaults to 1 and passes. A missing
                    // "acknowledged" defaults to true, so such a purchase is skipped. Example:
                    // {"purchaseState":0,"acknowledged":false} is acknowledged, while
                    // {"purchaseState":4,"acknowledged":false} is not.
                    if (verified && (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1
                            && !purchase.c.optBoolean("acknowledged", true)) {
                        AcknowledgeListener acknowledgeListener = new AcknowledgeListener(billingManager, acknowledgeCallback, purchase);
                        // A null token throws here. The catch below prints the exception and the
                        // loop moves on to the next purchase.
                        String purchaseToken = purchase.a();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        // The request carries only the token. It goes to billingClient.a together
                        // with the AcknowledgeListener built above, which receives the outcome.
                        c.c.a.a.a_2 acknowledgeParams = new c.c.a.a.a_2();
                        acknowledgeParams.a = purchaseToken;
                        billingManager.billingClient.a(acknowledgeParams, acknowledgeListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The new screen is started before finishAffinity finishes this activity and the ones below it
     * in the same task.
     */
    public static void restartApp(Main_Screen main_screen) {
        Intent intent = new Intent(main_screen, Main_Screen.class);
        main_screen.startActivity(intent);
        main_screen.finishAffinity();
    }

    /**
     * Needs productDetails to be set. Until then a tap only shows "Please wait". The price
     * text comes from productDetails.a().a, read each time the dialog opens.
     */
    public final void showSubscriptionDialog() {
        if (productDetails == null) {
            Toast.makeText(mainActivity, "Please wait", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogHolder dialogHolder = new DialogHolderInner(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflatedView = getLayoutInflater().inflate(com.garrorel.autoclicker.R.layout.dialog_subscription, null);
        builder.setView(inflatedView);

        final AlertDialog dialog = builder.create();
        // Tapping outside cancels the dialog. The transparent window background leaves only the
        // inflated layout's own drawing visible.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_price = inflatedView.findViewById(com.garrorel.autoclicker.R.id.tv_price);
        ImageView ivClose = inflatedView.findViewById(com.garrorel.autoclicker.R.id.ic_close);
        Button buyButton = inflatedView.findViewById(com.garrorel.autoclicker.R.id.button);
        TextView tvRestore = inflatedView.findViewById(com.garrorel.autoclicker.R.id.tv_restore);

        tv_price.setText(productDetails.a().a);
        // Restore, Buy and close each get a listener that holds the dialog. Restore and Buy also
        // get dialogHolder, which carries this screen.
        tvRestore.setOnClickListener(new ConfirmDialogListener(this, dialogHolder, dialog));
        buyButton.setOnClickListener(new ProceedDialogListener(this, dialogHolder, dialog));
        ivClose.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Loads the giphy drawable into ga_gif, then starts the Lottie loop. ga_gif must already be
     * found, since requireNonNull below throws otherwise. gameZoneLottie must already have its
     * animation set. onCreate calls this only after both are done.
     */
    public void animate(View view) {
        // Load the game zone GIF into its image view
        c.d.a.j requestManager = c.d.a.b_2.b(this).p.c(this);
        Integer gifResource = com.garrorel.autoclicker.R.drawable.giphy;
        // The builder is made for Drawable.class. Its signature comes from builder.K and is
        // attached through the object passed to loadBuilder.a.
        i builder = new i(requestManager.k_2, requestManager, Drawable.class, requestManager.l_2);
        i loadBuilder = builder.v(gifResource);
        n signature = c.d.a.s.a_2.c(builder.K);
        i request = loadBuilder.a((c.d.a.r.g_2) new c.d.a.r.g_2().k(signature));
        ImageView target = this.ga_gif;
        l.a();
        Objects.requireNonNull(target, "Argument must not be null");
        c.d.a.r.a_2 options;
        if (!c.d.a.r.a_2.e(request.k_2, 2048) && request.x && target.getScaleType() != null) {
            switch (target.getScaleType()) {
                case CENTER_CROP:
                    options = request.clone().f(c.d.a.n.x.c.l.c_4, new c.d.a.n.x.c.i());
                    break;
                case CENTER_INSIDE:
                    options = request.clone().f(c.d.a.n.x.c.l.b, new c.d.a.n.x.c.j());
                    options.I = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().f(c.d.a.n.x.c.l.a, new q());
                    options.I = true;
                    break;
                case FIT_XY:
                    options = request.clone().f(c.d.a.n.x.c.l.b, new c.d.a.n.x.c.j());
                    options.I = true;
                    break;
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }
        // The target follows the transcode class. Bitmap gets a b_2 target and any Drawable
        // subtype a d_2 target; any other class throws IllegalArgumentException with a hint about
        // transcoding.
        Class transcodeClass = request.M;
        c.d.a.r.k.e_2 viewTarget;
        if (Bitmap.class.equals(transcodeClass)) {
            viewTarget = new c.d.a.r.k.b_2(target);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            viewTarget = new c.d.a.r.k.d_2(target);
        }
        // Starts the load into viewTarget with the options chosen above.
        request.u(viewTarget, null, options, c.d.a.t.e_2.a);

        // An infinite repeat count loops the animation until it is stopped.
        gameZoneLottie.setRepeatCount(ValueAnimator.INFINITE);
        gameZoneLottie.playAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 12345 is handled, and only with an overlay-permission check. If the
        // user comes back without granting it, a toast is shown and the screen stays open.
        // onResume runs after this callback and then sends the user to MainActivity.
        if (requestCode == 12345) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(Main_Screen.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When needsPurchase() is true and the interstitial has loaded, back shows the ad and is
        // consumed, so the screen stays open. Otherwise the dispatcher handles back, which
        // finishes the screen when no other back callback is registered.
        if (needsPurchase()) {
            if (facebookinterstitialad != null && facebookinterstitialad.isAdLoaded()) {
                facebookinterstitialad.show();
                return;
            }
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garrorel.autoclicker.R.layout.activity_main__screen);
        // Set before any view or dialog work, because the "Please wait" toast in
        // showSubscriptionDialog reads this static.
        mainActivity = this;
        ga_gif = findViewById(com.garrorel.autoclicker.R.id.imgGameZoneGif);

        // The interstitial is loaded whatever needsPurchase() returns; it is only shown from
        // onBackPressed when ads are enabled.
        facebookinterstitialad = new InterstitialAd(this, getString(com.garrorel.autoclicker.R.string.Facebook_inter));
        InterstitialAdCallback bannerAdCallback = new InterstitialAdCallback(this);
        // Both this config and the callback above belong to the interstitial, whatever their
        // variable names say.
        InterstitialAd.InterstitialLoadAdConfig bannerLoadAdConfig = facebookinterstitialad.buildLoadAdConfig().withAdListener(bannerAdCallback).build();
        facebookinterstitialad.loadAd(bannerLoadAdConfig);

        if (needsPurchase()) {
            // The banner is created, added to banner_container and loaded only when
            // needsPurchase() is true. Otherwise bannerAdView stays null, which onDestroy checks
            // before destroying it.
            bannerAdView = new AdView(this, getString(com.garrorel.autoclicker.R.string.Facebook_Banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adsview;
            adsview = findViewById(com.garrorel.autoclicker.R.id.banner_container);
            adsview.addView(bannerAdView);
            MainBannerAdListener adListener = new MainBannerAdListener(this, adsview);
            AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig().withAdListener(adListener).build();
            bannerAdView.loadAd(loadAdConfig);
        }

        threedots = (ImageView) findViewById(com.garrorel.autoclicker.R.id.drawermenu);
        toolbarTitle = findViewById(com.garrorel.autoclicker.R.id.toolbartitle);
        toolbarLogo = findViewById(com.garrorel.autoclicker.R.id.toolbarLogo);
        // Set on click listener for the overflow menu
        threedots.setOnClickListener(new OverflowMenuListener(this));
        toolbarTitle.setText("Auto Swipe");
        toolbarLogo.setVisibility(View.VISIBLE);

        findViewById(com.garrorel.autoclicker.R.id.threedotsmainscreen).setVisibility(View.VISIBLE);
        // The threedotsmainscreen view is made visible and its taps go to BackPressClickListener.
        findViewById(com.garrorel.autoclicker.R.id.threedotsmainscreen).setOnClickListener(new BackPressClickListener(this));

        gameZoneLottie = (LottieAnimationView) findViewById(com.garrorel.autoclicker.R.id.animationView);
        gameZoneLottie.setAnimation(com.garrorel.autoclicker.R.raw.game_zone);

        // Runs only after ga_gif and gameZoneLottie are both assigned and the Lottie animation is
        // set, as animate needs.
        animate(gameZoneLottie);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closed_view");
        // Paired with unregisterReceiver in onDestroy. The receiver is delivered on the main
        // thread, so it cannot run before onCreate returns, and the views and colors it uses are
        // assigned by then.
        registerReceiver(broadcastreceiver, intentFilter);

        applicationContext = getApplicationContext();
        sharedPreferences = getSharedPreferences("Toucher_SharedPref", 0);
        editor = sharedPreferences.edit();

        // All three colors come from R.color.black. Toggle states therefore differ only in which
        // views are enabled, not in text color.
        enabled_color = getResources().getColor(com.garrorel.autoclicker.R.color.black);
        tv_color = getResources().getColor(com.garrorel.autoclicker.R.color.black);//Disable
        primary_color = getResources().getColor(com.garrorel.autoclicker.R.color.black);//Enabled

        commonSetting = (CardView) findViewById(com.garrorel.autoclicker.R.id.common_setting);
        gameZone = (LinearLayout) findViewById(com.garrorel.autoclicker.R.id.game_zone);
        manageConfig = (LinearLayout) findViewById(com.garrorel.autoclicker.R.id.manage_config);
        singleSetting = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.single_setting);
        multiSetting = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.multi_setting);
        swipeSetting = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.swipe_setting);
        multiSwipeSetting = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.multi_setting_swipe);

        multiSwipeInstructions = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.instructions_click4);

        singleInstructions = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.instructions_click);
        multiInstructions = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.instructions_click2);
        swipeInstructions = (ConstraintLayout) findViewById(com.garrorel.autoclicker.R.id.instructions_click3);

        single_txt = (AppCompatTextView) findViewById(com.garrorel.autoclicker.R.id.text_single);
        multi_txt = (AppCompatTextView) findViewById(com.garrorel.autoclicker.R.id.text_multi);
        swipetxt = (AppCompatTextView) findViewById(com.garrorel.autoclicker.R.id.text_swipe);
        multi_swipe_txt = (AppCompatTextView) findViewById(com.garrorel.autoclicker.R.id.text_multi_Swipe);

        common_setting_txt = findViewById(com.garrorel.autoclicker.R.id.commonsetting_txt);
        swipe_settingtxt = findViewById(com.garrorel.autoclicker.R.id.setting_txt_swipe);
        multi_setting_txt = findViewById(com.garrorel.autoclicker.R.id.setting_txt_multi);
        single_setting_txt = findViewById(com.garrorel.autoclicker.R.id.setting_txt_single);

        // Every view registered here routes to onClick, which tells them apart by id. A view
        // missing from this list never reaches onClick.
        commonSetting.setOnClickListener(this);
        multiSwipeSetting.setOnClickListener(this);
        multiSwipeInstructions.setOnClickListener(this);
        gameZone.setOnClickListener(this);
        manageConfig.setOnClickListener(this);
        singleSetting.setOnClickListener(this);
        multiSetting.setOnClickListener(this);
        swipeSetting.setOnClickListener(this);
        singleInstructions.setOnClickListener(this);
        multiInstructions.setOnClickListener(this);
        swipeInstructions.setOnClickListener(this);
        single_txt.setOnClickListener(this);
        multi_txt.setOnClickListener(this);
        swipetxt.setOnClickListener(this);
        multi_swipe_txt.setOnClickListener(this);

        premiumLockImage = findViewById(com.garrorel.autoclicker.R.id.ivPremiumFeatureLock);
        premiumLockImage.setOnClickListener(this);

        // Created for every user. Whether billing actually connects depends on the purchase record
        // checked below.
        billingManager = new BillingManager(this, new MainScreenPurchaseListener(this));

        PurchaseHistoryStore purchaseRecord = new PurchaseHistoryStore(this);

        // Labeled block. With a recorded purchase, the lock is hidden and no connection starts.
        // Otherwise a successful bind leaves the block through break, so connectionListener.a is
        // not called on that path. Every other path ends by passing a setup result to
        // connectionListener.a.
        billingSetup:
        {
            if (purchaseRecord.isInAppPurchased()) {
                premiumLockImage.setVisibility(View.GONE);
            } else {
                // Connect the billing client to the Play Store billing service
                BillingManager manager = this.billingManager;
                ScreenRef setupCallback = new ScreenRef(this);
                c.c.a.a.c_2 client = manager.billingClient;
                ProductDetailsQuery connectionListener = new ProductDetailsQuery(manager, setupCallback);
                c.c.a.a.d_2 clientImpl = (c.c.a.a.d_2) client;
                g_2 setupResult;
                // An existing valid connection is reported as y.i without binding again.
                if (clientImpl.b()) {
                    c.f.a.c.f.e.i.i("BillingClient", "Service connection is valid. No need to re-initialize.");
                    setupResult = c.c.a.a.y.i;
                } else if (clientImpl.a == 1) {
                    c.f.a.c.f.e.i.j("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    setupResult = c.c.a.a.y.d;
                } else if (clientImpl.a == 3) {
                    c.f.a.c.f.e.i.j("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    setupResult = c.c.a.a.y.j;
                } else {
                    // The state is set to 1 before binding, so a repeated call in the meantime
                    // takes the connecting branch.
                    clientImpl.a = 1;
                    c.c.a.a.e0 broadcastManager = clientImpl.d;
                    IntentFilter billingFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    billingFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    d0 billingReceiver = broadcastManager.b;
                    Context receiverContext = broadcastManager.a;
                    // Flag d keeps the receiver from being registered twice through the same
                    // object. It is set right after registering.
                    if (!billingReceiver.d) {
                        receiverContext.registerReceiver(billingReceiver.e.b, billingFilter);
                        billingReceiver.d = true;
                    }
                    c.f.a.c.f.e.i.i("BillingClient", "Starting in-app billing setup.");
                    // The connection object is stored in clientImpl.g before binding, because
                    // bindService is handed clientImpl.g below.
                    clientImpl.g = new c.c.a.a.x(clientImpl, connectionListener);
                    Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    bindIntent.setPackage("com.android.vending");
                    // Only the first resolved service is checked. It must belong to
                    // com.android.vending and have a name. An empty or null list, a null
                    // serviceInfo or any other package falls through to the unavailable result.
                    List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(bindIntent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            String message;
                            if ("com.android.vending".equals(packageName) && serviceName != null) {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                Intent serviceIntent = new Intent(bindIntent);
                                serviceIntent.setComponent(componentName);
                                serviceIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE. The bind intent also carries
                                // clientImpl.b as the "playBillingLibraryVersion" extra.
                                if (clientImpl.e.bindService(serviceIntent, clientImpl.g, 1)) {
                                    c.f.a.c.f.e.i.i("BillingClient", "Service was bonded successfully.");
                                    break billingSetup;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            c.f.a.c.f.e.i.j("BillingClient", message);
                        }
                    }
                    // State goes back to 0 so a later attempt can start over, and the failure is
                    // reported as y.c.
                    clientImpl.a = 0;
                    c.f.a.c.f.e.i.i("BillingClient", "Billing service unavailable on device.");
                    setupResult = c.c.a.a.y.c;
                }
                connectionListener.a(setupResult);
            }
        }

        String dateFormat = new SimpleDateFormat("yyMMdd").format(new Date());
        Integer.parseInt(dateFormat);
        int sharedPref = sharedPreferences.getInt("watched_video_hours", 0);
    }


    @Override
    public void onResume() {
        super.onResume();

        // True when MainViewService is absent from the running services. In that case all four
        // toggles read Enable and every view handled by updateButtonStates is enabled.
        Boolean simple_food = !isServiceRunning(MainViewService.class);

        if (simple_food) {
            updateButtonTexts("Enable", "Enable", "Enable", "Enable");
            refreshState();

            updateButtonStates(primary_color, true, true, true, true, true);

        } else {

            // While the view service runs, preferences decide which toggle stays active, checked
            // in this order: MultiORNot false selects single; then swipe_with_multi selects swipe;
            // then "swipe_single" selects multi-swipe; anything else selects multi. The keys missing from
            // preferences default to false.
            boolean multiORNot = sharedPreferences.getBoolean("MultiORNot", false);

            refreshState();
            if (!multiORNot) {

                // Example: with MultiORNot false, only the single toggle stays tappable and reads
                // Disable. The six setting and navigation views are disabled.
                updateButtonStates(tv_color, false, true, false, false, false);

                updateButtonTexts("Disable", "Enable", "Enable", "Enable");

            } else if (sharedPreferences.getBoolean("swipe_with_multi", false)) {
                // Reached after the swipe toggle, which stores MultiORNot and swipe_with_multi
                // both as true.
                updateButtonStates(tv_color, false, false, false, true, false);

                updateButtonTexts("Enable", "Enable", "Disable", "Enable");

            } else if (sharedPreferences.getBoolean("swipe_single", false)) {

                // Reached after the multi-swipe toggle, which stores MultiORNot true,
                // swipe_with_multi false and swipe_single true.
                updateButtonStates(tv_color, false, false, false, false, true);

                updateButtonTexts("Enable", "Enable", "Enable", "Disable");

            } else {

                // Reached after the multi toggle, which stores MultiORNot true and clears both
                // swipe flags.
                updateButtonStates(tv_color, false, false, true, false, false);

                updateButtonTexts("Enable", "Disable", "Enable", "Enable");

            }
        }

        Log.v("navigationcustom", "2");
        // Checked on every resume, after the toggle state is set. Without overlay permission the
        // screen opens MainActivity and finishes, and the return skips the accessibility check
        // below.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            return;
        }

        boolean aBoolean = isAccessibilityServiceEnabled(getApplicationContext(), MainServiceforTouch.class);
        Log.v("navigationcustom", "" + aBoolean);
        // Without MainServiceforTouch enabled as an accessibility service, the screen also opens
        // MainActivity and finishes. The toast is still shown after finish because this branch has
        // no return.
        if (!aBoolean) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            Toast.makeText(this, "Start service to access given features!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * True only if an enabled accessibility service has this app's package name and exactly the
     * class name of serviceClass. Example: package com.garrorel.autoclicker with name
     * com.garrorel.autoclicker.utils.MainServiceforTouch matches when MainServiceforTouch.class is
     * passed. An empty list returns false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> serviceClass) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> services = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : services) {
            ServiceInfo serviceInfo = service.getResolveInfo().serviceInfo;
            if (serviceInfo.packageName.equals(context.getPackageName()) && serviceInfo.name.equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate. Each ad is destroyed only if it exists,
        // since the banner is created only when needsPurchase() was true.
        super.onDestroy();
        unregisterReceiver(broadcastreceiver);
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (facebookinterstitialad != null) {
            facebookinterstitialad.destroy();
        }
    }

    /**
     * Compares fully qualified class names against the running-services list, with no cap on its
     * length, and returns true at the first match. Each call logs the result under "Service
     * status".
     */
    public boolean isServiceRunning(Class<?> cls) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }

    @Override
    public void onClick(View view) {
        Handler handler;
        // Only the swipe cases read this, to keep the swipe mode and its instructions behind a
        // recorded purchase.
        PurchaseHistoryStore purchaseRecord = new PurchaseHistoryStore(Main_Screen.this);

        // Navigation cases store a mode under "which" where they have one, then open a screen.
        // Toggle cases (text_single, text_multi, text_swipe, text_multi_Swipe) start or stop both
        // services. Apart from the lock and the subscription-dialog paths, each case uses the
        // clickAllowed guard with a 1000 ms delay.
        switch (view.getId()) {

            case com.garrorel.autoclicker.R.id.common_setting:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    Intent intent = new Intent(Main_Screen.this, FloatingView_Size.class);
                    startActivity(intent);

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.game_zone:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    Intent intent = new Intent(Main_Screen.this, GameZoneActivity.class);
                    startActivity(intent);

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.ivPremiumFeatureLock:
                showSubscriptionDialog();
                break;


            case com.garrorel.autoclicker.R.id.manage_config:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    Intent intent = new Intent(Main_Screen.this, DataSavingActivity.class);
                    startActivity(intent);

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.single_setting:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "single";
                    selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, SettingScreen.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.instructions_click:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "single";
                    this.selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, Instruction_Activity.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.multi_setting:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "multi";
                    this.selectedMode = mode;
                    Intent intent;

                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, SettingScreen.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.instructions_click2:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "multi";
                    this.selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, Instruction_Activity.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.swipe_setting:
                // Without a recorded purchase, the dialog opens and the tap ends before the guard,
                // so clickAllowed is left as it was.
                if (!purchaseRecord.isInAppPurchased()) {
                    showSubscriptionDialog();
                    return;
                }

                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "swipe";
                    this.selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, SettingScreen.class);


                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.instructions_click3:
                if (!purchaseRecord.isInAppPurchased()) {
                    showSubscriptionDialog();
                    return;
                }

                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "swipe";
                    this.selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, Instruction_Activity.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            // The instructions entry for multi-swipe stores "single_swipe", the same value
            // multi_setting_swipe stores.
            case com.garrorel.autoclicker.R.id.instructions_click4:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    String mode = "single_swipe";
                    this.selectedMode = mode;
                    Intent intent;
                    editor.putString("which", mode);
                    editor.apply();
                    intent = new Intent(Main_Screen.this, Instruction_Activity.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.multi_setting_swipe:
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    String mode = "single_swipe";
                    selectedMode = mode;
                    editor.putString("which", mode);
                    editor.apply();
                    Intent intent = new Intent(Main_Screen.this, SettingScreen.class);

                    startActivity(intent);
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickAllowed = true; // Enable clicks after delay
                        }
                    }, 1000);
                }
                break;

            // selectedMode becomes "single" before the guard check, so even a tap the guard
            // ignores changes it.
            case com.garrorel.autoclicker.R.id.text_single:

                String mode = "single";
                selectedMode = mode;
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    Intent intent = new Intent(applicationContext, MainServiceforTouch.class);

                    // Any running session is stopped here, whichever mode started it. While a
                    // session runs, updateButtonStates leaves only the active toggle enabled, so
                    // the stop normally comes from that toggle. Both services are stopped
                    // together.
                    if (isServiceRunning(MainViewService.class)) {
                        single_txt.setText("Enable");
                        updateButtonStates(primary_color, true, true, true, true, true);
                        refreshState();
                        applicationContext.stopService(intent);
                        stopService(new Intent(applicationContext, MainViewService.class));

                    } else {

                        selectedMode = "single";
                        editor.putString("which", mode);
                        // MultiORNot false is what onResume reads as the single mode. commit
                        // writes synchronously before both services are started below.
                        editor.putBoolean("MultiORNot", false);
                        editor.commit();

                        updateButtonStates(tv_color, false, true, false, false, false);

                        refreshState();
                        single_txt.setText("Disable");
                        startService(intent);
                        startService(new Intent(applicationContext, MainViewService.class));
                    }

                    handler = new Handler();
                    // Taps are re-armed after the same 1000 ms delay, through EnableFlagRunnable.
                    handler.postDelayed(new EnableFlagRunnable(this), 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.text_multi:
                selectedMode = "multi";
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    Intent intent = new Intent(this, MainServiceforTouch.class);

                    if (isServiceRunning(MainViewService.class)) {
                        multi_txt.setText("Enable");
                        updateButtonStates(primary_color, true, true, true, true, true);
                        refreshState();
                        applicationContext.stopService(intent);
                        stopService(new Intent(this, MainViewService.class));
                    } else {
                        // MultiORNot true with both swipe flags false is what onResume reads as
                        // the multi mode.
                        editor.putBoolean("MultiORNot", true);
                        editor.putBoolean("swipe_with_multi", false);
                        // A multi-swipe run ended from the overlay leaves swipe_single true, which
                        // would make this run swipe-only.
                        editor.putBoolean("swipe_single", false);

                        selectedMode = "multi";
                        editor.putString("which", selectedMode);
                        editor.commit();

                        refreshState();
                        multi_txt.setText("Disable");
                        updateButtonStates(tv_color, false, false, true, false, false);

                        startService(intent);
                        startService(new Intent(this, MainViewService.class));
                    }


                    handler = new Handler();
                    handler.postDelayed(new EnableFlagRunnable(this), 1000);
                }


                break;

            case com.garrorel.autoclicker.R.id.text_multi_Swipe:
                selectedMode = "single_swipe";
                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks

                    Intent intent = new Intent(this, MainServiceforTouch.class);

                    if (isServiceRunning(MainViewService.class)) {
                        multi_swipe_txt.setText("Enable");
                        editor.putBoolean("swipe_single", false);
                        updateButtonStates(primary_color, true, true, true, true, true);
                        refreshState();
                        applicationContext.stopService(intent);
                        stopService(new Intent(this, MainViewService.class));
                    } else {
                        // Multi-swipe keeps MultiORNot true but clears swipe_with_multi. With
                        // swipe_with_multi false, onResume falls through to the "swipe_single" or multi
                        // branch.
                        editor.putBoolean("swipe_with_multi", false);
                        editor.putBoolean("MultiORNot", true);
                        editor.putBoolean("swipe_single", true);

                        selectedMode = "single_swipe";
                        editor.putString("which", selectedMode);
                        editor.commit();

                        refreshState();
                        multi_swipe_txt.setText("Disable");
                        updateButtonStates(tv_color, false, false, false, false, true);

                        startService(intent);
                        startService(new Intent(this, MainViewService.class));
                    }


                    handler = new Handler();
                    handler.postDelayed(new EnableFlagRunnable(this), 1000);
                }
                break;

            case com.garrorel.autoclicker.R.id.text_swipe:
                // The swipe toggle is behind a purchase, like the swipe settings and instructions
                // entries.
                if (!purchaseRecord.isInAppPurchased()) {
                    showSubscriptionDialog();
                    return;
                }

                selectedMode = "swipe";

                if (clickAllowed) {
                    clickAllowed = false; // Disable clicks
                    Intent intent = new Intent(this, MainServiceforTouch.class);

                    if (isServiceRunning(MainViewService.class)) {
                        swipetxt.setText("Enable");
                        updateButtonStates(primary_color, true, true, true, true, true);
                        refreshState();
                        applicationContext.stopService(intent);
                        stopService(new Intent(this, MainViewService.class));
                    } else {
                        // The swipe toggle sets MultiORNot like the multi toggle, sets
                        // swipe_with_multi, and stores "swipe_with_multi" as "which".
                        editor.putBoolean("MultiORNot", true);
                        editor.putBoolean("swipe_with_multi", true);

                        // After a start, selectedMode and "which" hold "swipe_with_multi", not
                        // "swipe".
                        selectedMode = "swipe_with_multi";
                        editor.putString("which", selectedMode);
                        editor.commit();

                        refreshState();
                        swipetxt.setText("Disable");
                        updateButtonStates(tv_color, false, false, false, true, false);

                        startService(intent);
                        startService(new Intent(this, MainViewService.class));
                    }


                    handler = new Handler();
                    handler.postDelayed(new EnableFlagRunnable(this), 1000);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Overflow menu items: Instructions opens the instructions screen for the stored mode; the
     * privacy policy and terms open their pages.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The privacy and terms URLs come from string resources and open in whatever app handles
        // ACTION_VIEW. Returning true marks the item as handled.
        switch (item.getItemId()) {
            case com.garrorel.autoclicker.R.id.menu_instructions:
                startActivity(new Intent(Main_Screen.this, Instruction_Activity.class));
                return true;
            case com.garrorel.autoclicker.R.id.menu_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(com.garrorel.autoclicker.R.string.privacy))));
                return true;
            case com.garrorel.autoclicker.R.id.menu_terms:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(com.garrorel.autoclicker.R.string.tearms))));
                return true;
            default:
                return false;
        }
    }

    public void refreshState() {

    }

    /**
     * The text color goes to the four setting labels. settingsEnabled covers six views: common
     * settings, game zone and the four mode settings. Each remaining flag enables one toggle.
     * manageConfig, the instruction views and the premium lock are not touched. Example:
     * (tv_color, false, false, true, false, false) leaves only the multi toggle tappable among
     * these views.
     */
    public void updateButtonStates(int enabledColor, Boolean settingsEnabled, Boolean singleEnabled, Boolean multiEnabled, Boolean swipeEnabled, Boolean multiSwipeEnabled) {
        common_setting_txt.setTextColor(enabledColor);
        single_setting_txt.setTextColor(enabledColor);
        multi_setting_txt.setTextColor(enabledColor);
        swipe_settingtxt.setTextColor(enabledColor);

        commonSetting.setEnabled(settingsEnabled);
        gameZone.setEnabled(settingsEnabled);
        singleSetting.setEnabled(settingsEnabled);
        multiSetting.setEnabled(settingsEnabled);
        swipeSetting.setEnabled(settingsEnabled);
        multiSwipeSetting.setEnabled(settingsEnabled);


        single_txt.setEnabled(singleEnabled);
        multi_txt.setEnabled(multiEnabled);
        swipetxt.setEnabled(swipeEnabled);
        multi_swipe_txt.setEnabled(multiSwipeEnabled);
    }

    /**
     * Arguments run single, multi, swipe, multi-swipe. The caller passes "Disable" for the running
     * mode and "Enable" for the rest.
     */
    public void updateButtonTexts(String singleText, String multiText, String swipeText, String multiSwipeText) {
        single_txt.setText(singleText);
        multi_txt.setText(multiText);
        swipetxt.setText(swipeText);
        multi_swipe_txt.setText(multiSwipeText);
    }
}
