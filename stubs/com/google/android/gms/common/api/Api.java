// Stand-in for Play services' Api: an API a client is built for (only the type is used).
package com.google.android.gms.common.api;

public final class Api {
}
