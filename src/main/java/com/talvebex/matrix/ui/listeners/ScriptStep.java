/*
 * Holds one guide step as an ordered list of control bindings and a position pointing at the next
 * binding to satisfy. findBinding offers only the binding at position. advance moves past it and
 * tells the manager when the last one is passed. finish jumps to the end without that report, as
 * GuideSet does when replaying saved progress. A step with no bindings counts as done from the
 * start.
 */
package com.talvebex.matrix.ui.listeners;

import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.common.io.ResettableSaveable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScriptStep implements RefreshListener, ResettableSaveable {
   private int id;
   private ScriptManager manager;
   private List bindings;
   private short position;

   public ScriptStep(ScriptManager manager, int id) {
      this.id = id;
      this.manager = manager;
      this.bindings = new ArrayList();
   }

   @Override
   public final void load(DataInputStream in) throws IOException {
      int count = in.readInt();

      for(int i = 0; i < count; ++i) {
         ControlBinding binding = new ControlBinding(this.manager, this);
         binding.load(in);
         this.bindings.add(binding);
      }

   }

   public final ControlBinding findBinding(DialogForm form) {
      ControlBinding binding;
      // When position equals the size the step is done and no binding is returned.
      if (position != this.bindings.size()) {
         binding = (ControlBinding)this.bindings.get(position);
         if (binding != null && binding.matches(form)) {
            return binding;
         }
      }

      binding = null;
      return binding;
   }

   public final void advance() {
      ++position;
      if (this.isDone()) {
         this.manager.onStepDone(this);
      }

   }

   public final boolean isDone() {
      return position == this.bindings.size();
   }

   public final void finish() {
      position = (short)this.bindings.size();
   }

   public final boolean hasId(int id) {
      return this.id == id;
   }

   public final int getId() {
      return this.id;
   }

   @Override
   public final void dispose() {
      ControlBinding binding;
      for(Iterator it = this.bindings.iterator(); it.hasNext(); binding.dispose()) {
         binding = (ControlBinding)it.next();
      }

      this.bindings.clear();
      this.bindings = null;
      this.manager = null;
   }
}
