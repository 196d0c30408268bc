// Stand-in for Glide's Key (obfuscated as c.d.a.n.n): a request signature. It only holds its
// value, since this stand-in keeps no cache.
package c.d.a.n;

public class n {
    public final Object key;

    public n(Object key) {
        this.key = key;
    }
}
