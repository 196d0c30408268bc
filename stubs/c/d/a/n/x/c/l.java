// Stand-in for Glide's DownsampleStrategy (obfuscated as c.d.a.n.x.c.l): the choices a scale
// type maps to. Only tokens here; nothing is downsampled.
package c.d.a.n.x.c;

public class l {
    public static final l a = new l();
    public static final l b = new l();
    public static final l c_4 = new l();
}
