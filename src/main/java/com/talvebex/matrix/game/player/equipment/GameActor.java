package com.talvebex.matrix.game.player.equipment;

import com.talvebex.common.geometry.shapes.Shape;
import com.talvebex.common.operators.geometry.Hitbox;
import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.framework.event.handler.Event;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.PoUV.scene.Scene;
import com.talvebex.matrix.conditions.Script;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.SkillData;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.gamedata.TextRenderer;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.script.ScriptObject;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.util.math.geom.TileRegion;
import com.talvebex.zwo.ui.ActionState;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.ShapeRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every map actor: the state, property and custom-data arrays read from the map file, the
 * status flags, movement on the tile map, the sprite animation, number popups and combat.
 * <p>
 * stateArray slots: [0] class id, [1] index in the layer's objects, [2] draw layer, [3] trigger
 * script id (-1 none), [4] map rule group (-1 none), [5] and [6] status flags (low and high
 * half), [7] x, [8] y, [9] state = sprite action, [10] type id = sprite index, [11] width,
 * [12] height, [13] template row, [14] facing, [15] speed, [16] move direction (0 up, 1 down,
 * 2 left, 3 right), [17] array variable, [20] height offset, [22] sort value, [24] save key.
 */
public abstract class GameActor extends ScriptContext implements Cloneable, ShapeRenderer {

	/** Base info, see the class comment. */
	public short[] stateArray;

	/** 39 property values: [0] HP, [1] max HP, [2] MP, [3] max MP, [13] level, [14] experience, [16] money. */
	public int[] properties;

	/** Custom data of this actor. */
	public int[] customData;

	/** Custom data shared by actors of one kind; may be null. */
	public int[] unifiedCustomData;

	/** stateArray indices saved for actors kept per map (flag 32). */
	protected byte[] mainLayer = {5, 6, 7, 8, 9, 14};

	public short direction;

	/** Ids of linked actors (Short), created on first use. */
	public List links;

	protected GameDataBase gameData;

	private final Scene scene;
	private MapLayer layer;
	private int flags;
	private int highFlags;
	private short actorFlags;
	private Object identity;
	private boolean dirty;
	private boolean recyclable;
	private int timer;
	private short moveAmount;
	private short frameIndex;
	private short frameTime;
	/** The engine frame of the last animation tick. */
	private int steppedFrame = -1;
	private short[] frameDelays;
	private boolean frameMoved;
	private boolean attackReady;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float targetScaleX = 1f;
	private float targetScaleY = 1f;
	private short scaleTime;
	private int depth;
	private ScriptObject script;
	private Script trigger;
	private boolean triggerReset;
	private ValueListener listener;
	private GameActor target;
	private GameActor forward;
	private PooledSkillEffect pendingSkill;
	private List effects;
	private List buffs;
	private List replaced;
	private List sprites;
	private List popups;
	private List screenPopups;
	private String name;
	private int nameColor;
	private short nameX;
	private short nameY;
	private int pathX;
	private int pathY;
	private boolean pathActive;
	private boolean visible = true;

	protected GameActor(Scene scene) {
		this.scene = scene;
		this.gameData = GameApi.getInstance().getGameDataAddin();
	}

	// ---------------------------------------------------------------- arrays and setup

	/**
	 * Installs the arrays read from the map file or a save, then the derived values.
	 */
	public void applyData(short[] state, int[] customData, int[] sharedCustomData) {
		this.stateArray = state;
		this.customData = customData;
		this.unifiedCustomData = sharedCustomData;
		if (properties == null) {
			properties = new int[39];
		}
		flags = state[5] & 0xFFFF | state[6] << 16;
		frameIndex = 0;
		frameTime = 0;
	}

	/**
	 * Called by MapLayer.load once per actor after all actors exist.
	 */
	public void onLoaded() {
		MapLayer map = getMapLayer();
		short group = stateArray[4];
		setRules(map != null && map.getSprites() != null && group >= 0 && group < map.getSprites().length ? map.getSprites()[group] : null);
		setIndex(0);
		if (trigger == null && stateArray[3] >= 0 && scene.getSoundScene() != null) {
			trigger = scene.getSoundScene().loadScript(stateArray[3]);
		}
		// Related actors are looked up again on every map, at the first update: while the map
		// loads, the scene does not list its actors yet.
		triggerReset = trigger != null;
	}

	public void setLayer(MapLayer layer) {
		this.layer = layer;
	}

	public final MapLayer getMapLayer() {
		return layer;
	}

	public final Scene getScene() {
		return scene;
	}

	/** The tile map of the layer this actor is on. */
	public final TileMap getTileMap() {
		return layer != null ? layer.getScene() : null;
	}

	public final Object getIdentity() {
		return identity;
	}

	public final void setIdentity(Object identity) {
		this.identity = identity;
	}

	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** The actor was recycled or released, so references to it must be looked up again. */
	public final boolean isStale() {
		return dirty || stateArray == null;
	}

	public final boolean isRecyclable() {
		return recyclable;
	}

	public final void setRecyclable(boolean recyclable) {
		this.recyclable = recyclable;
		if (recyclable) {
			dirty = true;
			clearFlag(8 | 16);
		}
	}

