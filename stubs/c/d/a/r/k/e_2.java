// Stand-in for Glide's ImageViewTarget (obfuscated as c.d.a.r.k.e_2): puts a loaded resource
// into its ImageView.
package c.d.a.r.k;

import android.widget.ImageView;

public abstract class e_2<Z> {
    public final ImageView view;

    protected e_2(ImageView view) {
        this.view = view;
    }

    /** Shows the loaded resource. */
    public abstract void a(Z resource);
}
