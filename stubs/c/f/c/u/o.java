// Stand-in for Firestore's Source: where a read is served from. The local store is the only
// source, so the choice changes nothing.
package c.f.c.u;

public enum o {
    DEFAULT
}
