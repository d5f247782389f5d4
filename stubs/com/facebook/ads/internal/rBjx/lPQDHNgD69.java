// Stand-in for the Audience Network server-side request data (only the type is used).
package com.facebook.ads.internal.rBjx;

public final class lPQDHNgD69 {
}
