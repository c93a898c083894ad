// Stand-in for Play Games services' AnnotatedData (not served here): the value a load answered.
package com.google.android.gms.games;

public final class AnnotatedData<T> {
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
