// Stand-in for Glide's CenterCrop transformation (obfuscated as c.d.a.n.x.c.i), chosen for
// CENTER_CROP. Only a token here; nothing is transformed.
package c.d.a.n.x.c;

public class i {
}
