// Stand-in for Lottie's LottieAnimationView: no renderer. It shows a coloured placeholder whose
// alpha is driven by a real ValueAnimator (q.m), timed from the raw Lottie JSON's frames (op - ip)
// and frame rate (fr), and sized from its w and h.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieAnimationView extends ImageView {
    /** The drawable shown; its animator m is the animation's progress from 0 to 1. */
    public final Placeholder q = new Placeholder();

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(q);
    }

    /** Reads the composition's size and duration from the raw resource. */
    public void setAnimation(int rawRes) {
        JSONObject composition;
        try (InputStream in = getResources().openRawResource(rawRes)) {
            composition = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to parse composition " + rawRes, e);
        }
        float density = getResources().getDisplayMetrics().density;
        q.setSize((int) (composition.optInt("w") * density), (int) (composition.optInt("h") * density));
        double frames = composition.optDouble("op") - composition.optDouble("ip");
        q.m.setDuration((long) (frames / composition.optDouble("fr") * 1000));
        // Set again so the view takes the new intrinsic size (setting the same drawable is ignored).
        setImageDrawable(null);
        setImageDrawable(q);
    }

    /** Plays the animation from the start, repeating as q.m's repeat count says. */
    public void g() {
        q.m.start();
    }

    /** A rounded rectangle that fades out and back in over each run of m. */
    public static class Placeholder extends GradientDrawable {
        public final ValueAnimator m = ValueAnimator.ofFloat(0f, 1f);

        Placeholder() {
            setColor(0xFF4CAF50);
            setCornerRadius(24f);
            m.addUpdateListener(animator -> {
                float progress = (float) animator.getAnimatedValue();
                setAlpha((int) (255 * (0.4f + 0.6f * Math.abs(1f - 2f * progress))));
            });
        }
    }
}
