/*
 * Event payload tracking a gesture's start value and direction, with -1 in each field meaning
 * unset; the previous direction is kept only on a real change.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.UiEvent;

public final class GestureState extends UiEvent {
   private double startValue;
   private byte direction;
   private byte preDirection;

   public GestureState() {
      this.startValue = -1.0D;
      this.direction = -1;
      this.preDirection = -1;
   }

   /**
    * preDirection is not checked, so this is true only while start value and direction both still
    * hold -1.
    */
   public final boolean isReset() {
      return this.startValue == -1.0D && this.direction == -1;
   }

   public final byte getDirection() {
      return this.direction;
   }

   public final byte getPreDirection() {
      return this.preDirection;
   }

   public final double getStartValue() {
      return this.startValue;
   }

   /**
    * Example: with direction 2, setDirection(2) returns false and leaves preDirection alone;
    * setDirection(4) then makes preDirection 2.
    */
   public final boolean setDirection(byte direction) {
      boolean changed = false;
      if (this.direction != direction) {
         this.preDirection = this.direction;
         this.direction = direction;
         changed = true;
      }

      return changed;
   }

   public final boolean setStartValue(double startValue) {
      this.startValue = startValue;
      return true;
   }
}
