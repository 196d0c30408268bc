// Stand-in for Glide's CenterInside transformation (obfuscated as c.d.a.n.x.c.j), chosen for
// CENTER_INSIDE and FIT_XY. Only a token here; nothing is transformed.
package c.d.a.n.x.c;

public class j {
}
