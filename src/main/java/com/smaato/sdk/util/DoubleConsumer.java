/*
 * Takes a double value; andThen chains another consumer through DoubleConsumerDefaults.
 */
package com.smaato.sdk.util;

@FunctionalInterface
public interface DoubleConsumer {

    void accept(double value);

    default DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumerDefaults.andThen(this, after);
    }
}