	public byte[][] getSaveLayout() {
		return new byte[][] {mainLayer, new byte[0], new byte[0], new byte[0]};
	}

	public void prepareSave() {
		stateArray[5] = (short) flags;
		stateArray[6] = (short) (flags >>> 16);
	}

	public void onSaved() {
	}

	/** Called once the map is loaded: no hit mark carries over from the previous map. */
	public final void detachListener() {
		clearFlag(131072);
	}

	/** The listener is told of every hit this actor lands. */
	public final void attachListener(ValueListener listener) {
		this.listener = listener;
	}

	public final void setScript(ScriptObject script) {
		this.script = script;
	}

	public void handleEvent(Event event) {
		if (script != null) {
			script.apply(this);
		}
	}

	// ---------------------------------------------------------------- flags

	public final void setFlag(int mask) {
		flags |= mask;
	}

	public final void clearFlag(int mask) {
		flags &= ~mask;
	}

	public final boolean checkFlag(int mask) {
		return (flags & mask) != 0;
	}

	public final boolean hasStatus(int mask) {
		return checkFlag(mask);
	}

	/** Sets or clears the flag bit with the given index, as FlagCondition tests it (1 << index). */
	public final void setFlag(byte index, boolean on) {
		if (on) {
			setFlag(1 << index);
		} else {
			clearFlag(1 << index);
		}
	}

	public final void setFlagHigh(int mask) {
		highFlags |= mask;
	}

	public final void clearFlagHigh(int mask) {
		highFlags &= ~mask;
	}

	public final boolean checkHighFlag(int mask) {
		return (highFlags & mask) != 0;
	}

	/** 16-bit actor flags: 1 passable, 2 and 4 script-defined. */
	public final short getFlags() {
		return actorFlags;
	}

	public final void setFlags(short flags) {
		actorFlags = flags;
	}

	// ---------------------------------------------------------------- values

	/**
	 * Type 0 base info, 1 properties, 2 custom data, 5 shared custom data, 8 linked actor ids.
	 */
	public final int getStat(int type, int index) {
		switch (type) {
			case 0:
				return stateArray[index];
			case 1:
				return properties[index];
			case 2:
				return customData[index];
			case 5:
				return unifiedCustomData != null ? unifiedCustomData[index] : 0;
			case 8:
				return links != null && index < links.size() ? ((Short) links.get(index)).intValue() : -1;
			default:
				return 0;
		}
	}

	public final int getCustomData(short index) {
		return customData[index];
	}

	public final int getProperty(int index) {
		return properties[index];
	}

	public final short getMaxValue() {
		return (short) properties[1];
	}

	/** The array variable whose index is stateArray[17]. */
	public final SystemVariable getVariables() {
		return (SystemVariable) gameData.getSystemVariates()[stateArray[17]];
	}

	public void setBaseInfo(int k, short value) {
		stateArray[k] = value;
		if (k == 9) {
			frameIndex = 0;
			frameTime = 0;
		}
	}

	public void setProperty(int k, int v) {
		setProperty(k, v, true);
	}

	public void setProperty(int k, int v, boolean notify) {
		int delta = v - properties[k];
		properties[k] = v;
		if (delta != 0) {
			if (notify) {
				onPropertyChanged(k, delta);
			}
			fireUpdate(k);
			if (k == 0 && v <= 0) {
				onDefeated();
			}
		}
	}

	public final void addProperty(int k, int amount, boolean notify) {
		int v = properties[k] + amount;
		if (k == 0 && v > properties[1]) {
			v = properties[1];
		} else if (k == 2 && v > properties[3]) {
			v = properties[3];
		}
		if (v < 0) {
			v = 0;
		}
		setProperty(k, v, notify);
	}

	/** Custom data slot b takes the value of slot a. */
	public final void setValue(short a, short b) {
		customData[b] = customData[a];
	}

	/** Sets the wait register: for that many frames the actor gets no full update. */
	public final void setValue(int value) {
		timer = value;
	}

	/** Swaps two custom data slots. */
	public final void replaceMLG(short a, short b) {
		int v = customData[a];
		customData[a] = customData[b];
		customData[b] = v;
	}

	/** Sets HP, MP and experience. */
	public final void applyValues(int hp, int mp, int experience) {
		setProperty(0, hp);
		setProperty(2, mp);
		setProperty(14, experience);
	}

	/** Property id takes value, capped by extra when extra is positive. */
	public final void setParam(int id, int value, int extra) {
		setProperty(id, extra > 0 && value > extra ? extra : value);
	}

	/**
	 * Hits this actor with skill row skill at level, cast by source: a pooled skill effect held for
	 * duration frames. flags Short.MIN_VALUE takes the skill's own flags.
	 */
	public final void applyAttribute(short skill, GameActor source, int duration, short level, int power, short flags) {
		PooledSkillEffect effect = PooledSkillEffect.obtain(skill, level);
		effect.setup(duration, source, power, flags);
		effect.apply(this);
		if (!effect.isExpired()) {
			if (effects == null) {
				effects = new ArrayList();
			}
			effects.add(effect);
		}
	}

