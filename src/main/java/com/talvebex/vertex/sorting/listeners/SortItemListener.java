/*
 * Abstract base extending BaseGameService that requires subclasses to show a message string and to
 * attach themselves to a ViewGroup.
 */
package com.talvebex.vertex.sorting.listeners;

import android.view.ViewGroup;

import com.talvebex.vertex.sorting.BaseGameService;

public abstract class SortItemListener extends BaseGameService {

	public abstract void showMessage(final String message);
	public abstract void attachTo(final ViewGroup itemView);

}
