/*
 * Returns its argument unchanged, or throws a NullPointerException without a message when the
 * argument is null.
 */
package com.smaato.sdk.util;

public final class Objects {

    private Objects() {
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
