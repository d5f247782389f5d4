/*
 * Item click handler that returns the page dialog to its starting text state: it clears and resets
 * the page and line-span lists when present, then resets renderer, text, view, scroll and
 * character offset.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;

final class ResetListener extends ItemEventHandler {
	final PageDialog scene;

	ResetListener(PageDialog scene_) {
		scene = scene_;
	}

	@Override
	public final void onItemClick(Object sender, ItemClickEvent e) {
		if (scene.pages != null) {
			scene.pages.clear();
			scene.resetPages();
		}

		if (scene.lineSpans != null) {
			scene.lineSpans.clear();
			scene.resetLineSpans();
		}

		scene.resetRenderer();
		scene.resetTextState();
		scene.resetViewState();
		scene.resetScrollState();
		scene.resetCharOffset();
		// Pages are rebuilt last, so the rebuild starts from fully reset state.
		scene.rebuildPages();
	}
}
