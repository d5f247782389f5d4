/*
 * Keeps every timer by id and advances them from tick, which polls at most every 200 ms and calls
 * fire on each timer whose update reports expiry. The static instance is the most recently
 * constructed manager, and TimerStore reaches it through getInstance. initialize creates the maps
 * and the store, so it must run before any other method. onNotify supplies the ScriptHost that
 * backs listener sources, which are cached per name.
 */
package com.talvebex.matrix.ui.timer;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.bridge.types.IndexedCallbackBridge;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class TimerManager extends AnimationBase {
   private static TimerManager instance;
   private Hashtable sources;
   private Map timers;
   private long lastUpdate;
   private ScriptHost sourceFactory;
   private TimerStore store;

   public TimerManager() {
      instance = this;
   }

   public static TimerManager getInstance() {
      return instance;
   }

   public final Map getTimers() {
      return this.timers;
   }

   public Timer getTimer(int id) {
      return (Timer)this.timers.get(id);
   }

   public Timer create(int id, int seconds, boolean restartOnExpire, String sourceName) {
      return this.add(id, seconds, restartOnExpire, 0, System.currentTimeMillis(), sourceName);
   }

   /**
    * An existing id wins: the stored timer is returned unchanged and the other arguments are
    * ignored.
    */
   public final Timer add(int id, int seconds, boolean restartOnExpire, int value, long startTime, String sourceName) {
      Timer timer = (Timer)this.timers.get(id);
      if (timer == null) {
         timer = new Timer(this, id, seconds, restartOnExpire, value, startTime, sourceName);
         this.timers.put(id, timer);
      }

      return timer;
   }

   public void remove(int id) {
      Timer timer = (Timer)this.timers.remove(id);
      if (timer != null) {
         timer.dispose();
      }

   }

   public final void clearAll() {
      Iterator it = this.timers.entrySet().iterator();

      // Each timer is disposed before the map is emptied, so a reference still held elsewhere no
      // longer reaches its listener.
      while(it.hasNext()) {
         ((Timer)((Entry)it.next()).getValue()).dispose();
      }

      this.timers.clear();
   }

   // Updates running timers at most every 200 ms.
   public final void tick() {
      if (System.currentTimeMillis() - this.lastUpdate >= 200L) {
         if (this.timers.size() > 0) {
            // The map is a ConcurrentHashMap, whose iterator tolerates timers being added or
            // removed while listeners run in fire.
            Iterator it = this.timers.entrySet().iterator();

            while(it.hasNext()) {
               Timer timer = (Timer)((Entry)it.next()).getValue();
               if (!timer.isStopped()) {
                  switch(timer.update()) {
                  case 1:
                     timer.fire();
                     break;
                  case 2:
                     timer.fire();
                  }
               }
            }
         }

         // Stamped after the pass, so the 200 ms gap counts from the end of the last update.
         this.lastUpdate = System.currentTimeMillis();
      }

   }

   @Override
   public final void onNotify(Object factory) {
      if (factory instanceof ScriptHost) {
         this.sourceFactory = (ScriptHost)factory;
      }

   }

   public void save() {
      this.store.saveRecord();
   }

   @Override
   public final void initialize(GameEngine engine) {
      this.lastUpdate = System.currentTimeMillis();
      // The timers map is created before the store, because TimerStore reads and fills it through
      // getInstance.
      this.timers = new ConcurrentHashMap();
      this.sources = new Hashtable();
      this.store = new TimerStore();
   }

   public final IndexedCallbackBridge getSource(String name) {
      IndexedCallbackBridge source = (IndexedCallbackBridge)this.sources.get(name);
      if (source == null) {
         source = new IndexedCallbackBridge(this.sourceFactory, name);
         this.sources.put(name, source);
      }

      return source;
   }

   @Override
   public final void dispose() {
      // Saved before clearAll, which disposes and removes every timer; saving afterwards would
      // write an empty record.
      this.store.saveRecord();
      this.clearAll();
      this.timers = null;
      this.sourceFactory = null;
      this.sources.clear();
      this.sources = null;
      if (this.store != null) {
         this.store.dispose();
         this.store = null;
      }

   }
}
