/*
 * Describes one guide highlight: a named control on a form with a given title, a condition to
 * test, and an optional pointer animation. load reads the settings, then matches is tried against
 * open forms. On success it pauses the game if asked, puts the form into the guide state, hooks
 * the handler onto the control and resolves the pointer frame. paint draws the highlight while it
 * is current. resume undoes the form state and handlers and advances the owning ScriptStep. Once
 * resume has run, state blocks further matches and further resumes.
 */
package com.talvebex.matrix.ui.listeners;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.events.GuideEvents;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.common.util.NumberUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class ControlBinding implements RefreshListener, ResettableSaveable {
   private static final Object[] NO_ARGS = new Object[0];
   private String controlName;
   /**
    * Bit flags: 1 takes the control from the form by name, otherwise controlName names a script
    * function that returns it; 2 hooks pressed/released instead of clicked/dragged; 4 pauses the
    * game while the highlight is shown.
    */
   short flags;
   DialogForm form;
   ScriptStep step;
   private ScriptManager manager;
   UiManager uiManager;
   private String formName;
   private String[] argStrings;
   /**
    * Slot 0 holds the control found by matches and slots 1..n hold the parsed arguments, so this
    * array is one longer than argStrings.
    */
   private Object[] args;
   private Condition condition;
   UiControl uiControl;
   /**
    * The single handler instance that matches installs on the highlighted control and resume
    * removes again.
    */
   MouseMoveHandler mouseMoveHandler = new GameResumeListener(this);
   private PaintContext paintContext;
   GameEngine engine;
   /**
    * A value of -1 here or in animationId means no pointer frame is drawn.
    */
   private short frameIndex;
   short animationId;
   Frame frame;
   /**
    * 0 until resume runs, then 1; nothing here sets it back.
    */
   byte state;

   /**
    * Reads the UiManager from the manager at construction, so ScriptManager must already hold it
    * when steps are loaded.
    */
   public ControlBinding(ScriptManager manager, ScriptStep step) {
      this.step = step;
      this.manager = manager;
      this.uiManager = manager.getEvents();
      this.engine = GameApi.getInstance();
   }

   @Override
   public final void load(DataInputStream in) throws IOException {
      this.formName = in.readUTF();
      this.flags = in.readShort();
      this.controlName = in.readUTF();
      this.animationId = in.readShort();
      this.frameIndex = in.readShort();
      // The first entry names the condition, the rest are its arguments.
      String[] parts = in.readUTF().split(",");
      String conditionName = parts[0].trim();
      // For "isOpen, 3, true, shop" the condition is isOpen, argStrings is [3, true, shop] and
      // args becomes [null, 3, TRUE, "shop"]; each value is tried as an integer first, then as
      // exact lowercase true or false, else kept as text.
      this.args = new Object[parts.length];
      this.argStrings = new String[parts.length - 1];

      for(int i = 0; i < parts.length - 1; ++i) {
         this.argStrings[i] = parts[i + 1].trim();
         if (NumberUtil.isInteger(this.argStrings[i])) {
            this.args[i + 1] = Integer.parseInt(this.argStrings[i]);
         } else if (this.argStrings[i].equals("true")) {
            this.args[i + 1] = Boolean.TRUE;
         } else if (this.argStrings[i].equals("false")) {
            this.args[i + 1] = Boolean.FALSE;
         } else {
            this.args[i + 1] = this.argStrings[i];
         }
      }

      // Conditions are cached by name in the manager, so bindings naming the same condition share
      // one instance.
      this.condition = this.manager.getCondition(conditionName);
   }

   /**
    * Succeeds only for a live, non-overlay form whose title equals formName, while this binding
    * has not been resumed; the control must then be found and the condition must accept it. Checks
    * before the condition test change nothing, but a true result pauses the game, hooks handlers
    * and changes form state, which is why ScriptManager.execute stops at the first match.
    */
   public final boolean matches(DialogForm target) {
      if (target.isDisposed()) {
         return false;
      } else if (target.getOverlay()) {
         return false;
      } else if (!target.getTitle().equals(this.formName)) {
         return false;
      } else if (this.state != 0) {
         return false;
      } else {
         Object control;
         if (ItemFlags.hasFlag(this.flags, 1)) {
            control = target.getControl(this.controlName);
         } else {
            try {
               // Any failure in the script call, including a result that is not a UiControl, is
               // printed and treated as no control.
               control = (UiControl)this.engine.getJsEngine().callFunction(this.controlName, NO_ARGS);
            } catch (Exception e) {
               e.printStackTrace();
               control = null;
            }
         }

         if (control == null) {
            return false;
         } else {
            // The control goes into slot 0 so the condition receives it as its first argument.
            this.args[0] = control;
            if (!this.condition.test(this.args)) {
               return false;
            } else {
               GuideEvents.onGuideShown();
               if (ItemFlags.hasFlag(this.flags, 4)) {
                  this.engine.gamePause();
               }

               this.form = target;
               this.uiControl = (UiControl)control;
               this.paintContext = new PaintContext();
               // The whole form tree gets state 1 first and only then is the target control set to
               // 2, so the control ends up distinct from everything around it.
               this.setStateRecursive(target, (byte)1);
               this.uiControl.setState((byte)2);
               if (ItemFlags.hasFlag(this.flags, 2)) {
                  this.uiControl.setPressedHandler(this.mouseMoveHandler);
                  this.uiControl.setReleasedHandler(this.mouseMoveHandler);
               } else {
                  this.uiControl.setClickedHandler(this.mouseMoveHandler);
                  this.uiControl.setDraggedHandler(this.mouseMoveHandler);
               }

               // A failure while loading the sprite or indexing the frame leaves frame null, and
               // paint then skips the pointer.
               if (this.animationId != -1 && this.frameIndex != -1) {
                  try {
                     this.uiManager.loadAnimation(this.animationId);
                     this.frame = this.uiManager.getAtlas().getSprites()[this.animationId].getFrames()[this.frameIndex];
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               return true;
            }
         }
      }
   }

   /**
    * Ends the highlight once the control is used: the form leaves the guide state, the handlers
    * go, the step moves on and a game paused by flag 4 resumes. Runs once per match.
    */
   final void resume() {
      // Setting state to 1 first also makes isActive true, which ScriptManager.dispatchPaint uses
      // to move on to the step's next binding.
      if (this.state != 0) {
         return;
      }
      this.state = 1;
      this.setStateRecursive(this.form, (byte)0);
      this.uiControl.setPressedHandler(null);
      this.uiControl.setReleasedHandler(null);
      this.uiControl.setClickedHandler(null);
      this.uiControl.setDraggedHandler(null);
      this.step.advance();
      if (ItemFlags.hasFlag(this.flags, 4)) {
         this.engine.gameResume();
      }
   }

   public final boolean isActive() {
      return this.state == 1;
   }

   public final DialogForm getTarget() {
      return this.form;
   }

   public final ScriptStep getStep() {
      return this.step;
   }

   /**
    * Depth-first walk over the control tree; getControls returning null marks a leaf.
    */
   private void setStateRecursive(UiControl control, byte newState) {
      control.setState(newState);
      List children = control.getControls();
      if (children != null) {
         Iterator it = children.iterator();

         while(it.hasNext()) {
            UiControl child = (UiControl)it.next();
            this.setStateRecursive(child, newState);
         }
      }

   }

   // Dims the screen, draws the highlighted control on top and the pointer animation at its centre.
   public final void paint(Graphics g, FrameBuffer frameBuffer) {
      // All coordinates are screen space: the clip rectangle covers only the control, the
      // alpha-128 fill dims the whole surface, and translating to (left, top) lets the control
      // paint at its own origin.
      int left = this.uiControl.getLeftToScreen();
      int top = this.uiControl.getTopToScreen();
      int width = this.uiControl.getWidth();
      int height = this.uiControl.getHeight();
      this.paintContext.setGraphics(g);
      this.paintContext.setClipRectangle(left, top, width, height);
      g.setAlpha(128);
      g.fillRect(0, 0, g.getWidth(), g.getHeight());
      g.setAlpha(255);
      g.translate(left, top);
      if (this.uiControl.isVisible()) {
         this.uiControl.paint(this.paintContext);
      }

      // Translation is undone before the pointer so the frame position is in screen space; for
      // left 100, top 40, width 60 and height 20 the frame is centred at (130, 50).
      g.translate(-left, -top);
      if (this.frame != null) {
         frameBuffer.prepare(this.frame);
         frameBuffer.draw(g, this.frame, (width >> 1) + left, top + (height >> 1), false, 1.0F, 1.0F);
      }

   }

   @Override
   public final void dispose() {
      // Empties each argument slot before dropping the arrays, then clears every reference field
      // and releases the condition and the paint context.
      int i;
      if (this.args != null) {
         this.args[0] = null;

         for(i = 0; i < this.argStrings.length; ++i) {
            this.args[i + 1] = null;
            this.argStrings[i] = null;
         }
      }

      this.args = null;
      this.argStrings = null;
      this.frame = null;
      this.step = null;
      this.engine = null;
      this.manager = null;
      this.uiManager = null;
      this.formName = null;
      this.controlName = null;
      this.condition.dispose();
      this.condition = null;
      this.mouseMoveHandler = null;
      if (this.paintContext != null) {
         this.paintContext.dispose();
         this.paintContext = null;
      }

   }
}
