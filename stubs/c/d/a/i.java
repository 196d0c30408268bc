// Stand-in for Glide's RequestBuilder (obfuscated as c.d.a.i): loads a drawable resource id (the
// model set by v) with the context K and hands the Drawable to a view target on the given
// executor. No cache, no transformations, no decoding off the main thread.
package c.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import c.d.a.r.a_2;
import c.d.a.r.k.e_2;

import java.util.concurrent.Executor;

public class i extends a_2 {
    /** The context resources are resolved with. */
    public final Context K;
    /** The transcode class: what the target receives. */
    public final Class<?> M;
    private Integer model;

    public i(b_2 glide, j requestManager, Class<?> transcodeClass, Context context) {
        K = context;
        M = transcodeClass;
    }

    /** Sets the model: a drawable resource id. */
    public i v(Integer resourceId) {
        model = resourceId;
        return this;
    }

    /** Applies options; the only ones given here carry a signature, which keys a cache this stand-in does not keep. */
    public i a(a_2 options) {
        return this;
    }

    /** Resolves the model now and delivers it to the target on the executor; listener and options are not used. */
    public void u(e_2<? super Drawable> target, Object listener, a_2 options, Executor executor) {
        Drawable drawable = K.getDrawable(model);
        executor.execute(() -> target.a(drawable));
    }
}
