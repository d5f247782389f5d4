// Stand-in for the Audience Network adapter error (only the type is used).
package com.facebook.ads.internal.adapters;

public final class AdapterError {
}
