// Stand-in for the immutable list the Play Billing library uses: an unmodifiable copy of a
// collection (v) or an empty list (x).
package c.f.a.c.f.e;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

public final class s<E> extends AbstractList<E> {
    private final List<E> items;

    private s(List<E> items) {
        this.items = items;
    }

    public static <E> s<E> x() {
        return new s<>(List.of());
    }

    public static <E> s<E> v(Collection<? extends E> items) {
        return new s<>(List.copyOf(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
