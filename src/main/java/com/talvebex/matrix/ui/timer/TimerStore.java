/*
 * Persists all timers in a record with the .timer suffix, as an int count followed by each timer's
 * writeTo fields. initRecord empties the manager first, so the stored timers replace the ones in
 * memory rather than being skipped by add, which ignores existing ids.
 */
package com.talvebex.matrix.ui.timer;

import com.talvebex.matrix.record.PersistentRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class TimerStore extends PersistentRecord {
   @Override
   protected final String getRecordSuffix() {
      return ".timer";
   }

   @Override
   public final void initRecord() {
      TimerManager.getInstance().clearAll();
      super.initRecord();
   }

   @Override
   public final void load(DataInputStream in) throws IOException {
      int count = in.readInt();
      TimerManager manager = TimerManager.getInstance();

      // Java evaluates the call's arguments left to right, so the inline reads keep the stored
      // order.
      for(int i = 0; i < count; ++i) {
         int id = in.readInt();
         int value = in.readInt();
         boolean restartOnExpire = in.readBoolean();
         // Remaining fields in stored order: seconds, start time, source name.
         manager.add(id, in.readInt(), restartOnExpire, value, in.readLong(), in.readUTF());
      }

   }

   @Override
   public final void save(DataOutputStream out) throws IOException {
      Map timers = TimerManager.getInstance().getTimers();
      out.writeInt(timers.size());
      Iterator it = timers.entrySet().iterator();

      while(it.hasNext()) {
         ((Timer)((Entry)it.next()).getValue()).writeTo(out);
      }

   }
}
