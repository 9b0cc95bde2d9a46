/*
 * Checks andThen on this package's DoubleConsumer and LongConsumer. Composed consumers run left to
 * right on the same value, an exception stops the rest of the chain, and a null argument is
 * refused at once.
 */
package com.smaato.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ConsumerAndThenTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void doubleConsumersRunInOrderAndStopAtTheFirstFailure() {
        DoubleConsumer a = value -> calls.add("a" + value);
        DoubleConsumer b = value -> calls.add("b" + value);
        DoubleConsumer c = value -> calls.add("c" + value);
        a.andThen(b).andThen(c).accept(1.5);
        assertEquals(List.of("a1.5", "b1.5", "c1.5"), calls);

        calls.clear();
        DoubleConsumer failing = value -> {
            throw new IllegalStateException();
        };
        // failing throws before b runs, so nothing is recorded.
        assertThrows(IllegalStateException.class, () -> failing.andThen(b).accept(2));
        assertEquals(List.of(), calls);
        // The null is refused when andThen is called, not later when the chain accepts a value.
        assertThrows(NullPointerException.class, () -> a.andThen(null));
    }

    @Test
    public void longConsumersRunInOrderAndStopAtTheFirstFailure() {
        LongConsumer a = value -> calls.add("a" + value);
        LongConsumer b = value -> calls.add("b" + value);
        LongConsumer c = value -> calls.add("c" + value);
        a.andThen(b).andThen(c).accept(7);
        assertEquals(List.of("a7", "b7", "c7"), calls);

        calls.clear();
        LongConsumer failing = value -> {
            throw new IllegalStateException();
        };
        // The int 2 widens to long; the list stays empty because failing throws first.
        assertThrows(IllegalStateException.class, () -> failing.andThen(b).accept(2));
        assertEquals(List.of(), calls);
        assertThrows(NullPointerException.class, () -> a.andThen(null));
    }
}
