// Stand-in for AdMob mediation's network extras (only the type is used).
package com.google.ads.mediation.rewarded;

public interface WHl2mEhvsE {
}
