// Stand-in for Play Games services' loaded data holder (not served here): the value a load answered.
package unnamed;

public final class ResultBuffer<T> {
    private final T value;

    ResultBuffer(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
