/*
 * Takes a long value; andThen chains another consumer through LongConsumerDefaults.
 */
package com.smaato.sdk.util;

@FunctionalInterface
public interface LongConsumer {

    void accept(long value);

    default LongConsumer andThen(LongConsumer after) {
        return LongConsumerDefaults.andThen(this, after);
    }
}
