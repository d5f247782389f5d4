/*
 * Called by PermissionRequester with 0 when nothing needs requesting, or with the request code
 * once every requested permission is granted.
 */
package com.talvebex.vertex.permissions;

public interface PermissionCallback {

	public void onPermissionResult(final int requestCode);

}
