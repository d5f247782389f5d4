/*
 * Forwards a dialog's load action to script: calls the script host function named after the
 * source's toString plus "_onLoad", printing any exception instead of propagating it.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.UiEvent;

final class OnLoadListener extends ActionHandler {
   final UiManager manager;

   OnLoadListener(UiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onAction(Object source, UiEvent event) {
      try {
         this.manager.scriptHost.callFunction(source.toString() + "_onLoad", source, event);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
