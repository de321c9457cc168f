/*
 * A mutable generic pair: the constructor stores both values and each has its own getter and
 * setter, with no checks, so either value may be null.
 */
package lanmeren.utils;

/**
 * Holds two values.
 */
public class DoubleWrapper<A, B> {

    private A value1;
    private B value2;

    public DoubleWrapper(A value1, B value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public A getValue1() {
        return value1;
    }

    public void setValue1(A value1) {
        this.value1 = value1;
    }

    public B getValue2() {
        return value2;
    }

    public void setValue2(B value2) {
        this.value2 = value2;
    }
}
