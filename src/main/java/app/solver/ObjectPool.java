/*
 * Holds a 256-slot element array with a count that starts at zero.
 */
package app.solver;

public final class ObjectPool<T> {
    public final Object[] elements;
    public int size;

    public ObjectPool() {
        Object[] array = new Object[256];
        this.elements = array;
        this.size = 0;
    }
}
