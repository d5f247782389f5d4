/*
 * Closes the Triangulation activity when the attached view is clicked.
 */
package com.talvebex.vertex.sorting.ads;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(Triangulation activity) {
		this.activity = activity;
	}

	final Triangulation activity;

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
