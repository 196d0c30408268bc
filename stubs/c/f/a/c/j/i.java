// Stand-in for play-services Tasks' TaskCompletionSource: owns a task (a) that its producer
// completes.
package c.f.a.c.j;

public class i<T> {

    public final e0<T> a = new e0<>();
}
