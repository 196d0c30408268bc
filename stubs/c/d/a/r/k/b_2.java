// Stand-in for Glide's BitmapImageViewTarget (obfuscated as c.d.a.r.k.b_2).
package c.d.a.r.k;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2 extends e_2<Bitmap> {
    public b_2(ImageView view) {
        super(view);
    }

    @Override
    public void a(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
