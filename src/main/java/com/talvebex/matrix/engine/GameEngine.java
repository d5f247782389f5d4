/*
 * Runs an Android 2D game: it builds the engine's components, drives each frame, routes input, and
 * forwards script calls to the host application. The constructor sets the frame delay and starts
 * the runtime clock. initialize must run before most other methods. It fills the component array,
 * takes typed views from fixed slots, runs the script entry function and creates the twelve phase
 * objects. Each frame, gamePaint updates and draws the current phase, then drawFrame updates the
 * UI and timers and sleeps out the rest of the frame delay. Pointer input is scaled from screen to
 * virtual coordinates before the UI manager gets it. Game loads run on new threads or post result
 * runnables through the application, and release tears everything down in a fixed order.
 */
package com.talvebex.matrix.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvebex.matrix.debug.DebugFlags;
import com.talvebex.matrix.dialog.view.AbstractPhase;
import com.talvebex.matrix.dialog.view.ActionStep;
import com.talvebex.matrix.dialog.view.BoardPanel;
import com.talvebex.matrix.dialog.view.DelayPhase;
import com.talvebex.matrix.dialog.view.ItemDialog;
import com.talvebex.matrix.dialog.view.ItemSlotDialog;
import com.talvebex.matrix.dialog.view.ListenerHost;
import com.talvebex.matrix.dialog.view.MovePhase;
import com.talvebex.matrix.dialog.view.PageDialog;
import com.talvebex.matrix.dialog.view.PlayingPhase;
import com.talvebex.matrix.dialog.view.SpawnPhase;
import com.talvebex.matrix.dialog.view.StepPhase;
import com.talvebex.matrix.dialog.view.TweenPhase;
import com.talvebex.matrix.components.ClassIdFactory;
import com.talvebex.matrix.components.ClassRegistry;
import com.talvebex.matrix.components.ComponentFactory;
import com.talvebex.matrix.components.ComponentGraphBuilder;
import com.talvebex.matrix.game.KeyCodeMap;
import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.record.PersistentRecord;
import com.talvebex.matrix.runtime.EngineSettings;
import com.talvebex.matrix.runtime.GameRuntime;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.script.ScriptEngine;
import com.talvebex.matrix.PoUV.R6K.rule.RuleFilter;
import com.talvebex.matrix.ui.listeners.ScriptManager;
import com.talvebex.matrix.animation.update.Updater;
import com.talvebex.matrix.scene.GameScene;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.PoUV.scene.Scene;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.bridge.BridgeFactory;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.bridge.types.EventCallbacks;
import com.talvebex.matrix.script.bridge.types.IntCallbackSet;
import com.talvebex.matrix.script.bridge.types.IntIntObjectBridge;
import com.talvebex.matrix.display.binding.BindingGroup;
import com.talvebex.matrix.display.binding.DigitalTextBinding;
import com.talvebex.matrix.display.binding.TextBinding;
import com.talvebex.matrix.display.binding.TimedValueBinding;
import com.talvebex.matrix.localization.LocalizedStrings;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.ui.timer.TimerManager;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.ThemedWidget;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.MessagePool;
import com.talvebex.matrix.ui.widget.PlainItem;
import com.talvebex.matrix.ui.widget.RangeBar;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.platform.app.WebViewController;
import com.talvebex.platform.billing.BillingCallback;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.core.Paint;
import com.talvebex.platform.results.ResultListener;
import com.talvebex.platform.results.FloatArrayListener;
import com.talvebex.queues.entry.Application;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.RecordStorage;
import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.ItemEventHandler;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;
import com.talvebex.zwo.ui.ShapeRenderer;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.zwo.ui.ScrollEvent;
import com.talvebex.zwo.ui.UiEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The core game engine that manages game state, rendering and logic.
 */
public class GameEngine implements RefreshListener {

	/** The main application entry point. */
	Application application;
	/** Dispatcher for handling mouse and touch events. */
	MouseEventData eventDispatcher = new MouseEventData();

	Runnable resumeRunnable = new LoseNotifyTask(this);
	Runnable loadRunnable = new OutcomeNotifyOneTask(this);
	/** Runnable for success loading scene. */
	private Runnable loadSuccessRunnable = new WinNotifyTask(this);
	/** Runnable for failed loading scene. */
	Runnable loadFailureRunnable = new FinishTask(this);

	/** Delay per frame in milliseconds. */
	private int frameDelay;
	/** Screen size. */
	private int screenWidth, screenHeight;
	/** Virtual screen size. */
	private int virtualWidth, virtualHeight;
	/** Last touch coordinates. */
	private int lastTouchX, lastTouchY;
	/** Scale factor. */
	private float scaleX, scaleY;

	/**  Implementations of component. */
	private UiManager uiAddin;
	/**
	 * Typed views of entries in addins, assigned by fixed index in initialize; they stay null
	 * until initialize has run, so getters and delegating methods called earlier see null.
	 */
	private ScriptEngine scriptAddin;
	private ScriptManager guideAddin;
	private TimerManager timerAddin;
	Scene sceneAddin;
	private GameScene renderState;
	private LocalizedStrings textAddin;
	private ScriptHost jsEngine;
	private Updater netAddin;
	/** The components GameEngine requests. */
	private AnimationBase[] addins;
	/**
	 * Built in initialize over jsEngine; it wraps script function names as platform callbacks for
	 * sensors, exit, billing, dialogs and ranking calls.
	 */
	protected BridgeFactory jsBridge;

	/**
	 * Phase objects indexed by id in the order of the class array in initialize: 0 PlayingPhase, 1
	 * StepPhase, 9 PageDialog, 10 ItemDialog, 11 ItemSlotDialog and so on; several methods cast
	 * fixed indexes, so that order must not change.
	 */
	private AbstractPhase[] scenes;
	/**
	 * Index into scenes of the phase being updated and drawn; it starts at 0 and is changed only
	 * through switchScene.
	 */
	int currentScene;
	/**
	 * Phase that was current before switchToStepPhase moved to phase 1.
	 */
	public int lastScene;
	private int previousScene;
	private int nextScene;

	/**
	 * When true, gamePaint skips the regular update of the current phase but still draws it; every
	 * load method sets it back to false before starting.
	 */
	private boolean paused;
	/**
	 * Incremented once per gamePaint call, whether or not the game is paused.
	 */
	public int frameCount = 0;

	private GameDataBase gameDataAddin;
	/**
	 * Record ids passed as the first argument of loadRecord and saveRecord for the system-variable
	 * record and the game archive; both start at 0.
	 */
	private short superSystemVariatesRecordId = 0;
	short gameArchiveRecordId = 0;
	
	/**
	 * Created in initialize; its record is saved by release and saveRuntime, so it is null before
	 * initialize.
	 */
	private RuntimeRecordStore sceneSwitcher;

