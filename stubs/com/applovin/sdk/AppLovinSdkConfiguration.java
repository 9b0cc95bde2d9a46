// Stand-in for the AppLovin MAX SDK: the configuration that initialization hands back.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
