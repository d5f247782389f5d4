// Stand-in for AdMob mediation's server parameters base (only the type is used).
package com.google.ads.mediation.rewarded;

public abstract class r2te5Glt4 {
}
