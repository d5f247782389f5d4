/*
 * Runs the UI layer of the game: it loads dialog forms from binary assets and keeps a stack of
 * open forms. Each frame it applies queued closes and opens, paints the visible forms, and then
 * runs deferred and per-frame tasks. Opening and closing never touch the stack directly:
 * queueOpenForm and queueCloseForm only record the form, and onFrame applies closes before opens.
 * Mouse input reaches the forms top first through dispatchMouseEvent. Collaborators such as the
 * script host, resource cache and layout runner arrive through onNotify and must be present before
 * frames, loading or script bridges use them.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.geom.Waypoint;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.UiEvent;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationManager;
import com.talvebex.matrix.ui.listeners.ScriptManager;
import com.talvebex.matrix.ui.resources.ResourceCache;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.bridge.types.ObjectCallbackBridge;
import com.talvebex.matrix.script.bridge.types.ObjectDataBridge;
import com.talvebex.matrix.script.bridge.types.ObjectEventBridge;
import com.talvebex.matrix.script.bridge.types.ObjectLinkBridge;
import com.talvebex.matrix.script.bridge.types.ObjectMethodBridge;
import com.talvebex.matrix.script.bridge.types.ObjectResultBridge;
import com.talvebex.matrix.script.bridge.types.ObjectSelectBridge;
import com.talvebex.matrix.script.bridge.types.ObjectSpriteBridge;
import com.talvebex.matrix.script.bridge.types.ObjectUpdateBridge;
import com.talvebex.matrix.script.bridge.types.ObjectListItemBridge;
import com.talvebex.matrix.script.bridge.types.PairBridge;
import com.talvebex.matrix.script.bridge.types.ReflectiveEventBridge;
import com.talvebex.matrix.script.bridge.types.ReflectiveLinkBridge;
import com.talvebex.matrix.script.bridge.types.RunnableBridge;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.platform.data.pairs.PairListener;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Extends AnimationManager, so loadAnimation and the inherited atlas field tie dialog loading to
 * sprite loading.
 */
public final class UiManager extends AnimationManager {
   /**
    * Set by the constructor, so the last UiManager constructed wins, and cleared by dispose.
    */
   private static UiManager instance;
   /**
    * Package-visible so OnLoadListener can call script functions; null until onNotify receives a
    * ScriptHost.
    */
   ScriptHost scriptHost;
   private ScriptManager layoutRunner;
   private ResourceCache resourceLoader;
   /**
    * Maps pairName to PairListener; it is created on the first attachItem call that has a pair
    * name, so each name shares one PairBridge.
    */
   private Hashtable namedCache;
   private UiEvent renderState;
   /**
    * Ordered bottom to top: the last element is the topmost form, painted last and offered mouse
    * input first.
    */
   private List openForms;
   private List pendingOpenForms;
   private List pendingCloseForms;
   private DialogForm activeForm;
   /**
    * Holds tasks from invokeLater; the counter lets onFrame skip this list when nothing is queued.
    */
   private List pendingRunnables;
   private int pendingRunnableCount;
   private MouseEventData screenMouseArgs;
   private MouseEventData mouseEventArgs;
   private PaintContext paintContext;
   /**
    * Holds every animation id handed to the atlas; releaseAnimationId drops ids that no live form
    * still needs.
    */
   private List loadedAnimationIds;
   /**
    * Applies to the next readAnimationIds call only, which resets it to null.
    */
   private short[] donotLoadIds;
   /**
    * Maps a pointerId to its press position, kept from press to release so that moves can be
    * measured from it.
    */
   private Hashtable pressedPointers;
   /**
    * Holds script functions run every frame; an entry flagged scheduled is released and removed on
    * the next frame instead.
    */
   private List mainloopRunnables;

   public UiManager() {
      instance = this;
      this.openForms = new ArrayList();
      this.pendingRunnables = new ArrayList();
      this.renderState = new UiEvent();
      this.screenMouseArgs = new MouseEventData();
      this.mouseEventArgs = new MouseEventData();
      this.paintContext = new PaintContext();
      this.loadedAnimationIds = new ArrayList();
      this.pendingOpenForms = new ArrayList();
      this.pendingCloseForms = new ArrayList();
      this.pressedPointers = new Hashtable();
      this.mainloopRunnables = new ArrayList();
   }

