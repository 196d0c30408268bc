// Stand-in for the immutable list the Play Billing library uses to build its flow params: a list
// of one element (z).
package c.f.b.b;

import java.util.AbstractList;
import java.util.Objects;

public final class c_2<E> extends AbstractList<E> {
    private final E item;

    private c_2(E item) {
        this.item = item;
    }

    public static <E> c_2<E> z(E item) {
        return new c_2<>(item);
    }

    @Override
    public E get(int index) {
        Objects.checkIndex(index, 1);
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
