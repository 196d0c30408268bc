// Stand-in for Glide's RequestOptions (obfuscated as c.d.a.r.g_2): options built on their own
// and applied to a request with c.d.a.i.a.
package c.d.a.r;

public class g_2 extends a_2 {
}