	/**
	 * Gives this actor (or the source when onSource is set) the timed buff of character row row
	 * at level for count frames: its values are added now and taken away when it runs out.
	 */
	public final void applyReference(short row, GameActor source, int count, boolean onSource, short level) {
		PooledActor buff = PooledActor.obtain(row, level);
		GameActor target = onSource && source != null ? source : this;
		buff.setTarget(count, target);
		if (buff.isExpired()) {
			return;
		}
		if (target.buffs == null) {
			target.buffs = new ArrayList();
		}
		target.buffs.add(buff);
		for (int i = 0; i < target.properties.length; i++) {
			target.properties[i] += buff.stats[i];
		}
	}

	/** Counts down held skill effects and buffs; an expired buff takes its values back. */
	private void tickEffects() {
		if (effects != null) {
			for (int i = effects.size() - 1; i >= 0; i--) {
				PooledSkillEffect effect = (PooledSkillEffect) effects.get(i);
				if (--effect.duration <= 0) {
					effects.remove(i);
				}
			}
		}
		if (buffs != null) {
			for (int i = buffs.size() - 1; i >= 0; i--) {
				PooledActor buff = (PooledActor) buffs.get(i);
				if (--buff.remaining <= 0) {
					for (int k = 0; k < properties.length; k++) {
						properties[k] -= buff.stats[k];
					}
					buffs.remove(i);
				}
			}
		}
	}

	/** Raises damage by the attack bonus (property 26, in 1/10000). */
	public final int applyBonus(int damage) {
		return (int) ((long) damage * (10000 + properties[26]) / 10000);
	}

	public final int getTimer() {
		return timer;
	}

	public final void tickTimer() {
		if (timer > 0) {
			timer--;
		}
	}

	/** The current player, whose stat AreaCondition compares. */
	public static GameActor getPlayerData() {
		return MapLayer.getCurrentObject();
	}

	/** HP. */
	public final int getStat() {
		return properties[0];
	}

	/** The layer, which finds the actor linked to another. */
	public final MapLayer getOwnerScene() {
		return layer;
	}

	public final short getTargetId() {
		return target != null ? target.stateArray[10] : -1;
	}

	public void fireUpdate(int index) {
	}

	public void onPropertyChanged(int index, int delta) {
	}

	/** HP reached 0: the actor leaves the map. */
	protected void onDefeated() {
		clearFlag(8 | 16);
		if (layer != null) {
			layer.flagDetached(this);
		}
	}

	// ---------------------------------------------------------------- relations

	/**
	 * Maps a stored reference to the actor it stands for now: a replaced actor, or the
	 * reference itself.
	 */
	public final GameActor resolve(GameActor ref) {
		if (replaced != null) {
			for (int i = 0; i < replaced.size(); i += 2) {
				if (replaced.get(i) == ref) {
					return (GameActor) replaced.get(i + 1);
				}
			}
		}
		return ref;
	}

	public final void addReplaceActor(GameActor source, GameActor replacement) {
		if (replaced == null) {
			replaced = new ArrayList();
		}
		replaced.add(source);
		replaced.add(replacement);
	}

	public final boolean containsActor(GameActor actor) {
		return getChildren() != null && getChildren().contains(actor);
	}

	public boolean removeChild(GameActor child) {
		boolean found = containsActor(child);
		super.removeChild(child);
		return found;
	}

	/** Links the target as a child, up to max children; amount is not used here. */
	public final void linkTo(GameActor other, int max, short amount) {
		addChildLimited(other, max);
		target = other;
		onTargetChanged(other);
	}

	public final void addChild(Drawable sprite) {
		if (sprites == null) {
			sprites = new ArrayList();
		}
		sprites.add(sprite);
	}

	public final void forwardTo(GameActor other) {
		forward = other;
	}

	public boolean accepts(GameActor entity, byte type) {
		return entity != null && entity != this;
	}

	public boolean isSameKind(GameActor other) {
		return other != null && other.getClass() == getClass();
	}

	public void onTargetChanged(GameActor target) {
	}

	/** Drops the popups drawn with the given font. */
	public final void onTargetChanged(short fontId) {
		if (popups != null) {
			for (int i = 0; i < popups.size(); i++) {
				((TextRenderer) popups.get(i)).resetIfFont(fontId);
			}
		}
	}

	// ---------------------------------------------------------------- position and motion

	@Override
	public final short getX() {
		return stateArray[7];
	}

	@Override
	public final short getY() {
		return stateArray[8];
	}

	/** Height above the ground. */
	@Override
	public final short getLength() {
		return stateArray[20];
	}

	@Override
	public final boolean isFlipped() {
		return stateArray != null && stateArray[14] == 2;
	}

	/**
	 * Takes the position AnimatedActor computed (prevX, offsetX as y, offsetY as height).
	 */
	@Override
	public final boolean moveAlong(byte distance, boolean checkObstacle, boolean isVertical) {
		if (isVertical) {
			stateArray[20] = offsetY;
			return true;
		}
		if (checkObstacle && !canStand(prevX, offsetX)) {
			return false;
		}
		stateArray[7] = prevX;
		stateArray[8] = offsetX;
		return true;
	}

