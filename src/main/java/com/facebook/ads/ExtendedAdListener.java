/*
 * Adds nothing to czP3pF; listeners are tested against it by type.
 */
package com.facebook.ads;

public interface ExtendedAdListener extends czP3pF {}
