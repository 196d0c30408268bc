// Stand-in for Lottie's LottieAnimationView: no renderer. It shows a coloured placeholder whose
// alpha is driven by a real ValueAnimator, timed from the raw Lottie JSON's frames (op - ip)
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
    /** The drawable shown; its animator is the animation's progress from 0 to 1. */
    private final Placeholder placeholder = new Placeholder();

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(placeholder);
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
        placeholder.setSize((int) (composition.optInt("w") * density), (int) (composition.optInt("h") * density));
        double frames = composition.optDouble("op") - composition.optDouble("ip");
        placeholder.animator.setDuration((long) (frames / composition.optDouble("fr") * 1000));
        // Set again so the view takes the new intrinsic size (setting the same drawable is ignored).
        setImageDrawable(null);
        setImageDrawable(placeholder);
    }

    /** How often the animation repeats after its first run; ValueAnimator.INFINITE loops it. */
    public void setRepeatCount(int count) {
        placeholder.animator.setRepeatCount(count);
    }

    /** Plays the animation from the start, repeating as the repeat count says. */
    public void playAnimation() {
        placeholder.animator.start();
    }

    /** A rounded rectangle that fades out and back in over each run of its animator. */
    public static class Placeholder extends GradientDrawable {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        Placeholder() {
            setColor(0xFF4CAF50);
            setCornerRadius(24f);
            animator.addUpdateListener(update -> {
                float progress = (float) update.getAnimatedValue();
                setAlpha((int) (255 * (0.4f + 0.6f * Math.abs(1f - 2f * progress))));
            });
        }
    }
}
