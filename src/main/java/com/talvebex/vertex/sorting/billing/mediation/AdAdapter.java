package com.talvebex.vertex.sorting.billing.mediation;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.vertex.entry.Entry;

import java.util.Properties;

/**
 * Base class for each ad network adapter. init stores entry and listener for subclasses and their
 * SDK callbacks, and release clears both. AdManager calls init once after construction, then
 * readiness, show, pause and resume as needed, and release last.
 */
public abstract class AdAdapter implements RefreshListener {
  public AdListener2 listener;
  public Entry entry;

  public void init(Entry entry, AdListener2 listener, Properties properties) {
    this.entry = entry;
    this.listener = listener;
  }

  @Override
  public void release() {
    // Subclasses must call super.release after any work that still needs entry.
    entry = null;
    listener = null;
  }

  public abstract boolean show();

  public abstract void pause();

  public abstract boolean isReady();

  public abstract void resume();

  public abstract String getNetworkName();
}
