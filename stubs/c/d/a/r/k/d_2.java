// Stand-in for Glide's DrawableImageViewTarget (obfuscated as c.d.a.r.k.d_2).
package c.d.a.r.k;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class d_2 extends e_2<Drawable> {
    public d_2(ImageView view) {
        super(view);
    }

    @Override
    public void a(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
