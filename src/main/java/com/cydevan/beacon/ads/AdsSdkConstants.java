package com.cydevan.beacon.ads;

/**
 * Pairs each ad error with the numeric code and message that listeners receive.
 * IAdsSdkListener.onAdError(AdsSdkConstants) unpacks both, so ERROR_WATCHDOG arrives as code 4
 * with its message.
 */
enum AdsSdkConstants
{
    ERROR_INVALID_CONFIG(1, "Invalid configuration"),
    ERROR_LOADING_FAILED(2, "Loading failed"),
    ERROR_SHOW_FAILED(3, "Showing failed"),
    ERROR_WATCHDOG(4, "Watchdog: ad not ready");

    private final int m_code;
    private final String m_message;

    AdsSdkConstants(int code, String message)
    {
        m_code = code;
        m_message = message;
    }

    int code()
    {
        return m_code;
    }

    String message()
    {
        return m_message;
    }
}