	private boolean canStand(int x, int y) {
		TileMap map = getTileMap();
		if (map == null || !checkFlag(1)) {
			return true;
		}
		if (x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight()) {
			return false;
		}
		return map.isWalkable(x, y, false) && (layer == null || !layer.isBlockedAt(x / map.getTileWidth(), y / map.getTileHeight()) || blocksSelf(x, y));
	}

	private boolean blocksSelf(int x, int y) {
		TileMap map = getTileMap();
		return getX() / map.getTileWidth() == x / map.getTileWidth() && getY() / map.getTileHeight() == y / map.getTileHeight();
	}

	public final void setPosition(short x, short y) {
		stateArray[7] = x;
		stateArray[8] = y;
	}

	public final void setPosition(int x, int y, int z) {
		stateArray[7] = (short) x;
		stateArray[8] = (short) y;
		stateArray[20] = (short) z;
	}

	public final void setPositionAndScale(float x, float y, short scale) {
		setPosition((short) x, (short) y);
		scaleX = scaleY = targetScaleX = targetScaleY = scale / 100f;
	}

	/** Scales the sprite to (sx, sy) over duration frames. */
	public final void transform(float sx, float sy, short duration) {
		targetScaleX = sx;
		targetScaleY = sy;
		scaleTime = duration;
		if (duration <= 0) {
			scaleX = sx;
			scaleY = sy;
		}
	}

	/** Sets the distance of the next step. */
	public final void scale(short step) {
		moveAmount = step;
	}

	/** Sets the move and facing direction. */
	public final void scale(byte dir) {
		stateArray[16] = dir;
		stateArray[14] = dir;
	}

	public final short getPendingMove() {
		return moveAmount;
	}

	public final void setDirection(byte dir, boolean move) {
		stateArray[14] = dir;
		if (move) {
			stateArray[16] = dir;
		}
	}

	/** Moves the pending distance in the move direction; false when blocked. */
	public final boolean moveStep() {
		int x = stateArray[7];
		int y = stateArray[8];
		switch (stateArray[16]) {
			case 0:
				y -= moveAmount;
				break;
			case 1:
				y += moveAmount;
				break;
			case 2:
				x -= moveAmount;
				break;
			case 3:
				x += moveAmount;
				break;
			default:
				return false;
		}
		if (!canStand(x, y)) {
			return false;
		}
		frameMoved = moveAmount != 0;
		stateArray[7] = (short) x;
		stateArray[8] = (short) y;
		return true;
	}

	/** Steps toward (x, y) at the actor's speed; true while still on the way, false once there or blocked. */
	public final boolean moveTowards(int x, int y) {
		int dx = x - stateArray[7];
		int dy = y - stateArray[8];
		if (dx == 0 && dy == 0) {
			return false;
		}
		short speed = stateArray[15] > 0 ? stateArray[15] : 1;
		if (dx != 0) {
			moveAmount = (short) Math.min(speed, Math.abs(dx));
			scale((byte) (dx > 0 ? 3 : 2));
		} else {
			moveAmount = (short) Math.min(speed, Math.abs(dy));
			scale((byte) (dy > 0 ? 1 : 0));
		}
		return moveStep() && (stateArray[7] != x || stateArray[8] != y);
	}

	/** Facing to the left and to the right of facing 0 up, 1 down, 2 left, 3 right. */
	private static final byte[] LEFT_OF = {2, 3, 1, 0};
	private static final byte[] RIGHT_OF = {3, 2, 0, 1};

	/**
	 * Sets a path of amount pixels in dir at speed, walked by moveAlongPath. relative reads dir
	 * from the owner's facing: 0 ahead, 1 back, 2 left, 3 right.
	 */
	public final void moveForward(short dir, GameActor owner, int amount, boolean relative, short speed) {
		byte d = (byte) (dir & 3);
		if (relative && owner != null) {
			int facing = owner.stateArray[14] & 3;
			d = (byte) (d == 0 ? facing : d == 1 ? facing ^ 1 : d == 2 ? LEFT_OF[facing] : RIGHT_OF[facing]);
		}
		scale(d);
		pathX = stateArray[7] + (d == 2 ? -amount : d == 3 ? amount : 0);
		pathY = stateArray[8] + (d == 0 ? -amount : d == 1 ? amount : 0);
		stateArray[15] = speed;
		pathActive = true;
	}

	/** One step along the path; the path ends on arrival or when blocked. */
	public final void moveAlongPath() {
		if (pathActive && !moveTowards(pathX, pathY)) {
			pathActive = false;
		}
	}

	public final boolean isPathDone() {
		return !pathActive;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
		stateArray[22] = (short) depth;
	}

	/** Sets the sprite and draw layer. */
	public final void setLayer(int spriteIndex, byte layer, boolean keepFrame) {
		stateArray[10] = (short) spriteIndex;
		stateArray[2] = layer;
		if (!keepFrame) {
			frameIndex = 0;
			frameTime = 0;
		}
	}

	// ---------------------------------------------------------------- state and animation

	public final void setState(short state) {
		if (stateArray[9] != state) {
			stateArray[9] = state;
			frameIndex = 0;
			frameTime = 0;
		}
	}

