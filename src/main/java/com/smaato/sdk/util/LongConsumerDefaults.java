package com.smaato.sdk.util;

final class LongConsumerDefaults {

    /**
     * Returns a composed {@code LongConsumer} that performs, in sequence, this
     * operation followed by the {@code after} operation. If performing either
     * operation throws an exception, it is relayed to the caller of the
     * composed operation.  If performing this operation throws an exception,
     * the {@code after} operation will not be performed.
     *
     * @param first  the consumer that is called first.
     * @param second the operation to perform after this operation
     * @return a composed {@code LongConsumer} that performs in sequence this
     * operation followed by the {@code after} operation
     */
    static LongConsumer andThen(LongConsumer first, LongConsumer second) {
        // Only second is checked; a null first fails only when the returned consumer is called.
        Objects.requireNonNull(second);
        return (long t) -> acceptBoth(first, second, t);
    }

    /**
     * Both consumers receive the same value, first before second. An exception from first skips
     * second.
     */
    static void acceptBoth(LongConsumer first, LongConsumer second, long value) {
        first.accept(value);
        second.accept(value);
    }
}
