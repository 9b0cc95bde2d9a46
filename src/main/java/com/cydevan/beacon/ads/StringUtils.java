/*
 * Treats null and the zero-length string alike as empty; whitespace counts as content.
 */
package com.cydevan.beacon.ads;

class StringUtils
{
    static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }
}
