/*
 * Chains two double consumers so each value goes to the first, then the second; further andThen
 * calls wrap this pair again.
 */
package com.smaato.sdk.util;

final class DoubleConsumerAndThen implements DoubleConsumer {

    private final DoubleConsumer first;
    private final DoubleConsumer second;

    DoubleConsumerAndThen(DoubleConsumer first, DoubleConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(double value) {
        // If first throws, second is not called.
        DoubleConsumerDefaults.acceptBoth(first, second, value);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumerDefaults.andThen(this, after);
    }
}
