// Stand-in for appcompat's SupportMenuInflater (obfuscated as b.b.o.f_2): the platform's
// android.view.MenuInflater, whose inflate(int, Menu) it keeps.
package b.b.o;

import android.content.Context;
import android.view.MenuInflater;

public class f_2 extends MenuInflater {

    public f_2(Context context) {
        super(context);
    }
}
