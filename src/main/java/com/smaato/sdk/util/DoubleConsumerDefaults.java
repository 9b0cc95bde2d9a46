package com.smaato.sdk.util;

final class DoubleConsumerDefaults {

    /**
     * Returns a composed {@code DoubleConsumer} that performs, in sequence, this
     * operation followed by the {@code after} operation. If performing either
     * operation throws an exception, it is relayed to the caller of the
     * composed operation.  If performing this operation throws an exception,
     * the {@code after} operation will not be performed.
     *
     * @param first  the consumer that is called first.
     * @param second the operation to perform after this operation
     * @return a composed {@code DoubleConsumer} that performs in sequence this
     * operation followed by the {@code after} operation
     */
    static DoubleConsumer andThen(DoubleConsumer first, DoubleConsumer second) {
        // Only second is checked here; a null first is not caught until the composed consumer is
        // called.
        Objects.requireNonNull(second);
        return new DoubleConsumerAndThen(first, second);
    }

    static void acceptBoth(DoubleConsumer first, DoubleConsumer second, double value) {
        // The order is part of the contract: first runs before second, and if first throws, second
        // never runs.
        first.accept(value);
        second.accept(value);
    }
}
