/*
 * Drives the guide scripts. initialize reads a list of steps, each a sequence of control bindings,
 * from a data asset and replays saved progress through GuideSet. execute picks the earliest
 * unfinished step whose current binding matches an open form and makes it the active binding.
 * dispatchPaint draws that binding over its form and, once it has been resumed, asks the same step
 * for its next binding on that form. Completed steps report through onStepDone, which records
 * their id. onNotify must supply both the UiManager and the ScriptHost before initialize, because
 * loading bindings uses both.
 */
package com.talvebex.matrix.ui.listeners;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.bridge.types.BooleanBridge;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScriptManager extends AnimationBase {
   private UiManager uiManager;
   private int activeStepIndex = -1;
   private List steps;
   private HashMap conditions;
   private ScriptHost scriptHost;
   private FrameBuffer frameBuffer;
   private ControlBinding activeBinding;
   private GuideSet guideSet;

   /**
    * An unknown name gets a script-backed BooleanBridge built from scriptHost and cached, so each
    * name maps to one shared Condition.
    */
   public final Condition getCondition(String name) {
      Condition condition = (Condition)this.conditions.get(name);
      if (condition == null) {
         condition = new BooleanBridge(this.scriptHost, name);
         this.conditions.put(name, condition);
      }

      return (Condition)condition;
   }

   public final void dispatchPaint(Graphics g, DialogForm form) {
      if (this.activeBinding != null && form == this.activeBinding.getTarget()) {
         if (this.activeBinding.isActive()) {
            // May return null when the next binding does not match yet or the step is done;
            // painting then stops until execute finds a new binding.
            this.activeBinding = this.activeBinding.getStep().findBinding(form);
            this.frameBuffer.reset();
         } else {
            this.activeBinding.paint(g, this.frameBuffer);
         }

      }
   }

   // Activates the first unfinished step whose current binding matches an open form.
   public void execute() {
      if (this.steps != null) {
         List openForms = this.uiManager.getOpenForms();

         // Steps are tried in load order and forms in the order getOpenForms returns them; the
         // first match wins and returns at once, since a successful findBinding has already paused
         // the game and hooked handlers.
         for(int i = 0; i < this.steps.size(); ++i) {
            ScriptStep step = (ScriptStep)this.steps.get(i);
            if (!step.isDone()) {
               Iterator it = openForms.iterator();

               while(it.hasNext()) {
                  DialogForm form = (DialogForm)it.next();
                  ControlBinding binding = step.findBinding(form);
                  if (binding != null) {
                     this.activeBinding = binding;
                     this.activeStepIndex = i;
                     this.frameBuffer.reset();
                     return;
                  }
               }
            }
         }

      }
   }

   @Override
   public final void onNotify(Object factory) {
      if (factory instanceof UiManager) {
         this.uiManager = (UiManager)factory;
      } else if (factory instanceof ScriptHost) {
         this.scriptHost = (ScriptHost)factory;
      }

   }

   @Override
   public final void initialize(GameEngine engine) {
      InputStream stream = null;
      try {
         stream = AssetLoader.openStream(AssetLoader.appendPath(new StringBuilder()).toString());
         DataInputStream in = new DataInputStream(stream);
         // Asset layout: an int step count, then for each step its int id followed by that step's
         // own data.
         int count = in.readInt();
         if (count > 0) {
            this.steps = new ArrayList();
            this.conditions = new HashMap();
            // uiManager must already be set through onNotify before initialize.
            this.frameBuffer = new FrameBuffer(this.uiManager.getAtlas());

            for(int i = 0; i < count; ++i) {
               int id = in.readInt();
               ScriptStep step = new ScriptStep(this, id);
               step.load(in);
               this.steps.add(step);
            }

            // Built only after all steps exist, because constructing it marks the saved ids as
            // finished on these steps.
            this.guideSet = new GuideSet(this.steps);
         }

         in.close();
         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
         // A read failure drops all steps, leaving execute with nothing to do; registration below
         // still happens.
         this.steps = null;
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      super.register(this);
   }

   public final UiManager getEvents() {
      return this.uiManager;
   }

   @Override
   public final void dispose() {
      this.uiManager = null;
      this.scriptHost = null;
      this.activeBinding = null;
      this.activeStepIndex = -1;
      if (this.guideSet != null) {
         this.guideSet.dispose();
         this.guideSet = null;
      }

      if (this.steps != null) {
         this.steps.clear();
         this.steps = null;
      }

      if (this.conditions != null) {
         this.conditions.clear();
         this.conditions = null;
      }

      if (this.frameBuffer != null) {
         this.frameBuffer.dispose();
         this.frameBuffer = null;
      }

   }

   public final void onStepDone(ScriptStep step) {
      this.guideSet.addGuide(step.getId());
   }
}