	/**
	 * switchGameLoad and switchSceneLoad set this to 2 before loading; other values come only from
	 * setGameLoadType.
	 */
	private byte gameLoadType;
	/**
	 * -1 in both angle fields means no angle; setAngleInRadians keeps the two in step, and the
	 * static clear helpers reset each one separately.
	 */
	short angleInDegrees = -1;
	double angleInRadians = -1;
	/**
	 * Created by setJsNotifyUpdateUIEventHandler; only addUpdateUIHandler checks it for null, so
	 * the other binding methods need that setter to have run first.
	 */
	private BindingGroup updateUIHandler;
	private BillingCallback chargeCallback;
	/**
	 * Each listener gets initRecord when the game archive record id changes.
	 */
	private List archiveListeners = new ArrayList<>();
	
	/**
	 * Time at which drawFrame finished its wait; hasFrameTime and the next drawFrame measure
	 * elapsed time from it.
	 */
	private long lastFrameTime;

	/**
	 * Resets the engine's degree angle to the -1 sentinel and returns that same value, so a caller
	 * can use the reset as an expression.
	 */
	static short clearAngleInDegrees(GameEngine engine) {
		engine.angleInDegrees = -1;
		return -1;
	}

	/**
	 * Same as the degree helper for the radian field: stores -1.0 and returns it.
	 */
	static double clearAngleInRadians(GameEngine engine) {
		engine.angleInRadians = -1.0;
		return -1.0;
	}

	/**
	 * switch to the step phase, remembering the current phase
	 * @param engine the engine
	 */
	static void switchToStepPhase(GameEngine engine) {
		// Does nothing when phase 1 is already current, so lastScene is never overwritten with 1
		// and keeps the phase to return to.
		if(engine.currentScene != 1) {
			engine.lastScene = engine.currentScene;
			engine.switchScene(1);
		}
	}

	/**
	 * enter a scene and focus it on the current actor
	 * @param engine the engine
	 * @param sceneId map id
	 * @param sceneFlags scene load flags
	 * @param full if set true, temporal actors in other scenes will be unload
	 * @param handler load handler. may be null.
	 * @param scale scene scale
	 * @return true if the scene was entered
	 */
	static boolean enterScene(GameEngine engine, int sceneId, int sceneFlags, boolean full,
							  Interpolatable handler, float scale) {
		// loadScene returns null on failure and then leaves everything untouched; on success it
		// has already switched to phase 0 before the focus steps below.
		MapLayer scene = engine.loadScene(sceneId, full, handler, scale);
		boolean entered;
		if(scene != null) {
			// The flags select an object in the new scene, focus moves to the current actor,
			// updateFocus reports the change, and the tile cache is cleared so stale tiles from
			// the old map aren't reused.
			scene.selectObject(sceneFlags);
			scene.setFocus(MapLayer.getCurrentObject());
			scene.updateFocus();
			TileMap.clearCache();
			entered = true;
		} else {
			entered = false;
		}
		return entered;
	}

	/**
	 * Creates a new GameEngine instance.
	 */
	public GameEngine() {

		// set frame delay
		setFps(60);

		// start public timer
		GameRuntime.start();

		// Installs a fresh key code map in the global engine settings, once per engine
		// construction.
		EngineSettings.setKeyCodeMap(new KeyCodeMap());

		System.out.println("QuickDevelop2D Engine, "+getVersion());
	}

	/**
	 * set the application
	 * @param application the {@link com.talvebex.queues.entry.Application} instance
	 */
	public final void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * get the application
	 * @return the {@link com.talvebex.queues.entry.Application} instance
	 */
	public Application getApplication() {
		return application;
	}

	/**
	 * Set expected FPS for GameEngine
	 * @param fps the expected fps
	 */
	public void setFps(int fps) {
		// Values of zero or below are ignored and the previous delay stays. Integer division
		// truncates: 60 gives 16 ms, about 62.5 real frames per second, and anything above 1000
		// gives 0 ms, so drawFrame never sleeps.
		if(fps > 0) {
			frameDelay = 1000/fps;
			EngineSettings.setFrameDelay(frameDelay);
		}
	}

