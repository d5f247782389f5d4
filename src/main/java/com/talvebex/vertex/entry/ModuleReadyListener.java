/*
 * Load-progress callback set by Entry.setCurrentDisplay; on ready it calls onStart on each
 * non-null module of the owning entry.
 */
package com.talvebex.vertex.entry;

import com.talvebex.vertex.sorting.BaseGameService;
import com.talvebex.framework.callbacks.LoadProgressListener;

final class ModuleReadyListener
  implements LoadProgressListener
{
  final Entry owner;

  ModuleReadyListener(Entry entry)
  {
    this.owner = entry;
  }

  @Override
  public final void onReady() {
    for (BaseGameService module : ((Entry)this.owner).modules)
      if (module != null)
        module.onStart();
  }
}
