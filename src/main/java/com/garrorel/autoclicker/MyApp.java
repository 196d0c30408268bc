/*
 * Starts the Audience Network ad SDK when the process starts, with this application as the init
 * listener, and registers four test device ids. It keeps a static reference to itself, set before
 * initialization so the callback can use it. If the callback finds the SDK still not initialized,
 * it turns on test mode and initializes again.
 */
package com.garrorel.autoclicker;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class MyApp extends Application implements AudienceNetworkAds.InitListener
{
    public static MyApp instance = null ;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        AudienceNetworkAds.buildInitSettings(this).withInitListener(this).initialize();

        AdSettings.addTestDevice("TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("TEST_DEVICE_ID_3");
        AdSettings.addTestDevice("TEST_DEVICE_ID_4");
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result)
    {
        // The retry builds its settings without withInitListener, so this listener is not attached
        // to the second attempt.
        if ( !AudienceNetworkAds.isInitialized(instance) )
        {
            AdSettings.setTestMode(true);

            AudienceNetworkAds
                    .buildInitSettings(instance)
                    .initialize();
        }
    }
}
