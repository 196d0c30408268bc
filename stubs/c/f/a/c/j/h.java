// Stand-in for play-services Tasks' Task: the outcome of an asynchronous operation, as its
// listeners read it. Here it is the Firestore document read of the game zone; e0 is the one
// implementation.
package c.f.a.c.j;

public abstract class h<T> {

    /** Whether the task completed with a result (not with an exception). */
    public abstract boolean k();

    /** The result of a successful task. */
    public abstract T i();

    /** The exception a failed task completed with, or null. */
    public abstract Exception h();
}
