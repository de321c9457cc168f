/*
 * Extends the pair with a third mutable value, so it can be passed wherever a DoubleWrapper of its
 * first two types is expected.
 */
package lanmeren.utils;

/**
 * Holds three values.
 */
public class TrippleWrapper<A, B, C> extends DoubleWrapper<A, B> {

    private C value3;

    public TrippleWrapper(A value1, B value2, C value3) {
        super(value1, value2);
        this.value3 = value3;
    }

    public C getValue3() {
        return value3;
    }

    public void setValue3(C value3) {
        this.value3 = value3;
    }
}