	/**
	 * initialize GameEngine
	 * @param screenWidth the real screen width
	 * @param screenHeight the real screen height
	 * @param virtualWidth the virtual screen width
	 * @param virtualHeight the virtual screen height
	 */
	public final void initialize(int screenWidth, int screenHeight,
								 int virtualWidth, int virtualHeight) {

		// initialize GameEngine states
		sceneSwitcher = new RuntimeRecordStore(this);
		// Physical and virtual sizes are stored together because the scale factors below depend on
		// both.
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;

		// Scale maps screen pixels to virtual units: virtual width 960 on a 1920 screen gives 0.5,
		// so a touch at x 1000 becomes 500. A zero screen size gives an infinite factor, which is
		// why the pointer methods check for zero first.
		this.scaleX = (float)this.virtualWidth / this.screenWidth;
		this.scaleY = (float)this.virtualHeight / this.screenHeight;

		// build components
		ComponentGraphBuilder builder;
		builder = new ComponentGraphBuilder();
		// The builder's array is handed back to it, then every non-null slot is initialized with
		// this engine before the builder is released at the end of the loop.
		addins = builder.getAnimations();
		builder.setAnimations(addins);

		// initialize addins
		for(int i=0; i<addins.length; i++) {
			if(addins[i] != null)
				addins[i].initialize(this);
		}

		builder.release();

		// Slot indexes are fixed: 14 is cast to GameScene, 0 to LocalizedStrings and 6 to Scene; a
		// builder with a different order fails here with a ClassCastException.
		renderState = (GameScene) addins[14];

		textAddin = (LocalizedStrings) addins[0];

		// The scene addin receives its actor factory, and slot 7 receives a component factory,
		// before any scene can be loaded.
		sceneAddin = (Scene) addins[6];

		// set addin factory
		sceneAddin.setActorFactory(ClassIdFactory.create());
		((com.talvebex.matrix.conditions.ScriptManager) addins[7]).setFactory(new ComponentFactory());

		// The script engine is configured with a rule filter, a node registry and an action
		// callback bound to this engine before the script entry point runs.
		scriptAddin = (ScriptEngine) addins[5];

		ScriptEngine scriptEngine = this.scriptAddin;
		scriptEngine.setFilter(new RuleFilter());
		scriptEngine.setNodeFactory(new ClassRegistry());
		scriptEngine.setCallback(new ActionCallback(this));

		uiAddin = (UiManager) addins[2];
		guideAddin = (ScriptManager) addins[13];
		timerAddin = (TimerManager) addins[15];
		gameDataAddin = (GameDataBase) addins[4];

		// The bridge factory exists before hs_main runs with this engine as its argument, so the
		// script can register callbacks during startup. netAddin and scenes are still unset at
		// that point, so methods that use them can't work from inside hs_main. Any exception is
		// printed and initialization carries on.
		jsEngine = (ScriptHost) addins[10];
		this.jsBridge = new BridgeFactory(this.jsEngine);
		try {
			this.jsEngine.callFunction("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		netAddin = (Updater) addins[11];

		// Phases are created through their no-argument constructors by reflection. An exception is
		// printed and stops the loop, so the entries from the failing one onward stay null.
		try {
			Class[] cls = new Class[] {PlayingPhase.class, StepPhase.class, ActionStep.class,
										MovePhase.class, BoardPanel.class, TweenPhase.class, SpawnPhase.class,
										DelayPhase.class, ListenerHost.class, PageDialog.class, ItemDialog.class, ItemSlotDialog.class};
			// The array length follows the class list, which gives twelve phases.
			scenes = new AbstractPhase[cls.length];
			for(int i=0; i<scenes.length; i++) {
				scenes[i] = (AbstractPhase) cls[i].newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Loads the system-variable record for the current id, 0 unless it was set earlier, with
		// archive index -1.
		sceneAddin.getSceneController()
				.loadRecord(superSystemVariatesRecordId, -1, ".v0002.ssv");
	}

	/**
	 * Sets the canvas size
	 * @param screenWidth new width
	 * @param screenHeight new height
	 */
	public final void setScreenSize(int screenWidth, int screenHeight) {
		// Only the physical size changes; the virtual size stays, and both scale factors are
		// recomputed from it.
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		this.scaleX = (float)this.virtualWidth / this.screenWidth;
		this.scaleY = (float)this.virtualHeight / this.screenHeight;
	}

	public int getVirtualWidth() {
		return virtualWidth;
	}

	public int getVirtualHeight() {
		return virtualHeight;
	}

	/**
	 * Read from the application each time rather than from the stored screen size, so it can
	 * differ from the size last given to setScreenSize.
	 */
	public int getDeviceWidth() {
		return application.getScreenWidth();
	}

	public int getDeviceHeight() {
		return application.getScreenHeight();
	}

	/**
	 * add a game archive listener
	 * @param listener the listener
	 */
	public final void addArchiveListener(PersistentRecord listener) {
		archiveListeners.add(listener);
	}

	/**
	 * set game load type
	 * @param type the load type
	 */
	public void setGameLoadType(byte type) {
		gameLoadType = type;
	}

	/**
	 * get game load type
	 * @return the load type
	 */
	public byte getGameLoadType() {
		return gameLoadType;
	}

	/**
	 * load a new game
	 * @param sceneId scene id
	 */
	public void newGameLoad(int sceneId) {
		// Uses the scene addin's current flag value as the load flags.
		newGameLoad(sceneId , sceneAddin.getSceneFlagsValue());
	}

	/**
	 * load a new game
	 * @param sceneId scene id
	 * @param sceneFlags scene load flags
	 */
	public void newGameLoad(int sceneId , int sceneFlags) {
		// first resume it
		paused = false;

		// then fire runnable
		new Thread(new CheckAndAdvanceTask(this, sceneId, sceneFlags)).start();
	}

	/**
	 * continue game load
	 */
	public void continueGameLoad() {
		// -1 is passed as the position.
		continueGameLoad(-1);
	}

	/**
	 * Same pattern as newGameLoad: unpause, then FileCheckTask runs on a new thread with the given
	 * position.
	 */
	public void continueGameLoad(int pos) {
		// first resume it
		paused = false;

		// then fire runnable
		new Thread(new FileCheckTask(this, pos)).start();
	}

	public void switchGameLoad(int sceneId, short x, short y, byte flags) {
		// first resume it
		paused = false;

		// The current index and load type 2 are set synchronously, so they are already in place
		// when the loader thread starts.
		sceneAddin.setCurrentIndex(sceneId);
		this.setGameLoadType((byte) 2);

		// then fire runnable
		new Thread(new DeferredCallTask(this, sceneId, x, y, flags)).start();
	}

	/**
	 * load a game archive and load specific map
	 * @param sceneId scene id
	 * @param x actor position x
	 * @param y actor position y
	 * @param flags actor flags
	 */
	public final void loadGameArchive(int sceneId, short x,
									  short y, byte flags) {
		// resume it
		paused = false;

		// Stops the runtime clock, which this method does not restart. The player object is
		// fetched before loadScene so that the same actor receives the new position and flag.
		// jsGameLoadHandler is null unless setJsGameLoadEventHandler was called.
		GameRuntime.stop();
		// get player actor and initialize it's new location
		GameActor player = MapLayer.getCurrentObject();
		MapLayer scene = loadScene(sceneId, false, jsGameLoadHandler, 1.0f);
		if(scene != null) {

			scene.setFocus(MapLayer.getCurrentObject());
			// After focusing, the player is moved and flagged, then reset, prepare and finish run
			// in that order before updateFocus reports the change.
			player.setPosition(x, y);
			player.setFlag(flags, true);
			player.reset();
			player.prepare();
			player.finish();

			// report scene changed
			scene.updateFocus();

			TileMap.clearCache();

			// The outcome goes back through application.post in both cases: success or failure
			// runnable.
			application.post(loadSuccessRunnable);
		} else
			application.post(loadFailureRunnable);
	}

	/**
	 * The index and load type are set first. Then a dialog named after dialogId plus ".u" (3 gives
	 * "3.u") is shown; its on-show event carries the load arguments. The game dialog is hidden
	 * last.
	 */
	public void switchSceneLoad(int sceneId, short x, short y, byte flags, int dialogId) {
		sceneAddin.setCurrentIndex(sceneId);
		this.setGameLoadType((byte) 2);

		DialogForm dialog = UiManager.getInstance().createDialog(dialogId + ".u");
		dialog.setOnShow(new DelayedActionEvent(this, sceneId, x, y, flags));
		dialog.showDialog();

		this.gameDialog.hide();
	}

	/**
	 * reset actors
	 * @param full if set true, scene-temporary actors are reset too
	 */
	private void refreshActors(boolean full) {
		// Resets system variables by kind: kinds 2 and 5 are always reset, kinds 1 and 4 only when
		// full is true, and any other kind is skipped. For example, full false with kind 4 reaches
		// continue and is left as is.
		StreamReadable[] vars = ((GameDataBase) addins[4])
				.getSystemVariates();

		for(StreamReadable readable : vars) {
			SystemVariable sysVar = (SystemVariable) readable;
			switch(sysVar.getKind()) {
				case 1:
				case 4:
					if(full)
						break;
					else
						continue;
				case 2:
				case 5:
					break;
				default:
					continue;
			}

			// reset it
			sysVar.reset();
		}
	}

	/**
	 * enter a new scene
	 * @param sceneId map id
	 * @param full if set true, temporal actors in other scenes will be unload
	 * @param jsHandler load handler. may be null.
	 * @param scale scene scale
	 * @return new scene
	 */
	private MapLayer loadScene(final int sceneId, boolean full,
							   Interpolatable jsHandler, float scale) {
		// enter new scene
		MapLayer scene = sceneAddin.transitionTo(sceneId, jsHandler, scale);
		// On success the scene is sized to the virtual screen and the render state resumed.
		// Variables are refreshed and every phase receives the new controller. Only then is phase
		// 0 switched in, so its init already sees the new scene.
		if(scene != null) {
			scene.getScene().setSize(virtualWidth, virtualHeight);

			// reset render state
			renderState.resume();

			// refresh actors
			refreshActors(full);

			// set new controller of scene for scenes
			setControllerForAll(scene);

			// Switch to default scene
			switchScene(0);
		}

		return scene;
	}

	/**
	 * set scene controller for all scenes
	 * @param scene scene controller
	 */
	private void setControllerForAll(MapLayer scene) {
		// Every phase entry is called, so this requires all twelve phases to have been created.
		for(int i=0;i<scenes.length;i++)
			scenes[i].setController(scene);
	}

	/**
	 * dispatch current scene draw
	 * @param source paint source
	 * @param e GameEngine event
	 */
	public void gamePaint(Object source, PaintContext e) {
		// Each call ticks the runtime clock once before any phase update.
		Graphics g = e.getGraphics();

		// update game runtime
		GameRuntime.tick();

		int lScene = currentScene;
		AbstractPhase scene = scenes[currentScene];

		// If the render state still reports recording after stopRecording, recording is restarted
		// after drawing, inside a save/restore pair on the graphics.
		renderState.stopRecording();
		boolean recording = renderState.isRecording();

		// dispatch event
		frameCount++;
		// A pause only suppresses this first update; the loop below still updates any phase
		// switched in.
		if(!paused)
			scene.update();
		// Repeats while an update switched phase, so a phase entered during this frame gets its
		// first update before it is drawn. For example, phase 0 calling switchScene(1) leads to
		// phase 1 being updated and then drawn. The loop only ends when an update leaves the phase
		// unchanged.
		while(lScene != currentScene) {
			// update the newly switched scene
			lScene = currentScene;
			scene = scenes[currentScene];
			scene.update();
		}

		// Only the phase current after all updates draws this frame.
		scene.dispatch(g);

		// restore render state
		if(recording) {
			g.save();
			renderState.startRecording();
			g.restore();
		}

	}

	/**
	 * Whether the current frame still has time left of its frame delay.
	 */
	public final boolean hasFrameTime() {
		// True while less than frameDelay milliseconds have passed since drawFrame last finished.
		return System.currentTimeMillis() - lastFrameTime < frameDelay;
	}

	/**
	 * dispatch UI layer event
	 * @param g graphics to be draw
	 */
	public final void drawFrame(Graphics g) {
		// update ui
		uiAddin.onFrame(g);

		// Timers tick once per drawFrame, and the runtime counter read by getRuntime is
		// incremented here too.
		timerAddin.tick();

		// update public timer
		runtime++;

		// wait for the rest of the frame delay
		long ms = System.currentTimeMillis() - lastFrameTime;
		// Sleeps out what remains of the frame: with a 16 ms delay and 5 ms elapsed it sleeps 11
		// ms; at 16 ms or more it doesn't sleep. An interrupt is printed and the frame continues.
		long delay = frameDelay - ms;
		if(delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Taken after the sleep, so the next frame's budget starts from the end of this wait.
		lastFrameTime = System.currentTimeMillis();

		// if we have to show FPS then do it
		if(DebugFlags.showFps) {
			// print fps

			Paint paint = g.getPaint();
			// The FPS text is drawn at the horizontal middle of the virtual screen, at the top.
			paint.setTextSize(30);
			paint.setScale(1.0f, 1.0f);
			g.setPaint(paint);
			g.setColor(0xFFFF0000);
			g.drawString("fps=" + Application.getFps(), virtualWidth>>1, 0,
					17);
		}
	}

	/**
	 * Switches the current scene, if the argument scene ID exists
	 * @param id the given scene's ID to switch. If this ID exists in program's scene ID set,
	 * 					the operation will be successful.
	 */
	public final void switchScene(int id) {
		// A no-op until initialize has created the phases. The old phase's exit runs before the
		// new one's init, and currentScene changes only after init, so during init it still holds
		// the old id. Switching to the current id exits and re-inits the same phase. The id is not
		// range-checked.
		if (scenes != null) {
			// get previous scene's ID
			previousScene = currentScene;
			// exit current scene
			scenes[previousScene].exit();
			// assign next scene
			nextScene = id;
			// call next scene's init() method for initializing new scene.
			scenes[nextScene].init();
			// set new ID as current ID
			currentScene = nextScene;
		}
	}

	/**
	 * get a scene
	 * @param id scene ID
	 * @return the scene instance
	 */
	public final AbstractPhase getScene(int id) {
		// No range check; an id outside 0 to 11 throws.
		return scenes[id];
	}

	/**
	 * release resources
	 */
	@Override
	public void release() {

		// The runtime record is saved before its store is released. Each block checks for null, so
		// a second call to release does almost nothing.
		if(sceneSwitcher != null) {
			sceneSwitcher.saveRecord();
			sceneSwitcher.release();
			sceneSwitcher = null;
		}

		stringTable = null;
		gameDialog = null;
		renderState = null;
		eventDispatcher = null;

		// Phases are released before addins, each in index order, and every slot is nulled after
		// its release.
		if(scenes != null) {
			for(int i=0; i<scenes.length; i++) {
				if(scenes[i] != null) {
					scenes[i].release();
					scenes[i] = null;
				}
			}
			scenes = null;
		}

		if(addins != null) {
			for(int i=0; i<addins.length; i++) {
				if(addins[i] != null) {
					addins[i].release();
					addins[i] = null;
				}
			}
			addins = null;
		}

		chargeCallback = null;

		if(jsGameLoadHandler != null) {
			jsGameLoadHandler.release();
			jsGameLoadHandler = null;
		}

		if(updateUIHandler != null) {
			updateUIHandler.dispose();
			updateUIHandler = null;
		}

		if(jsBridge != null) {
			jsBridge.release();
			jsBridge = null;
		}

		if(archiveListeners != null) {
			archiveListeners.clear();
			archiveListeners = null;
		}
	}

	/**
	 * Raw slot access with no range check; an entry is null after release.
	 */
	public final AnimationBase getAddin(int id) {
		return addins[id];
	}

	/**
	 *
	 * @return true if GameEngine is running on first scene.
	 */
	public final boolean isOnFirstScene() {
		// Phase 0 is the one loadScene switches to after each load.
		return currentScene == 0;
	}

	public final MouseEventData getEventDispatcher() {
		return eventDispatcher;
	}

	public final void pointerDown(int x, int y, int id) {
		// Input is ignored until a nonzero screen size and the UI manager exist. The raw
		// coordinates are stored before scaling because pointerMove computes its deltas in screen
		// pixels. Event type 0 is sent.
		if(screenWidth != 0 && screenHeight != 0) {
			// store last touch point
			if(uiAddin != null) {
				lastTouchX = x;
				lastTouchY = y;

				x = (int) (x * scaleX);
				y = (int) (y * scaleY);

				// dispatch touch event
				uiAddin.dispatchMouseEvent(0,
						x, y, 0, 0, id);
			}
		}
	}

	/**
	 * Sends event type 1 with scaled coordinates. It doesn't update the last touch point, so a
	 * later move measures from the last down or move.
	 */
	public final void pointerUp(int x, int y, int id) {
		if(screenWidth != 0 && screenHeight != 0) {
			if(uiAddin != null) {
				x = (int) (x * scaleX);
				y = (int) (y * scaleY);

				uiAddin.dispatchMouseEvent(1,
						x, y, 0, 0, id);
			}
		}
	}

	public final void pointerMove(int x, int y, int pid) {
		if(screenWidth != 0 && screenHeight != 0) {
			if(uiAddin != null) {
				// calculate x, y delta
				float dx = (x - lastTouchX) * scaleX;
				float dy = (y - lastTouchY) * scaleY;
				lastTouchX = x;
				lastTouchY = y;

				// calculate real x, y position
				x = (int)(x * scaleX);
				y = (int)(y * scaleY);

				// dispatch move event
				uiAddin.dispatchMouseEvent(2,
						x, y, (int)dx, (int)dy, pid);
			}
		}
	}

	/**
	 * All four values are scaled, then truncated to int, and sent as event type 6 with pointer id
	 * 0.
	 */
	public final void sendRectEvent(float tlx, float tly,
									float dx, float dy) {
		if(screenWidth != 0 && screenHeight != 0) {
			if(uiAddin != null) {
				tlx *= scaleX;
				tly *= scaleY;
				dx *= scaleX;
				dy *= scaleY;
				uiAddin.dispatchMouseEvent(6,
						(int)tlx, (int)tly, (int)dx, (int)dy, 0);
			}
		}
	}

	/**
	 * Handles key pressed events.
	 * @param keyCode the key code
	 */
	public void keyPressed(int keyCode) {
		// The runtime's key state is updated before the active form's handlers run, so the
		// handlers see the new state; the up flag is false for a press and true for a release.
		GameRuntime.keyDown(keyCode);
		fireFormKey(false);
	}

	/**
	 * Handles key released events.
	 * @param keyCode the key code
	 */
	public void keyReleased(int keyCode) {
		GameRuntime.keyUp(keyCode);
		fireFormKey(true);
	}

	/** The active form's key-up or key-down handlers. */
	private void fireFormKey(boolean up) {
		// Does nothing when there is no UI manager or no active form.
		DialogForm form = uiAddin != null ? uiAddin.getActiveForm() : null;
		if(form != null)
			form.fireKeyEvent(up, new ScrollEvent());
	}

	/** The back key: the active form's back-key handlers; false when it has none. */
	public final boolean backKeyPressed() {
		DialogForm form = uiAddin != null ? uiAddin.getActiveForm() : null;
		// Returns the form's back-key result, or false when there is no UI manager or no active
		// form.
		return form != null && form.fireBackKey(UiEvent.DEFAULT);
	}

	public final void setAngleInRadians(double angle) {
		angleInRadians = angle;
		// -1 is kept as the sentinel in both fields. Any other value is converted by 180/π and
		// truncated to a short: π/2 gives 90 and 0.5 gives 28.
		if(angle == -1)
			angleInDegrees = -1;
		else
			angleInDegrees = (short)(angle * 57.29577951308232D);
	}

	public final short getAngleInDegrees() {
		return angleInDegrees;
	}

	public final double getAngleInRadians() {
		return angleInRadians;
	}

	public UiManager getUIAddin() {
		return uiAddin;
	}

	public ScriptManager getGuideAddin() {
		return guideAddin;
	}

	public TimerManager getTimerAddin() {
		return timerAddin;
	}

	public Scene getSceneAddin() {
		return sceneAddin;
	}

	public ScriptEngine getScriptAddin() {
		return scriptAddin;
	}

	public GameDataBase getGameDataAddin() {
		return gameDataAddin;
	}

	public final ScriptHost getJsEngine() {
		return jsEngine;
	}

	public Updater getNetAddin() {
		return netAddin;
	}

	public final GameScene getRenderState() {
		return renderState;
	}

	private DialogForm gameDialog;

	public String getText(int id) {
		// Looks the line up by id in the localized strings addin, which initialize set from slot
		// 0.
		return textAddin.getLine(id);
	}

	public String translateText(String text) {
		return textAddin.translate(text);
	}

	private String[] stringTable;

	/**
	 * The three overloads all set up phase 9 as a PageDialog, passing null for the open or close
	 * widget or the control group when it is omitted.
	 */
	public void setNoInteractiveDialogForm(int w, DialogForm dialog,
										   PlainItem item, ThemedWidget openCallback) {
		((PageDialog)scenes[9])
				.setup(dialog, item, openCallback, null, null);
	}

	public void setNoInteractiveDialogForm(int w, DialogForm dialog,
								    	   PlainItem item, ThemedWidget open,
										   ThemedWidget close) {
		((PageDialog)scenes[9])
				.setup(dialog, item, open, close, null);
	}

	public void setNoInteractiveDialogForm(int w, DialogForm dialog,
									       PlainItem item, ThemedWidget open,
									       ThemedWidget close, ControlGroup cGroup) {
		((PageDialog)scenes[9])
				.setup(dialog, item, open, close, cGroup);
	}

	/**
	 * Adds click listeners to the same phase 9 dialog.
	 */
	public void setNoInteractiveDialogClickControls(UiControl... listeners) {
		((PageDialog)scenes[9]).addListeners(listeners);
	}

	/**
	 * Phase 10 is always an ItemDialog because of the class order in initialize.
	 */
	public void setInteractiveDialogForm(DialogForm dialog,
										 ThemedWidget callback, ControlGroup cGroup) {
		((ItemDialog)scenes[10]).setup(dialog, callback, cGroup);
	}

	public void setShoppingForm(ControlGroup itemNames, ControlGroup itemValues,
								int backTransactionFlag, int fowardTransactionFlag) {
		// Phase 11 is the slot dialog; the two control groups and transaction flags fill its
		// slots.
		ItemSlotDialog slotDialog = (ItemSlotDialog) scenes[11];
		slotDialog.fillSlots(itemNames, itemValues, backTransactionFlag,
				fowardTransactionFlag);
	}

	public void showGameEngineForm() {
		// Builds a dialog the size of the virtual screen, removes its base paint event and adds a
		// paint listener bound to this engine, so the engine draws the whole form.
		gameDialog = new DialogForm(virtualWidth, virtualHeight);
		gameDialog.removeBasePaintEvent();
		gameDialog.addPaintListener(new PaintEventHandler(this));
		gameDialog.showDialog();
	}

	public final DialogForm getGameDialog() {
		return gameDialog;
	}

	public void setGameForm(DialogForm dialog) {
		setGameForm(dialog, false);
	}

	/**
	 * Installs the four handler fields below on the given dialog. They are field initializers, so
	 * they exist before the constructor body runs. buttonPriority is passed on to setHandler with
	 * a new mouse forwarder.
	 */
	public void setGameForm(DialogForm dialog, boolean buttonPriority) {
		gameDialog = dialog;

		gameDialog.removeBasePaintEvent();
		gameDialog.setActionHandler(paintHandler);
		gameDialog.setKeyEventHandler(keyEventHandler);
		gameDialog.addCloseListener(touchHandler);
		gameDialog.setHandler(new MouseEventForwarder(this), buttonPriority);
	}

	/**
	 * One handler object serves move, down and up on the control.
	 */
	public void setGameMouseEventControl(UiControl control) {
		control.setMouseMoveHandler(mouseEventHandler);
		control.setMouseDownHandler(mouseEventHandler);
		control.setMouseUpHandler(mouseEventHandler);
	}

	private MouseMoveHandler mouseEventHandler = new MouseMoveEventHandler(this);
	private ActionHandler paintHandler = new LoadEventHandler(this);
	private PaintHandler keyEventHandler = new PaintListener(this);
	private ItemEventHandler touchHandler = new DisposeHandler(this);

	/**
	 * Silently ignored until a binding group has been created.
	 */
	public final void addUpdateUIHandler(GameActor actor, byte type, int eventId) {
		if(updateUIHandler != null)
			updateUIHandler.apply(actor, type, eventId);
	}

	public void gamePause() {
		paused = true;
	}

	public void gameResume() {
		// resume it
		paused = false;
	}

	/**
	 * Resets the scene addin, then clears every binding in the group.
	 */
	public void gameDispose() {
		sceneAddin.reset();
		updateUIHandler.clearAll();
	}

	/**
	 * Replaces the binding group, so bindings made on an earlier group are no longer reachable
	 * through the engine.
	 */
	public void setJsNotifyUpdateUIEventHandler(String jsCallbackMethod) {
		updateUIHandler = new BindingGroup(jsEngine, jsCallbackMethod);
	}

	public void removeUpdateUIHandler(GameActor actor, byte type, int eventId) {
		updateUIHandler.unbind(actor, type, eventId);
	}

	public void removeUpdateUIHandler(short actorId, byte type, int eventId) {
		updateUIHandler.unbindById(actorId, type, eventId);
	}

	public void clearUpdateUIHandler(UiControl control) {
		updateUIHandler.removeOwner(control);
	}

	/**
	 * GameActor overloads bind to the actor object and short overloads bind by actor id; each pair
	 * wraps the control in the same binding type.
	 */
	public void addUpdateUITextHandler(UiControl control, GameActor actor, byte type, int eventId) {
		updateUIHandler.bind(actor, type, eventId, new TextBinding(control));
	}

	public void addUpdateUITextHandler(UiControl control, short actorId, byte type, int eventId) {
		updateUIHandler.bindById(actorId, type, eventId, new TextBinding(control));
	}

	public void addUpdateUIDigitalTextHandler(UiControl control, GameActor actor, byte type, int eventId, short defaultValueIdx) {
		updateUIHandler.bind(actor, type, eventId, new DigitalTextBinding(control, defaultValueIdx));
	}

	/**
	 * Sets the value index of an existing digital text binding instead of adding one.
	 */
	public void setUpdateUIDigitalText(UiControl control, GameActor actor, byte type, int eventId, short valueIdx) {
		updateUIHandler.setBoundValue(control, actor, type, eventId, valueIdx);
	}

	public void setUpdateUIDigitalText(UiControl control, short actorId, byte type, int eventId, short valueIdx) {
		updateUIHandler.setBoundValueById(control, actorId, type, eventId, valueIdx);
	}

	public void addUpdateUIDigitalTextHandler(UiControl control, short actorId, byte type, int eventId, short defaultValueIdx) {
		updateUIHandler.bindById(actorId, type, eventId, new DigitalTextBinding(control, defaultValueIdx));
	}

	/**
	 * Progress bar overloads return the binding they attach, so the caller can keep and adjust it.
	 * The binding's variants take value indexes, a sub-actor event, or min and max actor events.
	 */
	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar, GameActor actor, byte type, int eventId, int maxValueIdx, int valueIdx) {
		TimedValueBinding binding = new TimedValueBinding(bar, maxValueIdx, valueIdx);
		updateUIHandler.bind(actor, type, eventId, binding);
		return binding;
	}

	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar, short actorId, byte type, int eventId, int maxValueIdx, int valueIdx) {
		TimedValueBinding binding = new TimedValueBinding(bar, maxValueIdx, valueIdx);
		updateUIHandler.bindById(actorId, type, eventId, binding);
		return binding;
	}

	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar, GameActor actor, byte type, int eventId, GameActor subActor, byte subType, int subEventId) {
		TimedValueBinding binding = new TimedValueBinding(bar, subActor, subType, subEventId);
		updateUIHandler.bind(actor, type, eventId, binding);
		return binding;
	}

	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar, short actorId, byte type, int eventId, short subActorId, byte subType, int subEventId) {
		TimedValueBinding binding = new TimedValueBinding(bar, subActorId, subType, subEventId);
		updateUIHandler.bindById(actorId, type, eventId, binding);
		return binding;
	}

	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar,
		GameActor actor, byte type, int eventId, GameActor minActor, byte minType,
		int minEventId, GameActor maxActor, byte maxType, int maxEventId) {
		TimedValueBinding binding = new TimedValueBinding(bar, minActor, minType, minEventId, maxActor, maxType, maxEventId);
		updateUIHandler.bind(actor, type, eventId, binding);
		return binding;
	}

