// Stand-in for AppLovin's AppLovinAd: an ad's type only; this stand-in never loads one.
package com.applovin.sdk;

public interface AppLovinAd {
}