	/** Used by MapLayer.setObjectState: position, facing, frame and visibility. */
	public final void setState(short x, short y, byte facing, byte frame, boolean visible) {
		setPosition(x, y);
		stateArray[14] = facing;
		frameIndex = frame;
		frameTime = 0;
		this.visible = visible;
	}

	public final void resetState() {
		frameIndex = 0;
		frameTime = 0;
		frameMoved = false;
		attackReady = false;
	}

	/** Animation step of a scripted phase. */
	public final void advanceState() {
		updateFrame();
	}

	public final void setAnimationId(short id) {
		setState(id);
	}

	/** Plays the action; restart starts it from its first frame. */
	public final void playAnimation(byte action, boolean restart) {
		if (restart) {
			stateArray[9] = action;
			frameIndex = 0;
			frameTime = 0;
		} else {
			setState(action);
		}
	}

	/** The frame moved the actor, or the last step did. */
	public final boolean isFrameMoving() {
		Glyph glyph = getGlyph();
		return frameMoved || glyph != null && glyph.isMoving();
	}

	/** The current action reached its last frame. */
	public final boolean isAttackReady() {
		return attackReady;
	}

	public final boolean getEventCount() {
		return attackReady;
	}

	/** Lengthens frame frameIndex of the current action by delay ticks. */
	public final void addFrameDelay(short frame, short delay) {
		if (frameDelays == null || frameDelays.length <= frame) {
			short[] grown = new short[frame + 1];
			if (frameDelays != null) {
				System.arraycopy(frameDelays, 0, grown, 0, frameDelays.length);
			}
			frameDelays = grown;
		}
		frameDelays[frame] = delay;
	}

	private Font getSprite() {
		AnimationSet atlas = scene.getAtlas();
		if (atlas == null || stateArray == null || atlas.getSprites() == null) {
			return null;
		}
		Font[] sprites = atlas.getSprites();
		int index = stateArray[10];
		return index >= 0 && index < sprites.length ? sprites[index] : null;
	}

	private Frame getAction() {
		Font sprite = getSprite();
		if (sprite == null) {
			return null;
		}
		Frame[] actions = sprite.getFrames();
		int index = stateArray[9];
		return actions != null && index >= 0 && index < actions.length ? actions[index] : null;
	}

	public final Glyph getGlyph() {
		Frame action = getAction();
		if (action == null || action.getParts() == null || action.getParts().length == 0) {
			return null;
		}
		return action.getParts()[Math.min(frameIndex, action.getParts().length - 1)];
	}

	public final Glyph getCurrentGlyph() {
		return getGlyph();
	}

	public final Glyph getFocusGlyph() {
		return getGlyph();
	}

	/** One animation tick: advances the frame and runs its command. */
	public final void updateFrame() {
		steppedFrame = GameApi.getInstance().frameCount;
		Frame action = getAction();
		if (action == null || action.getParts() == null || action.getParts().length == 0) {
			return;
		}
		Glyph[] parts = action.getParts();
		if (frameIndex >= parts.length) {
			frameIndex = 0;
		}
		Glyph glyph = parts[frameIndex];
		int length = glyph.getFrameLength() + (frameDelays != null && frameIndex < frameDelays.length ? frameDelays[frameIndex] : 0);
		if (frameTime == 0 && layer != null && glyph.getCommand() != 0) {
			dispatchMessage(layer, glyph);
		}
		if (++frameTime >= length) {
			frameTime = 0;
			attackReady = frameIndex == parts.length - 1;
			if (++frameIndex >= parts.length) {
				frameIndex = 0;
			}
		}
	}

	// ---------------------------------------------------------------- geometry

	/** The map cell the actor stands on. */
	public final Shape getCollisionShape() {
		TileMap map = getTileMap();
		int w = map.getTileWidth();
		int h = map.getTileHeight();
		return new Shape(getX() / w * w, getY() / h * h, w, h);
	}

	/** The trigger area: the actor's bounds. */
	public final Rect getArea() {
		return getBounds();
	}

	/** The sprite box at the actor's position, sized by stateArray[11] x [12] or one tile. */
	public final Rect getBounds() {
		TileMap map = getTileMap();
		int w = stateArray[11] > 0 ? stateArray[11] : map != null ? map.getTileWidth() : 16;
		int h = stateArray[12] > 0 ? stateArray[12] : map != null ? map.getTileHeight() : 16;
		return new Rect(getX() - w / 2, getY() - h - stateArray[20], w, h);
	}

	public final Rect getHitRect() {
		Glyph glyph = getGlyph();
		if (glyph == null) {
			return getBounds();
		}
		return getGlyphRect(glyph);
	}

	public final Rect getGlyphRect(Glyph glyph) {
		int w = glyph.getWidth();
		int h = glyph.getHeight();
		int ox = isFlipped() ? -glyph.getOffsetX() - w : glyph.getOffsetX();
		return new Rect(getX() + ox, getY() - stateArray[20] + glyph.getOffsetY(), w, h);
	}

	public final Hitbox getBoundsFor(Glyph glyph) {
		Rect r = getGlyphRect(glyph);
		return new Hitbox(r.x, r.y, r.width, r.height);
	}

