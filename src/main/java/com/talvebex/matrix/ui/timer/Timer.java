/*
 * Countdown timer measured against the wall clock: the time left is durationMs minus the time
 * since startTime, and a startTime of 0 means stopped. update refreshes an optional bound
 * control's text in one of seven formats and, on expiry, either restarts from now or stops. fire
 * then passes the elapsed seconds to the listener taken from the manager by source name. writeTo
 * stores the fields in the order TimerStore.load reads them back.
 */
package com.talvebex.matrix.ui.timer;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.core.io.GameSerializable;
import com.talvebex.zwo.ui.UiControl;

import java.io.DataOutputStream;
import java.io.IOException;

public final class Timer implements RefreshListener, GameSerializable {
   /**
    * Whole seconds from start to the moment update saw expiry; fire passes this value on.
    */
   private int elapsedSeconds;
   private int timerId;
   private int value;
   private long startTime;
   private long durationMs;
   private boolean restartOnExpire;
   private UiControl control;
   private byte displayFormat;
   private String sourceName;
   private TimerListener listener;

   /**
    * Duration is held in milliseconds; the listener is resolved once here from sourceName.
    */
   public Timer(TimerManager manager, int id, int seconds, boolean restartOnExpire, int value, long startTime, String sourceName) {
      this.timerId = id;
      this.value = value;
      this.restartOnExpire = restartOnExpire;
      this.durationMs = seconds * 1000L;
      this.sourceName = sourceName;
      this.listener = manager.getSource(sourceName);
      this.startTime = startTime;
   }

   @Override
   public final void writeTo(DataOutputStream out) throws IOException {
      out.writeInt(this.timerId);
      out.writeInt(this.value);
      out.writeBoolean(this.restartOnExpire);
      // Converting back to seconds is exact, since the duration is only ever set in whole seconds.
      out.writeInt((int)(this.durationMs / 1000L));
      out.writeLong(this.startTime);
      out.writeUTF(this.sourceName);
   }

   public final void addSeconds(int seconds) {
      this.durationMs += seconds * 1000L;
   }

   public final void setSeconds(int seconds) {
      this.durationMs = seconds * 1000L;
   }

   /**
    * Returns milliseconds left, not seconds, clamped to 0..Integer.MAX_VALUE: with a 5000 ms
    * duration started 1200 ms ago it returns 3800, and a stopped timer returns 0.
    */
   public final int getSeconds() {
      long remaining = this.durationMs - (System.currentTimeMillis() - this.startTime);
      return remaining < 0L ? 0 : (int)Math.min(remaining, Integer.MAX_VALUE);
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   /**
    * Only moves the start point and keeps the duration; it also revives a stopped timer, since
    * startTime is no longer 0.
    */
   public final void restart() {
      this.startTime = System.currentTimeMillis();
   }

   public final void fire() {
      if (this.listener != null) {
         this.listener.onExpired(this, this.elapsedSeconds);
      }

   }

   public final int getId() {
      return this.timerId;
   }

   /**
    * Format names match case-insensitively; an unknown name keeps the previous format, which
    * starts as 0 (plain seconds).
    */
   public final void bindingControl(UiControl control, String format) {
      this.control = control;
      if (format.equalsIgnoreCase("s")) {
         this.displayFormat = 0;
      } else if (format.equalsIgnoreCase("ss")) {
         this.displayFormat = 1;
      } else if (format.equalsIgnoreCase("sss")) {
         this.displayFormat = 2;
      } else if (format.equalsIgnoreCase("m:s")) {
         this.displayFormat = 3;
      } else if (format.equalsIgnoreCase("mm:ss")) {
         this.displayFormat = 4;
      } else if (format.equalsIgnoreCase("h:m:s")) {
         this.displayFormat = 5;
      } else if (format.equalsIgnoreCase("hh:mm:ss")) {
         this.displayFormat = 6;
      }
   }

   public final boolean isStopped() {
      return this.startTime == 0L;
   }

   public final boolean isBinding() {
      return this.control != null && this.control.isCreated();
   }

   // Returns 0 while running, 1 when expired and stopped, 2 when expired and restarted.
   public final byte update() {
      long remaining = this.durationMs - (System.currentTimeMillis() - this.startTime);
      byte result = 0;
      if (remaining < 0L) {
         remaining = 0L;
      }

      String text;
      if (this.isBinding()) {
         // Integer division truncates, so 1999 ms left shows as 1 second.
         int seconds = (int)(remaining / 1000L);
         text = null;
         switch(this.displayFormat) {
         case 0:
            text = String.valueOf(seconds);
            break;
         case 1:
            text = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);
            break;
         case 2:
            if (seconds < 10) {
               text = "00" + String.valueOf(seconds);
            } else if (seconds < 100) {
               text = "0" + String.valueOf(seconds);
            } else {
               text = String.valueOf(seconds);
            }
            break;
         // Unpadded: 125 s gives 2:5 here and 02:05 in case 4; minutes are not capped, so 3725 s
         // gives 62:05 in case 4.
         case 3:
            text = String.valueOf(seconds / 60 + ":" + seconds % 60);
            break;
         case 4:
            int leading = seconds / 60;
            int middle = seconds % 60;
            if (leading < 10) {
               text = "0" + leading + ":";
            } else {
               text = String.valueOf(leading) + ":";
            }

            if (middle < 10) {
               text = text + "0" + middle;
            } else {
               text = text + String.valueOf(middle);
            }
            break;
         // 3725 s gives 1:2:5 here and 01:02:05 in case 6.
         case 5:
            leading = seconds / 3600;
            seconds -= leading * 3600;
            text = String.valueOf(leading + ":" + seconds / 60 + ":" + seconds % 60);
            break;
         case 6:
            leading = seconds / 3600;
            seconds -= leading * 3600;
            middle = seconds / 60;
            int trailing = seconds % 60;
            if (leading < 10) {
               text = "0" + leading + ":";
            } else {
               text = String.valueOf(leading) + ":";
            }

            if (middle < 10) {
               text = text + "0" + middle + ":";
            } else {
               text = text + String.valueOf(middle) + ":";
            }

            if (trailing < 10) {
               text = text + "0" + trailing;
            } else {
               text = text + String.valueOf(trailing);
            }
         }

         this.control.setText(text);
      }

      if (remaining == 0L) {
         // Computed before startTime changes, so it is at least the duration and includes any
         // lateness of the tick.
         this.elapsedSeconds = (int)((System.currentTimeMillis() - this.startTime) / 1000L);
         if (this.restartOnExpire) {
            // The next period counts from now, so time past the deadline is not carried over.
            this.startTime = System.currentTimeMillis();
            result = 2;
         } else {
            // startTime 0 marks the timer stopped, so TimerManager.tick skips it from now on.
            this.startTime = 0L;
            result = 1;
         }
      }

      return result;
   }

   @Override
   public final void dispose() {
      this.timerId = -1;
      this.value = 0;
      this.durationMs = 0L;
      this.startTime = 0L;
      this.listener = null;
   }
}
