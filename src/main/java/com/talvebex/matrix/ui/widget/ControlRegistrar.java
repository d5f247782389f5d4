/*
 * Indexes controls for a DialogForm: on each ControlEvent the reported control is stored in the
 * owner's controlsByName under its own name.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ControlEvent;
import com.talvebex.zwo.ui.ControlEventHandler;
import com.talvebex.zwo.ui.UiControl;

final class ControlRegistrar extends ControlEventHandler {
   final DialogForm owner;

   ControlRegistrar(DialogForm owner) {
      this.owner = owner;
   }

   @Override
   public final void onControlEvent(Object source, ControlEvent event) {
      UiControl control = event.getControl();
      this.owner.controlsByName.put(control.getName(), control);
   }
}