	public final int getBoundsLeft() {
		return getBounds().x;
	}

	public final int getBoundsTop() {
		return getBounds().y;
	}

	private Hitbox hitbox(int kind) {
		Glyph glyph = getGlyph();
		if (glyph == null) {
			Rect r = getBounds();
			return new Hitbox(r.x, r.y, r.width, r.height);
		}
		return kind == 0 ? glyph.getHurtbox(getX(), getY(), (short) (isFlipped() ? 1 : 0)) : glyph.getHitbox(getX(), getY(), (short) kind);
	}

	public final Hitbox getHitboxOne() {
		return hitbox(0);
	}

	public final Hitbox getHitboxTwo() {
		return hitbox(1);
	}

	public final Hitbox getHitboxThree() {
		return hitbox(2);
	}

	public final Hitbox getHitboxFour() {
		return hitbox(3);
	}

	public final Hitbox getHitboxFive() {
		return hitbox(4);
	}

	/**
	 * Region around the actor's cell in pixels, right and bottom exclusive: 0 its cell, 1 up,
	 * 2 down, 3 left, 4 right, 5 the 3x3 block.
	 */
	private TileRegion region(int side) {
		TileMap map = getTileMap();
		int w = map.getTileWidth(), h = map.getTileHeight();
		int col = getX() / w;
		int row = getY() / h;
		int span = side == 5 ? 3 : 1;
		TileRegion r = new TileRegion();
		r.left = (short) ((side == 3 || side == 5 ? col - 1 : side == 4 ? col + 1 : col) * w);
		r.top = (short) ((side == 1 || side == 5 ? row - 1 : side == 2 ? row + 1 : row) * h);
		r.right = (short) (r.left + span * w);
		r.bottom = (short) (r.top + span * h);
		return r;
	}

	public final TileRegion getRegion0() {
		return region(0);
	}

	public final TileRegion getRegion1() {
		return region(1);
	}

	public final TileRegion getRegion2() {
		return region(2);
	}

	public final TileRegion getRegion3() {
		return region(3);
	}

	public final TileRegion getRegion4() {
		return region(4);
	}

	public final TileRegion getRegion5() {
		return region(5);
	}

	public final boolean checkHit(int x, int y, int w, int h) {
		Rect r = getHitRect();
		return r.x < x + w && x < r.x + r.width && r.y < y + h && y < r.y + r.height;
	}

	/** The touch lies on the actor's sprite (event position in view coordinates). */
	public final boolean matchesMouse(MouseEventData event) {
		Rect r = getBounds();
		int x = event.getX() + TileMap.getCameraX();
		int y = event.getY() + TileMap.getCameraY();
		return x >= r.x && y >= r.y && x < r.x + r.width && y < r.y + r.height;
	}

	// ---------------------------------------------------------------- frame

	/**
	 * Per-frame step: the trigger script, the map rules, the attached script behaviour and the
	 * sprite animation.
	 */
	public void update() {
		if (trigger != null) {
			if (triggerReset) {
				triggerReset = false;
				trigger.reset(this);
			}
			trigger.run(this);
		}
		if (getRules() != null && !isMatched() && scene.getAnimationScene() != null) {
			scene.getAnimationScene().runRules(this);
		}
		if (forward != null && forward != this) {
			moveTowards(forward.getX(), forward.getY());
		}
		updateFrame();
	}

	public void prepareUpdate() {
		frameMoved = false;
		tickEffects();
		if (scaleTime > 0) {
			scaleX += (targetScaleX - scaleX) / scaleTime;
			scaleY += (targetScaleY - scaleY) / scaleTime;
			scaleTime--;
		}
	}

	/** The hit mark of this frame is cleared once the actor has seen it. */
	public void postUpdate() {
		clearFlag(131072);
		applyFrameEffects();
	}

	/** Drops finished popups; with none left the actor leaves the layer's overlays. */
	public final void applyFrameEffects() {
		if (popups != null && !popups.isEmpty()) {
			for (int i = popups.size() - 1; i >= 0; i--) {
				if (((TextRenderer) popups.get(i)).isFinished()) {
					TextRenderer r = (TextRenderer) popups.remove(i);
					if (screenPopups != null) {
						screenPopups.remove(r);
					}
					r.release();
				}
			}
			if (popups.isEmpty() && layer != null) {
				layer.removeOverlay(this);
			}
		}
	}

	/** Step of an actor outside the view; an actor that update() stepped this frame is not stepped again. */
	public final void updateHidden() {
		if (checkFlag(8) && checkFlag(16) && !checkFlag(8192) && steppedFrame != GameApi.getInstance().frameCount) {
			updateFrame();
		}
	}

	/** Runs the attached script behaviour (cut-scene phases). */
	public final void applyFlagEffect() {
		if (script != null) {
			script.apply(this);
		}
	}

	public final void runDeferred() {
		if (script != null) {
			script.apply(this);
		}
	}

	/** Tints by the scene light; actors have no own light, so nothing changes. */
	public final void applyLighting(TileMap map, float alpha, byte light, byte shade, boolean primary) {
	}

	public final boolean isDrawable() {
		return visible && getSprite() != null;
	}

