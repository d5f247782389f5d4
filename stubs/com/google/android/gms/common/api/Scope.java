// Stand-in for Play services' Scope: an OAuth scope a client asks for (only the type is used).
package com.google.android.gms.common.api;

public final class Scope {
}
