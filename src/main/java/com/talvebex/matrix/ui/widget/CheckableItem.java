/*
 * A themed widget with a checked flag: a mouse-up handler is registered at construction,
 * setChecked switches the frame and fires an event, and clone and copyFrom carry the flag along.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.UiControl;
import com.talvebex.zwo.ui.UiEvent;

public final class CheckableItem extends ThemedWidget {
   boolean checked;
   private static final Object lock = new Object();

   public CheckableItem() {
      this.addMouseUpHandler(new CheckBoxClickListener(this));
   }

   @Override
   public final void setChecked(boolean checked) {
      this.checked = checked;
      // Frame 3 shows the checked state and frame 1 the unchecked one.
      this.setFrameIndex((byte)(checked ? 3 : 1));
      UiEvent event = UiEvent.DEFAULT;
      super.fireEvent(lock, event);
   }

   @Override
   public final boolean isChecked() {
      return this.checked;
   }

   @Override
   public final Object clone() {
      CheckableItem instance = new CheckableItem();
      instance.copyFrom(this);
      return instance;
   }

   @Override
   public final void copyFrom(UiControl source) {
      CheckableItem temp = (CheckableItem)source;
      super.copyFrom(source);
      this.checked = temp.checked;
   }

   @Override
   public final boolean isContainer() {
      return false;
   }
}
