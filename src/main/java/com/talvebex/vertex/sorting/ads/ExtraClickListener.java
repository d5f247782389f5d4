/*
 * When the view is clicked, reads the URL that ImageAdDialog.showNextImage put in the
 * Triangulation intent under AttributeList.lines[20] and passes it to openStoreLink.
 */
package com.talvebex.vertex.sorting.ads;

import android.view.View;

import com.talvebex.vertex.AttributeList;

final class ExtraClickListener implements View.OnClickListener {

	ExtraClickListener(Triangulation activity) {
		this.activity = activity;
	}

	final Triangulation activity;

	@Override
	public final void onClick(View view) {
		String url = this.activity.getIntent().getStringExtra(AttributeList.lines[20]);
		this.activity.openStoreLink(url);
	}
}
