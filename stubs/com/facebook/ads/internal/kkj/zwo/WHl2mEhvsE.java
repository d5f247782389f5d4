// Stand-in for the Audience Network request parameters map.
package com.facebook.ads.internal.kkj.zwo;

import java.util.HashMap;

public final class WHl2mEhvsE extends HashMap {
}
