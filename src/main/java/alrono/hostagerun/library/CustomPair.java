/*
 * A mutable holder for two values plus a presence flag. set fills both values and marks the holder
 * present; remove nulls both and clears the flag.
 */
package alrono.hostagerun.library;

public class CustomPair<T, U> {
    private T item1;
    private U item2;
    private boolean exists = false;

    /**
     * exists becomes true even when both items are null, so callers test exists() rather than the
     * items themselves.
     */
    public void set(T item1, U item2) {
        this.item1 = item1;
        this.item2 = item2;
        this.exists = true;
    }

    public void remove() {
        this.item1 = null;
        this.item2 = null;
        this.exists = false;
    }

    public boolean exists() {
        return exists;
    }

    public T getItem1() {
        return item1;
    }

    public U getItem2() {
        return item2;
    }
}
