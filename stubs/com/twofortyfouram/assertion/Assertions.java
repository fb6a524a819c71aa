/*
 * Replacement for com.twofortyfouram:android-assertion, written from its callers: the only served
 * version (2.0.0) has other method descriptors than the ones the Locale SDK 4.0.3 and spackle 2.0.3
 * call. It holds just the members they call, each doing the check its name says.
 */
package com.twofortyfouram.assertion;

public final class Assertions {

    private Assertions() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    public static void assertNotNull(Object object, String name) {
        if (null == object) {
            throw new AssertionError(name + " must not be null");
        }
    }

    public static void assertNotEmpty(String string, String name) {
        if (null == string || string.isEmpty()) {
            throw new AssertionError(name + " must not be null or empty");
        }
    }

    public static void assertInRangeInclusive(int value, int lower, int upper, String name) {
        if (value < lower || value > upper) {
            throw new AssertionError(name + " is " + value + ", not in [" + lower + ", " + upper + "]");
        }
    }
}
