// Stand-in for the Play Billing library's canned results. OK (i) is 0; every other result is a
// failure with a non-zero code of its own, so each can be told apart. The codes are this stand-in's.
package c.c.a.a;

public final class y {
    public static final g_2 i = result(0, "");
    public static final g_2 a = result(1, "User canceled.");
    public static final g_2 c = result(2, "Billing service unavailable on device.");
    public static final g_2 d = result(3, "Client is already in the process of connecting to billing service.");
    public static final g_2 e = result(4, "Please provide a valid product type.");
    public static final g_2 f = result(5, "Client does not support extra params.");
    public static final g_2 j = result(6, "Service connection is disconnected.");
    public static final g_2 k = result(7, "Timeout communicating with service.");
    public static final g_2 l = result(8, "Client does not support subscriptions.");
    public static final g_2 m = result(9, "Client does not support multi-item purchases.");
    public static final g_2 n = result(10, "Client does not support offer_id_token.");
    public static final g_2 o = result(11, "Client does not support ProductDetails.");

    private y() {
    }

    private static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
