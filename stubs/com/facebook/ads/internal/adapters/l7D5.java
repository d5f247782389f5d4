// Stand-in for the Audience Network ad adapter type (only the type is used).
package com.facebook.ads.internal.adapters;

public interface l7D5 {
}