   /**
    * Throws NullPointerException before any UiManager is constructed or after dispose.
    */
   public static UiManager getInstance() {
      if (instance == null) {
         throw new NullPointerException("UIAddin未初始化!");
      } else {
         return instance;
      }
   }

   /**
    * Tasks run on the next onFrame that has at least one open form; a task queued while tasks are
    * running waits for a later frame, because onFrame swaps in a fresh list first.
    */
   public final void invokeLater(Runnable task) {
      this.pendingRunnables.add(task);
      this.pendingRunnableCount++;
   }

   /**
    * Adds a RunnableBridge only if no existing entry has this function name; new entries go to the
    * front, and because onFrame walks the list from the end they run after older ones.
    */
   public final void addMainloopRunnable(String id) {
      Iterator iterator = this.mainloopRunnables.iterator();

      RunnableBridge runnable;
      do {
         if (!iterator.hasNext()) {
            this.mainloopRunnables.add(0, new RunnableBridge(this.scriptHost, id));
            return;
         }

         runnable = (RunnableBridge)iterator.next();
      } while(!runnable.hasFunctionName(id));

   }

   /**
    * Only flags the first matching entry; the list itself is changed only inside onFrame's
    * backward loop, which then releases the entry.
    */
   public final void removeMainloopRunnable(String id) {
      Iterator iterator = this.mainloopRunnables.iterator();

      while(iterator.hasNext()) {
         RunnableBridge runnable = (RunnableBridge)iterator.next();
         if (runnable.hasFunctionName(id)) {
            runnable.scheduled = true;
            break;
         }
      }

   }

   /**
    * Drops the id only when no open or pending-open form that is not queued for closing holds it
    * as a key code. Passing a Short makes List.remove take the object rather than an index.
    */
   public final void releaseAnimationId(Short animationId) {
      boolean contained = this.hasFormWithId(this.openForms, animationId.shortValue());
      contained = contained ? contained : this.hasFormWithId(this.pendingOpenForms, animationId.shortValue());
      if (!contained) {
         this.loadedAnimationIds.remove(animationId);
      }

   }

   /**
    * Returns true at the first form that is not queued for closing and holds formId; an empty list
    * gives false.
    */
   private boolean hasFormWithId(List formList, short formId) {
      Iterator iterator = formList.iterator();

      DialogForm form;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         form = (DialogForm)iterator.next();
      } while(this.pendingCloseForms.contains(form) || !form.hasKeyCode(formId));

