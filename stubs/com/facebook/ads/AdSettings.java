// Stand-in for the Audience Network SDK's AdSettings: test devices and test mode are only
// recorded, since no ad server is contacted.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean testMode;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
