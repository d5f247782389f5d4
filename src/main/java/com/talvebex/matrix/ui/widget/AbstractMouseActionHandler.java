/*
 * Adapts the generic Callback to typed mouse handlers: invoke casts its second argument to
 * MouseActionState and forwards it.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;

public abstract class AbstractMouseActionHandler implements Callback {
   @Override
   public final void invoke(Object... args) {
      MouseActionState state = (MouseActionState)args[1];
      this.handleMouseAction(state);
   }

   public abstract void handleMouseAction(MouseActionState args);
}
