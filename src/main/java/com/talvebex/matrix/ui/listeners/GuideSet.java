/*
 * Persists the ids of finished guide steps in a record with the .guide suffix, and on
 * initialisation marks the steps with those ids as finished. addGuide appends an id and saves at
 * once; save writes a count followed by each id, and load reads the same layout back.
 */
package com.talvebex.matrix.ui.listeners;

import com.talvebex.matrix.record.PersistentRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GuideSet extends PersistentRecord {
   private List groups;
   private List guideIds;

   public GuideSet(List groups) {
      this.groups = groups;
      // The list must exist before initRecord, which refills it from the stored record and then
      // walks it.
      this.guideIds = new ArrayList();
      this.initRecord();
   }

   public final void addGuide(int id) {
      // Ids are not deduplicated; a repeated id only finishes the same step again on reload.
      this.guideIds.add(id);
      this.saveRecord();
   }

   @Override
   protected final String getRecordSuffix() {
      return ".guide";
   }

   @Override
   public final void load(DataInputStream in) throws IOException {
      int count = in.readInt();

      for(int i = 0; i < count; ++i) {
         int id = in.readInt();
         this.guideIds.add(id);
      }

   }

   @Override
   public final void save(DataOutputStream out) throws IOException {
      out.writeInt(this.guideIds.size());
      Iterator it = this.guideIds.iterator();

      while(it.hasNext()) {
         out.writeInt((Integer)it.next());
      }

   }

   // Reloads the finished guide ids and marks the matching steps as done.
   @Override
   public final void initRecord() {
      // Skips all work when guideIds has not been created yet.
      if (this.guideIds != null) {
         // Cleared first so reloading does not append copies of ids already held.
         this.guideIds.clear();
         super.initRecord();
         Iterator idIterator = this.guideIds.iterator();

         while(idIterator.hasNext()) {
            int guideId = (Integer)idIterator.next();
            Iterator stepIterator = this.groups.iterator();

            while(stepIterator.hasNext()) {
               ScriptStep step = (ScriptStep)stepIterator.next();
               if (step.hasId(guideId)) {
                  step.finish();
               }
            }
         }
      }

   }

   @Override
   public final void dispose() {
      super.dispose();
      this.guideIds.clear();
      this.guideIds = null;
      this.groups = null;
   }
}
