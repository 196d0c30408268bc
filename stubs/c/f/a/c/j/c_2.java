// Stand-in for play-services Tasks' OnCompleteListener: told of a task once it has completed,
// successfully or not.
package c.f.a.c.j;

public interface c_2<T> {

    void a(h<T> task);
}
