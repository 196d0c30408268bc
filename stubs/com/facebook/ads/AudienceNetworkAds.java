// Stand-in for the Audience Network SDK's AudienceNetworkAds: initialization only records that
// it happened and tells the listener given to the settings builder; there is no network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            AudienceNetworkAds.initialize(context);
            if (listener != null) {
                listener.onInitialized(new InitResult());
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /** The outcome handed to an InitListener. */
    public static class InitResult {
    }
}
