// Stand-in for the Audience Network ad exception.
package com.facebook.ads.internal.mqj;

public class J0fmqfwAO extends Exception {
}