	public TimedValueBinding addUpdateProgressBarHandler(RangeBar bar,
		short actorId, byte type, int eventId, short subActorId, byte subType,
		int subEventId, short minValueIdx, byte subMinType, int subMinEventId) {
		TimedValueBinding binding = new TimedValueBinding(bar, subActorId, subType, subEventId, minValueIdx, subMinType, subMinEventId);
		updateUIHandler.bindById(actorId, type, eventId, binding);
		return binding;
	}

	Interpolatable jsGameLoadHandler;

	public void setJsGameLoadEventHandler(String
													 jsCallback,
												String
													 mapLoadCallback,
												String
														 playerLoadCallback) {
		// The three script function names form the load handler that loadGameArchive passes to
		// loadScene.
		jsGameLoadHandler = new IntCallbackSet(jsEngine, jsCallback,
														mapLoadCallback, playerLoadCallback);
	}

	public boolean gameArchiveExist(int saveIndex) {
		// The file archive is checked first, under "record/" plus the index and the archive suffix
		// (index 3 gives a name starting "record/3"); only when no file exists is the record
		// storage checked.
		StringBuilder sb = new StringBuilder();
		sb.append("record/").append(saveIndex).append(".v0002.rec");
		if(AssetLoader
				.getFile(sb.toString())
				.exists())
			return true;

		// check rms archive
		RecordStorage.open(".v0002.rec");
		return RecordStorage.exists2(saveIndex);
	}

