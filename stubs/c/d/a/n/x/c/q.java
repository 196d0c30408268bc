// Stand-in for Glide's FitCenter transformation (obfuscated as c.d.a.n.x.c.q), chosen for
// FIT_CENTER, FIT_START and FIT_END. Only a token here; nothing is transformed.
package c.d.a.n.x.c;

public class q {
}
