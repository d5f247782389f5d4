/*
 * Event payload carrying a mouse button code and an action code as bytes; both stay 0 until set.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.UiEvent;

public final class MouseActionState extends UiEvent {
   private byte button;
   private byte action;

   public final byte getButton() {
      return this.button;
   }

   public final void setButton(byte button) {
      this.button = button;
   }

   public final byte getAction() {
      return this.action;
   }

   public final void setAction(byte action) {
      this.action = action;
   }
}
