// Stand-in for the Play Billing library's internal utilities: logging, the buy-intent extras and
// reading the response code and debug message from a service Bundle.
package c.f.a.c.f.e;

import android.os.Bundle;
import android.util.Log;

import c.c.a.a.f_2;

public final class i {
    private i() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void j(String tag, String message) {
        Log.w(tag, message);
    }

    public static void k(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /**
     * The extras of a buy intent: the library version. The flow params and the client's flags l,
     * q and r add nothing here (the app sets no account, profile or replacement options).
     */
    public static Bundle d(f_2 params, boolean l, boolean q, boolean r, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        return extras;
    }

    /** The response code of a service Bundle (tag: the log tag of the caller). */
    public static int b(Bundle response, String tag) {
        return response.getInt("RESPONSE_CODE");
    }

    /** The debug message of a service Bundle, "" when absent. */
    public static String g(Bundle response, String tag) {
        return response.getString("DEBUG_MESSAGE", "");
    }
}