	public void prepare() {
		frameIndex = 0;
		frameTime = 0;
	}

	@Override
	public void finish() {
		reset();
		pathActive = false;
	}

	/** Respawns a defeated actor; false when it is alive. */
	protected boolean tryRespawn() {
		if (properties != null && properties[1] > 0 && properties[0] <= 0 && !checkFlag(16)) {
			return true;
		}
		return false;
	}

	protected void refreshStats() {
		if (properties[0] > properties[1]) {
			properties[0] = properties[1];
		}
		if (properties[2] > properties[3]) {
			properties[2] = properties[3];
		}
	}

	protected void createEffects() {
		if (popups == null) {
			popups = new ArrayList();
		}
	}

	// ---------------------------------------------------------------- drawing

	public void draw(Graphics g, int camX, int camY) {
		if (!visible) {
			return;
		}
		Glyph glyph = getGlyph();
		int x = getX() - camX;
		int y = getY() - camY - stateArray[20];
		if (glyph != null) {
			glyph.draw(g, x, y, isFlipped(), scaleX, scaleY);
		}
		if (sprites != null) {
			for (int i = 0; i < sprites.size(); i++) {
				((Drawable) sprites.get(i)).draw(g, x, y);
			}
		}
		if (name != null) {
			g.setColor(nameColor);
			g.drawString(name, x + nameX, y + nameY, 0);
		}
	}

	/** Draws the number popups (MapLayer draws overlays above everything). */
	public void drawOverlay(Graphics g, int camX, int camY) {
		if (popups != null) {
			for (int i = 0; i < popups.size(); i++) {
				TextRenderer r = (TextRenderer) popups.get(i);
				// Popups are placed in map coordinates, except the screen-fixed ones (mode 2).
				boolean onScreen = screenPopups != null && screenPopups.contains(r);
				int dx = onScreen ? 0 : camX;
				int dy = onScreen ? 0 : camY;
				g.translate(-dx, -dy);
				doAttack(g, r, getX(), getY() - stateArray[20], 0, 0, isFlipped(), false);
				g.translate(dx, dy);
			}
		}
	}

	/** Draws one pending popup; noFont leaves the prefix out. */
	protected void doAttack(Graphics g, TextRenderer r, int x, int y, int imageX, int imageY, boolean dir, boolean noFont) {
		if (r.hasText()) {
			r.drawAligned(g, x + imageX, y + imageY, dir);
		}
	}

	public final void drawSprite(Drawable sprite, int x, int y, boolean front, boolean flipX, boolean flipY) {
		addChild(sprite);
		sprite.setPosition(x, y);
	}

	public final void setName(String name, int color, byte align, byte style, short x, short y) {
		this.name = name;
		this.nameColor = color;
		this.nameX = x;
		this.nameY = y;
	}

	/** Floating tip text above the actor. */
	public final void addTipsText(String text, int x, int y, byte fontSize, byte align, short width, short offsetX, short height, short style) {
		scene.getActorPool().spawn(getX() + x, getY() + y, text, width, height, fontSize, align, offsetX, style, (short) 0, (short) 0);
	}

	private TextRenderer newPopup() {
		createEffects();
		if (popups.isEmpty() && layer != null) {
			layer.addOverlay(this);
		}
		TextRenderer r = new TextRenderer();
		popups.add(r);
		return r;
	}

	/** Number popup at (x, y), animated on track animPair and shifted by offsets. */
	public final void playEffect(int value, short fontId, short x, short y, short[] animPair, short[] offsets) {
		TextRenderer r = newPopup();
		r.setTextAt(value, fontId, x, y);
		if (animPair != null) {
			r.setAnimation(animPair[0], animPair[1]);
		}
		if (offsets != null) {
			r.setOffsets(offsets);
		}
	}

	public final void playEffect(int value, short fontId, short[] animPair, short[] offsets) {
		playEffect(value, fontId, stateArray[7], (short) (stateArray[8] + stateArray[20]), animPair, offsets);
	}

	public final void playEffect(int value, short fontId, short x, short y, byte mode, short[] animPair, short[] offsets) {
		playEffect(value, fontId, x, y, animPair, offsets);
		TextRenderer r = (TextRenderer) popups.get(popups.size() - 1);
		r.setMode(mode);
		if (mode == 2) {
			if (screenPopups == null) {
				screenPopups = new ArrayList();
			}
			screenPopups.add(r);
		}
	}

	// ---------------------------------------------------------------- ShapeRenderer (message bubbles)

	@Override
	public final boolean isVisible() {
		return visible && checkFlag(16);
	}

	@Override
	public final AnimationSet getFrameSource() {
		return scene.getAtlas();
	}

	@Override
	public final Frame createAction(Graphics graphics, ActionState state, int x, int y, float width, float height) {
		return getAction();
	}

	// ---------------------------------------------------------------- combat

