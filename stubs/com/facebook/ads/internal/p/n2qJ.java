// Stand-in for the Audience Network ad view builder type (only the type is used).
package com.facebook.ads.internal.p;

public interface n2qJ {
}
