// Stand-in for the Audience Network event data (only the type is used).
package com.facebook.ads.internal.VCk;

public class pRswPTaA {
}
