/*
 * Contract exposing an install state, a string and a collection.
 */
package com.facebook.ads.internal.zwo;

import java.util.Collection;

public interface SVG63 {

    Collection iG();

    String xQu();

    J0fmqfwAO zac();
}