	/**
	 * Applies an amount rolled between min and max: friendly heals, otherwise it is damage less
	 * the defence (property 6, or 8 for type 1), at least 1. crit doubles damage. Returns the
	 * amount applied.
	 */
	protected int applyDamage(ValueScalable skill, int max, int min, byte type, boolean friendly, boolean crit, boolean canCritical, boolean ranged, int skip) {
		int amount = max;
		if (min < max) {
			amount = min + (int) (Math.random() * (max - min + 1));
		}
		if (friendly) {
			addProperty(0, amount, false);
			return amount;
		}
		amount = Math.max(amount - properties[type == 1 ? 8 : 6], 1);
		if (crit) {
			amount <<= 1;
		}
		addProperty(0, -amount, false);
		return amount;
	}

	/** A hit by attacker; true when it landed. */
	protected boolean takeHit(GameActor attacker, ValueScalable skill, int damage, int subX, byte power, SkillParams param, boolean harmful, boolean center, boolean magical, boolean area, boolean twice, boolean defence, boolean autoCount, boolean left, int dmgRate) {
		if (!checkFlag(16) || harmful && attacker != null && attacker != this && isSameKind(attacker)) {
			return false;
		}
		applyDamage(skill, damage, damage * (dmgRate > 0 ? dmgRate : 100) / 100, (byte) (magical ? 1 : 0), !harmful, twice, center, area, subX);
		setFlag(131072);
		return true;
	}

	/** Applies a skill hit from caster; true when it landed (the caller then tells next). */
	public final boolean applyEffect(GameActor caster, ValueScalable skill, SkillParams param, int amount, int power, byte type,
			boolean harmful, boolean center, boolean magical, boolean area, boolean twice, boolean defence, boolean autoCount,
			boolean left, boolean right, boolean radius, boolean b11, boolean b12, boolean execute, boolean energy, Object unused, LinkListener next) {
		return takeHit(caster, skill, amount, 0, (byte) power, param, harmful, center, magical, area, twice, defence, autoCount, left, 100);
	}

	public final int adjustDamage(int damage) {
		return applyBonus(damage);
	}

	/**
	 * Hits target with value (already scaled): the pending item skill when there is one, else a
	 * plain hit. source is the skill (SkillParams) or the frame that hit.
	 */
	public final void performSkill(Object source, GameActor target, byte type, int value, int rate, short s1, short s2, short s3, short s4,
			boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10,
			boolean b11, boolean b12, LinkListener hit, LinkListener miss, LinkListener crit) {
		if (target == null) {
			return;
		}
		boolean landed;
		if (pendingSkill != null && !pendingSkill.isExpired()) {
			landed = !target.checkFlag(4096);
			pendingSkill.apply(target);
			pendingSkill.duration--;
		} else {
			landed = target.applyEffect(this, null, source instanceof SkillParams ? (SkillParams) source : null, value, rate, type,
					b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, true, true, b11, b12, null, null);
		}
		if (landed && listener != null) {
			listener.onValue(1);
		}
		LinkListener after = landed ? (b5 && crit != null ? crit : hit) : miss;
		if (after != null) {
			after.onLink(this, pendingSkill, target);
		}
	}

	/** Hits every target in the list (or every child), at most max when max is positive. */
	public final void performSkill(Object source, byte mode, byte type, int value, int rate, short s1, short s2, short s3, short s4,
			boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10,
			boolean b11, boolean b12, boolean b13, boolean b14, LinkListener hit, LinkListener miss, LinkListener crit, List targets, int max) {
		List list = targets != null ? targets : getChildren();
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size() && (max <= 0 || i < max); i++) {
			performSkill(source, (GameActor) list.get(i), type, value, rate, s1, s2, s3, s4, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, hit, miss, crit);
		}
	}

	public final void performSkill(byte mode, byte type, int value, int rate, short s1, LinkListener hit, LinkListener miss, LinkListener crit,
			boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10,
			boolean b11, boolean b12, int max) {
		performSkill(null, mode, type, value, rate, s1, (short) 0, (short) 0, (short) 0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, false, false, hit, miss, crit, null, max);
	}

	/**
	 * Readies the item skill for the next hits: a pooled skill effect at the given level, used
	 * once per hit until its uses run out. null clears it.
	 */
	public final void applyItem(SkillData skill, short level, boolean keep) {
		if (skill == null) {
			if (!keep) {
				pendingSkill = null;
			}
			return;
		}
		com.talvebex.matrix.gamedata.StreamReadable[] skills = gameData.getSkillDatas();
		for (int i = 0; i < skills.length; i++) {
			if (skills[i] == skill) {
				pendingSkill = PooledSkillEffect.obtain(i, level);
				pendingSkill.setup(1, this, 100, Short.MIN_VALUE);
				return;
			}
		}
	}

	// ---------------------------------------------------------------- copies

	public void copyFrom(GameActor source) {
		setLayer(source.layer);
		flags = source.flags;
		highFlags = source.highFlags;
		actorFlags = source.actorFlags;
		trigger = source.trigger;
		setRules(source.getRules());
		setIndex(0);
		recyclable = false;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public void release() {
		super.release();
		dirty = true;
		if (popups != null) {
			for (int i = 0; i < popups.size(); i++) {
				((TextRenderer) popups.get(i)).release();
			}
			popups = null;
		}
		sprites = null;
		replaced = null;
		links = null;
		trigger = null;
		script = null;
		listener = null;
		target = null;
		forward = null;
	}
}
