// Stand-in for the Audience Network SDK's Ad: the ad a listener callback is about.
package com.facebook.ads;

public interface Ad {
    /** Ends the ad: nothing more is reported to its listener. */
    void destroy();
}