      return true;
   }

   public final List getOpenForms() {
      return this.openForms;
   }

   /**
    * Duplicates are ignored; the form joins the stack only in the next onFrame.
    */
   public final void queueOpenForm(DialogForm form) {
      if (!this.pendingOpenForms.contains(form)) {
         this.pendingOpenForms.add(form);
      }

   }

   /**
    * Duplicates are ignored; the form is disposed and removed only in the next onFrame.
    */
   public final void queueCloseForm(DialogForm form) {
      if (!this.pendingCloseForms.contains(form)) {
         this.pendingCloseForms.add(form);
      }

   }

   /**
    * Order matters: closes first, then opens, then painting, then deferred tasks and per-frame
    * runnables. The last three happen only while some form is open.
    */
   public final void onFrame(Graphics g) {
      if (this.pendingCloseForms.size() != 0) {
         for(Iterator iterator = this.pendingCloseForms.iterator(); iterator.hasNext(); ) {
            DialogForm closing = (DialogForm)iterator.next();
            if (!closing.isDisposed()) {
               closing.dispose();
            }

            // Example: with stack [A, B, C] and B closing, index starts at 2, C is released,
            // disposed and removed, the loop stops at 1, and then B itself is removed, leaving
            // [A].
            int index = this.openForms.size();
            int closingIndex = this.openForms.indexOf(closing);
            if (closingIndex != -1) {
               --index;

               // forms opened above the closed one are closed with it
               while(index > closingIndex) {
                  DialogForm above = (DialogForm)this.openForms.get(index);
                  above.releaseKeyCodes();
                  above.dispose();
                  this.openForms.remove(above);
                  --index;
               }
            }

            // A form queued for closing but never opened is only disposed; this remove then finds
            // nothing.
            this.openForms.remove(closing);
         }

         this.pendingCloseForms.clear();
         // The topmost remaining form becomes active and is reattached and refreshed; with an
         // empty stack activeForm becomes null, which stops painting.
         this.activeForm = this.openForms.size() > 0 ? (DialogForm)this.openForms.get(this.openForms.size() - 1) : null;
         if (this.activeForm != null) {
            this.activeForm.attach(this.renderState);
            this.layoutRunner.execute();
            this.activeForm.refresh();
         }
      }

      if (this.pendingOpenForms.size() != 0) {
         // Each queued form is pushed and made active in queue order, so the last one queued ends
         // up on top; null entries are skipped.
         for(int i = 0; i < this.pendingOpenForms.size(); ++i) {
            DialogForm opening = (DialogForm)this.pendingOpenForms.get(i);
            if (opening != null) {
               this.openForms.add(opening);
               this.activeForm = opening;
               opening.bind(this.renderState);
               opening.attach(this.renderState);
               this.layoutRunner.execute();
            }
         }

         this.pendingOpenForms.clear();
      }

      if (this.openForms.size() != 0) {
         int clipX = g.getClipX();
         int clipY = g.getClipY();
         int clipWidth = g.getClipWidth();
         int clipHeight = g.getClipHeight();
         this.paintContext.setGraphics(g);
         // The paint context works with the graphics' current clip, so forms see the same clip
         // rectangle as the caller.
         this.paintContext.setClipRectangle(clipX, clipY, clipWidth, clipHeight);
         // Forms paint bottom to top, so later forms cover earlier ones; overlay, disposed and
         // hidden forms are left out.
         if (this.activeForm != null) {
            for(DialogForm form : (List<DialogForm>)this.openForms) {
               if (!form.getOverlay() && !form.isDisposed() && form.isVisible()) {
                  // A form paints at its own position.
                  g.translate(form.getX(), form.getY());
                  form.paint(this.paintContext);
                  // Undoing the translation restores the graphics origin for dispatchPaint and for
                  // the next form.
                  g.translate(-form.getX(), -form.getY());
                  this.layoutRunner.dispatchPaint(g, form);
               }
            }
         }

         MessagePool.getInstance().draw(g);
         if (this.pendingRunnableCount > 0) {
            // The list is swapped out before running, so tasks that call invokeLater land in the
            // new list for the next frame.
            List tasks = this.pendingRunnables;
            this.pendingRunnables = new ArrayList();
            this.pendingRunnableCount = 0;
            Iterator iterator = tasks.iterator();

            while(iterator.hasNext()) {
               Runnable task = (Runnable)iterator.next();
               task.run();
            }

            tasks.clear();
         }

         // Walking from the end lets remove(index) drop an entry without shifting the entries
         // still to visit.
         int index = this.mainloopRunnables.size();
         if (index > 0) {
            // runnables flagged by removeMainloopRunnable are disposed instead of run
            for(--index; index >= 0; --index) {
               RunnableBridge runnable = (RunnableBridge)this.mainloopRunnables.get(index);
               if (runnable.scheduled) {
                  runnable.release();
                  this.mainloopRunnables.remove(index);
               } else {
                  runnable.run();
               }
            }
         }
      }

   }

   /**
    * Does nothing without an active form; otherwise it hands UiEvent.DEFAULT to the active form's
    * addKeyListener.
    */
   public final void refreshActiveForm() {
      if (this.activeForm != null) {
         this.activeForm.addKeyListener(UiEvent.DEFAULT);
      }

   }

   public final DialogForm getActiveForm() {
      return this.activeForm;
   }

   public final MouseEventData getScreenMouseEventArgs() {
      return this.screenMouseArgs;
   }

   /**
    * Nothing happens without an active form. screenMouseArgs records every event, including
    * unknown types, while mouseEventArgs is reused for each form that is offered the event.
    */
   public final void dispatchMouseEvent(int eventType, int screenX, int screenY, int deltaX, int deltaY, int pointerId) {
      if (this.activeForm != null) {
         this.screenMouseArgs.setPositionAndType(screenX, screenY, eventType);
         switch(eventType) {
         case 0:
            this.pressedPointers.put(pointerId, new Waypoint(screenX, screenY));

            // topmost form first; stop unless the form lets the event pass through
            for(int index = this.openForms.size() - 1; index >= 0; --index) {
               DialogForm form = (DialogForm)this.openForms.get(index);
               if (!form.getOverlay()) {
                  this.mouseEventArgs.setPositionAndType(screenX, screenY, eventType);
                  boolean hit = form.handleMouseDown(this.mouseEventArgs, pointerId);
                  // Example: a hit on a form without mouse penetration stops here; a miss
                  // continues downward only if the form allows penetration outside its area.
                  if (hit && !form.isMousePenetrate() || !hit && !form.isMousePenetrateOutside()) {
                     break;
                  }
               }
            }
            break;
         case 1:
            // The release reaches every non-overlay form without stopping, so any form that took
            // the press also sees the release.
            this.pressedPointers.remove(pointerId);

            for(int index = this.openForms.size() - 1; index >= 0; --index) {
               DialogForm form = (DialogForm)this.openForms.get(index);
               if (!form.getOverlay()) {
                  this.mouseEventArgs.setPositionAndType(screenX, screenY, eventType);
                  form.handleMouseUp(this.mouseEventArgs, pointerId);
               }
            }
            break;
         case 2:
            // Moves count only between press and release of the same pointer. Movement is measured
            // from the press point: a press at (100, 50) and a move to (130, 40) give (30, -10),
            // while deltaX and deltaY pass through unchanged.
            Waypoint pos = (Waypoint)this.pressedPointers.get(pointerId);
            if (pos != null) {
               this.mouseEventArgs.setPositionAndType(screenX, screenY, eventType);
               int movementX = screenX - pos.getX();
               int movementY = screenY - pos.getY();

               for(int index = this.openForms.size() - 1; index >= 0; --index) {
                  DialogForm form = (DialogForm)this.openForms.get(index);
                  if (!form.getOverlay()) {
                     boolean hit = form.handleMouseMove(this.mouseEventArgs, pointerId, movementX, movementY, deltaX, deltaY);
                     if (hit && !form.isMousePenetrate() || !hit && !form.isMousePenetrateOutside()) {
                        break;
                     }
                  }
               }
            }
            break;
         default:
            break;
         }
      }

   }

   /**
    * Wires collaborators by type as they are announced; for the animation manager it loads a set
    * named by an AssetLoader string into the inherited atlas.
    */
   @Override
   public final void onNotify(Object component) {
      if (component instanceof ScriptHost) {
         this.scriptHost = (ScriptHost)component;
      } else if (component instanceof com.talvebex.matrix.ui.animation.AnimationManager) {
         StringBuilder builder = AssetLoader.toStringCaptureListener(AssetLoader.indexString(new StringBuilder(), (byte)7));
         this.atlas = ((com.talvebex.matrix.ui.animation.AnimationManager)component).loadSet(builder.toString());
      } else if (component instanceof ResourceCache) {
         this.resourceLoader = (ResourceCache)component;
      } else if (component instanceof ScriptManager) {
         this.layoutRunner = (ScriptManager)component;
      }

   }

   /**
    * Registers itself through the inherited register method.
    */
   @Override
   public final void initialize(GameEngine engine) {
      super.register(this);
   }

   /**
    * Afterwards the manager cannot be used: lists and collaborators are null and getInstance
    * throws. Open forms are disposed, but forms still queued for opening are only dropped.
    */
   @Override
   public final void dispose() {
      this.pendingRunnables.clear();
      this.pendingRunnables = null;
      this.renderState = null;
      this.screenMouseArgs = null;
      this.mouseEventArgs = null;
      this.paintContext.dispose();
      this.paintContext = null;
      this.atlas = null;
      Iterator iterator = this.openForms.iterator();

      while(iterator.hasNext()) {
         DialogForm form = (DialogForm)iterator.next();
         form.dispose();
      }

      this.openForms.clear();
      this.openForms = null;
      this.loadedAnimationIds.clear();
      this.loadedAnimationIds = null;
      this.pendingOpenForms.clear();
      this.pendingOpenForms = null;
      this.pendingCloseForms.clear();
      this.pendingCloseForms = null;
      this.pressedPointers.clear();
      this.pressedPointers = null;
      this.mainloopRunnables.clear();
      this.mainloopRunnables = null;
      this.scriptHost = null;
      this.layoutRunner = null;
      this.resourceLoader = null;
      if (this.namedCache != null) {
         this.namedCache.clear();
         this.namedCache = null;
      }

      instance = null;
      MessagePool.getInstance().dispose();
   }

   /**
    * Maps an item type byte to a new empty widget; codes 8 and any unlisted code yield null.
    */
   private static ThemedWidget createItem(byte itemType) {
      ThemedWidget widget;
      switch(itemType) {
      case 1:
         widget = new PlainItem();
         break;
      case 2:
         widget = new ImageItem();
         break;
      case 3:
         widget = new BaseForm();
         break;
      case 4:
         widget = new DialogForm();
         break;
      case 5:
         widget = new ControlGroup();
         break;
      case 6:
         widget = new ListItem();
         break;
      case 7:
         widget = new PlainButton();
         break;
      case 8:
      default:
         widget = null;
         break;
      case 9:
         widget = new CheckableItem();
         break;
      case 10:
         widget = new JoystickPad();
         break;
      case 11:
         widget = new RangeBar();
         break;
      case 12:
         widget = new RotatingSprite();
      }

      return widget;
   }

   /**
    * The array is kept as passed and applies only to the next createDialog call, since
    * readAnimationIds clears it.
    */
   public final void setDonotLoadAnimationIDs(short... ids) {
      this.donotLoadIds = ids;
   }

   /**
    * The asset holds a short count, that many animation id shorts, and one serialized item tree
    * whose root must be a DialogForm. Any failure, such as a missing asset, a malformed stream or
    * another root type, is printed and yields null. The stream is closed even when reading fails.
    */
   public final DialogForm createDialog(String path) {
      DialogForm dialogForm = null;

      try {
         StringBuilder sb = AssetLoader.formatString(new StringBuilder(), path);
         path = sb.toString();
         sb.delete(0, sb.length());
         DataInputStream in = new DataInputStream(AssetLoader.openStream(path));
         try {
            short[] animationIds = this.readAnimationIds(in);
            dialogForm = (DialogForm)readItem(in);
            dialogForm.setKeyCodes(animationIds);
         } finally {
            in.close();
         }
         dialogForm.setOnLoadListener(new OnLoadListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return dialogForm;
   }

   /**
    * Scans the block list linearly; with no list every id is allowed.
    */
   private boolean isAnimationAllowed(short id) {
      boolean allowed = true;
      if (this.donotLoadIds != null) {
         short[] blockedIds = this.donotLoadIds;

         for(short blockedId : blockedIds) {
            if (blockedId == id) {
               allowed = false;
               break;
            }
         }

         return allowed;
      } else {
         return allowed;
      }
   }

   /**
    * Example: count 3 with ids 5, 6, 7 and block list {6} returns {5, 7}; both paths add each
    * returned id to loadedAnimationIds once. A negative count throws, which createDialog turns
    * into a null result.
    */
   private short[] readAnimationIds(DataInputStream in) throws IOException {
      short count = in.readShort();
      List tempList = null;
      short[] allIds;
      // with a block list the ids are filtered through a temporary list first
      if (this.donotLoadIds == null) {
         allIds = new short[count];
      } else {
         tempList = new ArrayList(count);
         allIds = null;
      }

      for(short i = 0; i < count; i++) {
         short id = in.readShort();
         if (this.donotLoadIds == null) {
            allIds[i] = id;
            if (!this.loadedAnimationIds.contains(id)) {
               this.loadedAnimationIds.add(id);
            }
         } else if (this.isAnimationAllowed(id)) {
            tempList.add(id);
         }
      }

      if (tempList != null) {
         allIds = new short[tempList.size()];

         for(int i = 0; i < allIds.length; ++i) {
            short id = (Short)tempList.get(i);
            allIds[i] = id;
            if (!this.loadedAnimationIds.contains(id)) {
               this.loadedAnimationIds.add(id);
            }
         }

         tempList.clear();
      }

      // The whole accumulated id list is passed to the atlas each time, not just this dialog's
      // ids.
      this.atlas.loadSpriteList(AssetLoader.strings[7], this.loadedAnimationIds);
      this.donotLoadIds = null;
      return allIds;
   }

   /**
    * Records the id the way readAnimationIds does, so releaseAnimationId can later drop it, and
    * then loads it through the superclass.
    */
   @Override
   public final boolean loadAnimation(short animationId) {
      if (!this.loadedAnimationIds.contains(animationId)) {
         this.loadedAnimationIds.add(animationId);
      }

      return super.addAnimation(AssetLoader.strings[7], animationId);
   }

   /**
    * Reads the type byte, builds the matching widget, and returns what that widget's readFrom
    * gives back after reading the rest of its data.
    */
   public static ThemedWidget readItem(DataInputStream in) throws IOException {
      return createItem(in.readByte()).readFrom(in);
   }

   /**
    * The pair listener is optional. When startAnimation returns false, the acquired resource is
    * released here; otherwise it stays with the widget.
    */
   public final void attachItem(String name, ThemedWidget widget, int offsetX, int offsetY, boolean loop, String pairName) {
      Drawable resource = this.resourceLoader.acquireByName(name);
      PairListener pair = null;
      if (pairName != null) {
         if (this.namedCache == null) {
            this.namedCache = new Hashtable();
         }

         pair = (PairListener)this.namedCache.get(pairName);
         if (pair == null) {
            pair = new PairBridge(this.scriptHost, pairName);
            this.namedCache.put(pairName, pair);
         }
      }

      if (!widget.startAnimation(resource, offsetX, offsetY, loop, pair)) {
         resource.release();
      }

   }

   /**
    * Unlike attachItem, this uses getByName and releases nothing.
    */
   public final void bindItem(String name, ThemedWidget widget) {
      widget.setAnimation(this.resourceLoader.getByName(name));
   }

   /**
    * Each of these factories wraps the current scriptHost and the given name in a new bridge; the
    * WithOwner variants also pass an owner object. scriptHost is null until onNotify supplies it.
    */
   public final ObjectSelectBridge newWidget(String name) {
      return new ObjectSelectBridge(this.scriptHost, name);
   }

   public final ObjectSpriteBridge newContainer(String name) {
      return new ObjectSpriteBridge(this.scriptHost, name);
   }

   public final ObjectResultBridge newSprite(String name) {
      return new ObjectResultBridge(this.scriptHost, name);
   }

   public final ReflectiveLinkBridge newTextLabel(String name) {
      return new ReflectiveLinkBridge(this.scriptHost, null, name);
   }

   public final ReflectiveLinkBridge newTextLabelWithOwner(Object owner, String name) {
      return new ReflectiveLinkBridge(this.scriptHost, owner, name);
   }

   public final ObjectMethodBridge newProgressBar(String name) {
      return new ObjectMethodBridge(this.scriptHost, name);
   }

   public final ObjectLinkBridge newScrollBar(String name) {
      return new ObjectLinkBridge(this.scriptHost, name);
   }

   public final ReflectiveEventBridge newImageButton(String name) {
      return new ReflectiveEventBridge(this.scriptHost, null, name);
   }

   public final ReflectiveEventBridge newImageButtonWithOwner(Object owner, String name) {
      return new ReflectiveEventBridge(this.scriptHost, owner, name);
   }

   public final ObjectUpdateBridge newSlider(String name) {
      return new ObjectUpdateBridge(this.scriptHost, name);
   }

   public final ObjectCallbackBridge newGroup(String name) {
      return new ObjectCallbackBridge(this.scriptHost, name);
   }

   public final ObjectEventBridge newTimer(String name) {
      return new ObjectEventBridge(this.scriptHost, name);
   }

   public final ObjectDataBridge newTreeView(String name) {
      return new ObjectDataBridge(this.scriptHost, name);
   }

   public final ObjectListItemBridge newCanvas(String name) {
      return new ObjectListItemBridge(this.scriptHost, name);
   }
}
