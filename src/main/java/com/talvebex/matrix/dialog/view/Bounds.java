/*
 * Mutable position and width record tied to a PageDialog; offset starts at zero and the public
 * fields are meant to be edited directly.
 */
package com.talvebex.matrix.dialog.view;

final class Bounds {

	final PageDialog pageDialog;

	public int x;
	public int y;
	public int width;
	public int offset;

	public Bounds(PageDialog pageDialog, int x0, int y0, int w) {
		this.pageDialog = pageDialog;

		x = x0;
		y = y0;
		width = w;
		offset = 0;
	}

}
