package com.talvebex.framework.assets;

import com.talvebex.lifecycle.RefreshListener;

/**
 * A drawable resource with a size in pixels; released through dispose() (release() reaches it).
 */
public interface SizedResource extends RefreshListener {
	int getWidth();

	int getHeight();
}
