/*
 * Replacement for com.twofortyfouram:android-assertion, written from its callers (see
 * Assertions): the Locale SDK 4.0.3 checks with it that a plug-in's result bundle can be stored.
 */
package com.twofortyfouram.assertion;

import android.os.Bundle;

import java.io.Serializable;

public final class BundleAssertions {

    private BundleAssertions() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    /**
     * Every value must be null, Serializable, or a Bundle whose values are so in turn.
     */
    public static void assertSerializable(Bundle bundle) {
        Assertions.assertNotNull(bundle, "bundle");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                assertSerializable((Bundle) value);
            } else if (null != value && !(value instanceof Serializable)) {
                throw new AssertionError(key + " holds a " + value.getClass().getName() + ", which is not Serializable");
            }
        }
    }
}
