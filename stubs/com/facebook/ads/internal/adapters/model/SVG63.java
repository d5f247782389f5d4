// Stand-in for the Audience Network ad size held by AdSizePair (only the type is used).
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class SVG63 implements Serializable {
}