	public boolean deleteGameArchive(int saveIndex) {
		// The storage entry is deleted before the file. Any exception makes the result false, and
		// if the storage delete throws, the file is left in place.
		boolean success = true;
		// delete rms archive
		try {
			RecordStorage.open(".v0002.rec");
			RecordStorage.delete(saveIndex);

			// delete file archive
			StringBuilder sb = new StringBuilder();
			sb.append("record/").append(saveIndex).append(".v0002.rec");
			AssetLoader.deleteFile(sb.toString());
		} catch(Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}

	public boolean deleteSuperSystemVariate(int saveIndex) {
		// Same steps as deleteGameArchive, but with the system-variable suffix.
		boolean success = true;
		// delete rms archive
		try {
			RecordStorage.open(".v0002.ssv");
			RecordStorage.delete(saveIndex);

			// delete file archive
			StringBuilder sb = new StringBuilder();
			sb.append("record/").append(saveIndex).append(".v0002.ssv");
			AssetLoader.deleteFile(sb.toString());
		} catch(Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}

	public void saveGameArchive() {
		// -1 is passed as the archive index.
		saveGameArchive(-1);
	}

	public void saveGameArchive(int archiveIndex) {
		sceneAddin.getSceneController()
				.saveRecord(gameArchiveRecordId, archiveIndex, ".v0002.rec");
	}

	public void saveSuperSystemVariates() {
		sceneAddin.getSceneController()
				.saveRecord(superSystemVariatesRecordId, -1, ".v0002.ssv");
	}

	public void setGameArchiveRecordID(short recordId) {
		// Listeners are notified only when the id actually changes; setting the same id does
		// nothing.
		if(gameArchiveRecordId != recordId) {
			gameArchiveRecordId = recordId;

			for(Iterator iter = archiveListeners.iterator(); iter.hasNext();) {
				PersistentRecord listener = (PersistentRecord) iter.next();
				listener.initRecord();
			}
		}
	}

	public short getGameArchiveRecordID() {
		return gameArchiveRecordId;
	}

	public void setSuperSystemVariatesRecordID(short recordId) {
		// Unlike the archive id setter, this resets the system variables and reloads their record
		// on every call, even when the id doesn't change.
		this.superSystemVariatesRecordId = recordId;
		gameDataAddin.resetSystemVariates();
		sceneAddin.getSceneController()
				.loadRecord(this.superSystemVariatesRecordId, -1, ".v0002.ssv");
	}

	public short getSuperSystemVariatesRecordID() {
		return superSystemVariatesRecordId;
	}

	public boolean equalUUID(String pid) {
		// Compares against the player UUID up to its first '#': with "abc#1", pid "abc#9" is true.
		// A UUID without '#' is used whole.
		return pid.startsWith(getPlayerUUID().split("#")[0]);
	}

	/** @deprecated */
	@Deprecated
	public int getCurSceneId() {
		return sceneAddin.getCurSceneId();
	}

	/** @deprecated */
	@Deprecated
	public int getActorCount(int sceneId) {
		return sceneAddin.getActorCount(sceneId);
	}

	public GameActor getActor(int actorId) {
		return sceneAddin.getActor(actorId);
	}

	/** @deprecated */
	@Deprecated
	public GameActor getSceneActor(int index) {
		return sceneAddin.getSceneActor(index);
	}

	public void showTips(String tips, int styleId, long startX, long baseY,
						 long backColor, long offset,
						 int minWidth) {
		// Shorter overloads fill in defaults: null shape and rgb -1, speed -1, and bubble type 0.
		// The long position and colour arguments are cast to int.
		showTips(tips, styleId, startX, baseY, backColor, offset, minWidth, null, -1);
	}

	public void showTips(String tips, int styleId, long startX, long baseY,
						 long backColor, long offset,
						 int minWidth, ShapeRenderer shape, int rgb) {
		MessagePool.getInstance().addBubble(tips, (byte) 0,
				styleId, (int) startX, (int) baseY, (int) backColor, minWidth, shape, rgb);
	}

	public void showTips(String tips, int styleId, long startX, long baseY,
						 long backColor, long borderColor, int minWidth,
						 int left, int top, int orientation) {
		showTips(tips, styleId, startX, baseY, backColor, borderColor, minWidth, left, top, orientation, null, -1);
	}

	public void showTips(String tips, int styleId, long startX, long baseY,
						 long backColor, long borderColor, int minWidth,
						 int left, int top, int orientation, ShapeRenderer shape, int rgb) {
		MessagePool.getInstance().addBubble(tips, (byte) 0, styleId, (int) startX,
				(int) baseY, (int) backColor, (int) borderColor, minWidth, -1, left, top, orientation, shape, rgb);
	}

	public void showTips(String tips, int styleId, long startX, long baseY,
						 long backColor, long borderColor, int minWidth, int speed,
						 int left, int top, int orientation, ShapeRenderer shape, int rgb) {
		MessagePool.getInstance().addBubble(tips, (byte) 0, styleId, (int) startX,
				(int) baseY, (int) backColor, (int) borderColor, minWidth, speed, left, top, orientation, shape, rgb);
	}

	/**
	 * The only overload that passes a caller-chosen bubble type.
	 */
	public void showTips(String tips, byte type, int styleId, long startX, long baseY,
						 long backColor, long borderColor, int minWidth, int speed,
						 int left, int top, int orientation, ShapeRenderer shape, int rgb) {
		MessagePool.getInstance().addBubble(tips, type, styleId, (int) startX,
				(int) baseY, (int) backColor, (int) borderColor, minWidth, speed, left, top, orientation, shape, rgb);
	}

	public final void updateUI() {
		// Redraws the active form, if the UI manager exists.
		if(uiAddin != null)
			uiAddin.refreshActiveForm();
	}

	public void exitGameMessageBox() {
		application.goBack();
	}

	public final void exitApplication() {
		application.notifyDone();
	}

	public void notifyDestroyed() {
		application.finish();
	}

	public void show(String message) {
		application.showMessage(message);
	}

	public void showAds(String pid) {
		application.showStatus(pid);
	}

	public void share() {
		application.shareApp();
	}

	public void share(String info) {
		application.shareText(info);
	}

	public boolean push() {
		return false;
	}

	public boolean soundEnableOnEntry() {
		return application.isSoundEnabled();
	}

	/**
	 * The script function is wrapped as a float-array listener and registered with the application
	 * at the given interval.
	 */
	public void setSensorEventListener(int interval, String jsCallbackMethod) {
		FloatArrayListener listener = jsBridge.newFloatArrayBridge(jsCallbackMethod);
		application.registerSensor(interval, listener);
	}

	public void setExitGameCallback(String jsBridgeMethod) {
		// Null clears the exit callback. Otherwise a new one is set only when none is set, so the
		// first registered callback stays until it is cleared.
		if(jsBridgeMethod == null)
			application.setExitCallback((ResultCallback) null);
		else if(application.getExitCallback() == null) {
			ResultCallback callback = jsBridge.newObjectBridge(jsBridgeMethod);
			application.setExitCallback(callback);
		}
	}

	public void setJsChargeCallback(String jsBridgeMethod) {
		// Shared charge callback used by the doCharge overloads without a method name and by
		// watchIncentivizedAds without one; it is null until set.
		chargeCallback = new IntIntObjectBridge(jsEngine, jsBridgeMethod);
	}

	public void doCharge(String transactionId, String productId, String serviceId,
							   int price, Object signature) {
		// The online flag is false in this overload; the next one passes it through.
		application.forwardToBilling(transactionId, productId, serviceId,
				chargeCallback, price, signature, false);
	}

	public void doCharge(String transactionId, String productId,
							   String serviceId, int price, Object signature, boolean online) {
		application.forwardToBilling(transactionId, productId, serviceId,
				chargeCallback, price, signature, online);
	}

	public void doCharge(String transactionId, String servieId,
									 String productId, int price, Object signature, String jsBridgeMethod) {
		// Builds a one-off callback for this charge instead of using the shared charge callback.
		BillingCallback handler = jsBridge.newIntObjectBridge(jsBridgeMethod);
		application.forwardToBilling(transactionId, servieId, productId, handler,
				price, signature, false);
	}

	public boolean incentivizedAdIsReady() {
		return application.isBillingAvailable();
	}

	public boolean watchIncentivizedAds(String banId, int value, Object signature) {
		return application.requestBilling(banId, value, signature, chargeCallback);
	}

	public boolean watchIncentivizedAds(String banId, int value, Object signature, String jsBridgeMethod) {
		// Builds a one-off callback from the method name for this request.
		BillingCallback handler = jsBridge.newIntObjectBridge(jsBridgeMethod);
		return application.requestBilling(banId, value, signature, handler);
	}

	public void showInputDialog(String oldText, String newText, String jsBridgeMethod) {
		// The script function receives the input box result through a bool/string bridge.
		ResultListener handler = jsBridge.newBoolStringBridge(jsBridgeMethod);
		application.showInputBox(oldText, newText, handler);
	}

	public void showMessageBox(String caption, String content, String jsBridgeMethod) {
		// The content and caption are passed to showDialog in that order.
		ResultCallback handler = jsBridge.newObjectBridge(jsBridgeMethod);
		application.showDialog(content, caption, handler);
	}

	public void statisticalData(String type, String data) {
	}

	public void reportingData(String key, Object... values) {
		// The key and values go straight to the application's event tracking.
		application.trackEvent(key, values);
	}

	public void uploadRankingData(String key, String value, String jsBridgeMethod) {
		jsBridge.newIntStringBridge(jsBridgeMethod);
	}

	public void viewRankingData(String key) {
	}

	public void uploadData(HashMap data, String key, boolean allowCache) {
		jsBridge.newIntStringBridge(key);
	}

	public void getJSONArray(String key, String jsBridgeMethod) {
		jsBridge.newObjectBridge(jsBridgeMethod);
	}

	public String getPlayerName() {
		// The player name and UUID come from the updater addin, which initialize assigned after
		// hs_main had run.
		return netAddin.getPlayerName();
	}

	public void setPlayerName(String player) {
		netAddin.setPlayerName(player);
	}

	public String getPlayerUUID() {
		return netAddin.getRecordName();
	}

	public void updateResource(String jsBridgeMethod, String resourceURL, String version) {
		// The three names are the script's progress, finished and error functions.
		netAddin.start(new EventCallbacks(jsEngine, jsBridgeMethod, resourceURL, version));
	}

	public void restart() {
		try {
			// The same ScriptHost object is reset in place: release, init, reload script, then
			// hs_main again. Bridges and bindings built on it keep pointing to it. Exceptions are
			// printed.
			jsEngine.release();
			jsEngine.initEngine();
			jsEngine.loadScript();
			jsEngine.callFunction("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getCustomProperties(Object target, Object key) {
		// Only the key is passed to the application's transform.
		return application.transform(key);
	}

	public Object getThirdpartyData(Object key, Object operation) {
		return application.processBilling(key, operation);
	}

	public Object invokeThirdpartyInterface(Object method, Object... param) {
		return application.dispatchCommand(method, param);
	}

	public final WebViewController getDeviceInfo() {
		return application.getWebViewController();
	}

	public String getAppPackageName() {
		return application.getPackageName();
	}

	public String getPlatform() {
		return Application.getPlatformType().toString();
	}

	public String getLanguage() {
		return application.getLanguageCode();
	}

	public boolean isNetworkAvailable() {
		// Uses Android's ConnectivityManager; true only when an active network exists and reports
		// it is available.
		ConnectivityManager connMgr = (ConnectivityManager)
				application.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable();
	}

	/**
	 * Counts drawFrame calls since construction.
	 */
	long runtime;

	public long getRuntime() {
		return runtime;
	}

	public void saveRuntime() {
		// Saves the runtime record; the store exists only after initialize and before release.
		sceneSwitcher.saveRecord();
	}

	/**
	 * get GameEngine version
	 * @return GameEngine version string
	 */
	public String getVersion() {
		// Fixed string that the constructor prints at startup.
		return "v1.0.0.0381"
				+" build-2018.11.19";
	}
}
