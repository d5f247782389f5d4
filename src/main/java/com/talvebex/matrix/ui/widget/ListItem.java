/*
 * A themed list entry that clones through copyFrom into a new ListItem and prints as "ListItem"
 * plus its text; its size setters just delegate upward.
 */
package com.talvebex.matrix.ui.widget;

public final class ListItem extends ThemedWidget {
   protected int width;
   protected int height;

   @Override
   public final Object clone() {
      ListItem item = new ListItem();
      item.copyFrom(this);
      return item;
   }

   @Override
   public final void setWidth(int width) {
      super.setWidth(width);
   }

   @Override
   public final void setHeight(int height) {
      super.setHeight(height);
   }

   @Override
   public final String toString() {
      return "ListItem " + this.getText();
   }
}
