// Stand-in for Glide's BaseRequestOptions (obfuscated as c.d.a.r.a_2): the option fields and
// methods Main_Screen reads. Transformations are not applied, so x (transformation allowed)
// stays false and the scale-type branch is skipped.
package c.d.a.r;

import c.d.a.n.n;
import c.d.a.n.x.c.l;

public class a_2 implements Cloneable {
    /** Flags of the options that are set. */
    public int k_2;
    /** Whether a scale-type transformation may be added. */
    public boolean x;
    /** Whether the transformation was chosen from the scale type. */
    public boolean I;

    public static boolean e(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** Sets the signature; with no cache there is nothing for it to key. */
    public a_2 k(n signature) {
        return this;
    }

    /** Chooses the downsampling and transformation for a scale type; not applied here. */
    public a_2 f(l downsample, Object transformation) {
        return this;
    }

    @Override
    public a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
