/*
 * A single-method callback that takes one value of type T and returns nothing.
 */
package com.cydevan.beacon.ads;

interface Consumer<T>
{
    void accept(T value);
}
