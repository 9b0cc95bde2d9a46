package com.cydevan.beacon.ads;

/**
 * Marks the classes that start an ad network's SDK once for every caller.
 */
interface IAdSdkInitializer
{
}
