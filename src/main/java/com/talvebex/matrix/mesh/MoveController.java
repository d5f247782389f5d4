/*
 * Runs one moving effect through its life: configure places it and sets its first velocity, update
 * is called once per tick to move it, deal damage and detect hits, and draw paints its current
 * frame. Each tick, update first adopts any state requested in the previous tick (0 while flying,
 * 1 after a hit, 2 after ending), so state changes show up one tick later through phase. Damage
 * and hit handling go to the owner's performSkill, and state changes fire attach points through
 * notifyListener. The effect stops when it leaves the bounds checked in update, or when the
 * animation for phase 1 or 2 is absent or blocked.
 */
package com.talvebex.matrix.mesh;

import com.talvebex.matrix.runtime.GameRuntime;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.animation.data.Track;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.scene.actor.MessageActor;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.util.geom.Collisions;
import com.talvebex.common.operators.geometry.Hitbox;

import java.util.ArrayList;
import java.util.List;

public final class MoveController extends MessageActor implements RefreshListener {
    /**
     * Velocity in pixels per tick; update adds it to the position each tick while in phase 0.
     */
    private float velocityX;
    private float velocityY;
    /**
     * Ticks since the last setActive, which sets it to -1 so the first update brings it to 0.
     */
    private int tick;
    Primitive unitData;
    private GameActor sprite;
    private GameActor altTarget;
    private FrameBuffer movementState;
    private boolean active;
    /**
     * State requested during a tick; update copies it into phase at the start of the next tick.
     */
    int state;
    int phase;
    /**
     * Position is kept as a float so that fractional velocities add up across ticks; getX and getY
     * truncate it to short.
     */
    private float posX;
    private float posY;
    private byte layer;
    /**
     * Created by setActive only when the data has flags 8 and 8192; it is passed to the owner's
     * performSkill and emptied whenever the effect deactivates.
     */
    private List hitList;
    private int targetId;
    private AnimationSet context;
    /**
     * A percentage applied to the damage; the value -32768 marks it as unused (see update).
     */
    private short damagePercent;
    private short spawnFlags;
    /**
     * Index into the track offsets for movement mode 6.
     */
    private int pathIndex;
    /**
     * Current speed for homing mode 1; it starts at the data's dstX and grows by scaleX every
     * tick.
     */
    private float distance;
    /**
     * These three listeners are handed to performSkill on every damaging tick; reset sets them to
     * null.
     */
    private LinkListener onStart;
    private LinkListener onEnd;
    private LinkListener onStep;
    /**
     * Option bits written by configure through setFlag, one bit per boolean argument.
     */
    private short flagBits;

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Rearms the controller: the tick counter, phase, state and animation buffer start over, so a
     * reused controller plays from its first frame.
     */
    public final void setActive(boolean active) {
        this.active = active;
        this.tick = -1;
        this.phase = 0;
        this.state = 0;
        this.movementState.reset();
        if (active) {
            // This reads unitData, so configure must assign unitData before calling this.
            if (this.unitData.hasFlag(8) && this.unitData.hasFlag(8192))
                this.hitList = new ArrayList();
        } else if (this.hitList != null) {
            this.hitList.clear();
            this.hitList = null;
        }
    }

    /**
     * Starts with phase -1, which differs from state 0, so an update before any setActive would
     * still reset the animation buffer.
     */
    public MoveController(AnimationSet animations) {
        this.targetId = -1;
        this.onStart = new UpdateVisitor(this);
        this.onEnd = new ChildVisitor(this);
        this.onStep = new DrawVisitor(this);
        this.phase = -1;
        this.context = animations;
        this.movementState = new FrameBuffer(animations);
    }

    private void setFlag(int mask, boolean enabled) {
        if (enabled)
            this.flagBits = ItemFlags.set(this.flagBits, mask);
        else
            this.flagBits = ItemFlags.clear(this.flagBits, mask);
    }

    /**
     * Arms the controller for one effect; it must run before update or draw, which read unitData.
     */
    public final void configure(short offsetX, short offsetY, Primitive data, GameActor owner, GameActor target,
            byte layer, short damagePercent, short spawnFlags, boolean flag1, boolean flag2, boolean flag4,
            boolean flag8192, boolean flag8, boolean flag16, boolean flag32, boolean flag64, boolean flag128,
            boolean flag256, boolean flag512, boolean flag1024, boolean flag2048, boolean flag4096,
            boolean flag16384, int targetId) {
        // Assigned before setActive, which reads the data flags to decide whether a hit list is
        // needed.
        this.unitData = data;
        this.setActive(true);
        this.sprite = owner;
        this.altTarget = target;
        this.layer = layer;
        this.damagePercent = damagePercent;
        this.spawnFlags = spawnFlags;
        this.setFlag(1, flag1);
        this.setFlag(2, flag2);
        this.setFlag(4, flag4);
        this.setFlag(8192, flag8192);
        this.setFlag(8, flag8);
        this.setFlag(16, flag16);
        this.setFlag(32, flag32);
        this.setFlag(64, flag64);
        this.setFlag(128, flag128);
        this.setFlag(256, flag256);
        this.setFlag(512, flag512);
        this.setFlag(1024, flag1024);
        this.setFlag(2048, flag2048);
        this.setFlag(4096, flag4096);
        this.setFlag(16384, flag16384);
        // Start position is the data's source point plus the caller's offset, e.g. src (10, 20)
        // with offset (5, -3) gives (15, 17).
        this.posX = (this.unitData.getSrcX() + offsetX);
        this.posY = (this.unitData.getSrcY() + offsetY);
        short startX = (short) this.posX;
        short startY = (short) this.posY;
        this.targetId = targetId;
        // The data's movement mode selects how the first velocity is found; for a mode not listed
        // here, velocity keeps its earlier value.
        switch (this.unitData.getFlags()) {
            case 1: {
                // homing: the angle is recomputed on every update
                GameActor aim = target != null ? target : MapLayer.getCurrentObject();
                // The starting speed is the data's dstX, and distance keeps that speed so update
                // can grow it tick by tick.
                this.computeVelocity(startX, startY, aim, this.unitData.getDstX());
                this.distance = this.unitData.getDstX();
                break;
            }
            case 4: {
                // the speed is chosen so that the target is reached within the duration
                GameActor aim = target != null ? target : MapLayer.getCurrentObject();
                short aimX = aim.stateArray[7];
                short aimY = aim.stateArray[8];
                int dx = aimX - startX;
                int dy = aimY - startY;
                // Speed equals straight-line distance over the data's base frame: start (0, 0),
                // aim (30, 40) and base frame 10 give 50 / 10 = 5 pixels per tick.
                float speed = (float) Math.sqrt(dx * dx + dy * dy) / (float) this.unitData.getBaseFrame();
                this.computeVelocity(startX, startY, aim, speed);
                break;
            }
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
                // Track movement starts from index 0, and update advances the index before reading
                // it.
                this.pathIndex = 0;
                // Here target may be null, in which case computeVelocity falls back to the angle
                // stored in dstY.
                this.computeVelocity(startX, startY, target, this.unitData.getDstX());
                break;
        }
        data.bindDrawables(this.context.getSprites());
    }

    /**
     * Splits speed along the angle toward the target's state slots 7 and 8 (its x and y): from (0,
     * 0) toward (10, 10) at speed 2, the angle is π/4, so each component is about 1.414.
     */
    private void computeVelocity(short fromX, short fromY, GameActor target, double speed) {
        if (target != null) {
            short targetX = target.stateArray[7];
            short targetY = target.stateArray[8];
            double angle = Math.atan2(targetY - fromY, targetX - fromX);
            // Moving negative angles into [0, 2π) leaves cosine and sine unchanged.
            if (angle < 0.0D)
                angle += Math.PI * 2;
            this.velocityX = (float) (speed * Math.cos(angle));
            this.velocityY = (float) (speed * Math.sin(angle));
        } else {
            // without a target the configured angle in degrees is used
            double angle = this.unitData.getDstY() * Math.PI / 180.0D;
            this.velocityX = (float) (speed * Math.cos(angle));
            this.velocityY = (float) (speed * Math.sin(angle));
        }
    }

    @Override
    public final void reset() {
        this.active = false;
        this.unitData = null;
        this.movementState.release();
        this.movementState = null;
        this.onStart = null;
        this.onEnd = null;
        this.onStep = null;
        if (this.hitList != null) {
            this.hitList.clear();
            this.hitList = null;
        }
    }

    /**
     * True while tick is below the data's delay; tick starts at -1, so even a delay of 0 reports
     * true until the first update.
     */
    public final boolean isDelayed() {
        return this.tick < this.unitData.getDelay();
    }

    /**
     * Returns the owner given to configure.
     */
    public final GameActor stopMusic() {
        return this.sprite;
    }

    @Override
    public final short getX() {
        return (short) this.posX;
    }

    @Override
    public final short getY() {
        return (short) this.posY;
    }

    @Override
    public final void finish() {
        this.sprite.finish();
    }

    /**
     * Passes the truncated position as a point, together with the given rectangle, to the overlap
     * test.
     */
    public final boolean intersects(int x, int y, int width, int height) {
        return Collisions.overlaps((int) this.posX, (int) this.posY, x, y, width, height);
    }

    public final byte getLayer() {
        return this.layer;
    }

    /**
     * Returns the priority value of the effect's data.
     */
    public final byte stopSound() {
        return this.unitData.getPriority();
    }

    /**
     * Advances the effect by one tick; controllers must hold only MoveController objects, since
     * the collision loop casts each one.
     */
    public final void update(MapLayer map, ArrayList controllers) {
        // A state requested last tick becomes the current phase here, and the buffer reset starts
        // that phase's animation from its first frame.
        if (this.phase != this.state) {
            this.phase = this.state;
            this.movementState.reset();
        }
        this.tick += 1;
        int delay = this.unitData.getDelay();
        int duration = this.unitData.getBaseFrame();
        // No effect work happens before the delay: with delay 3, ticks 0 to 2 return at once, tick
        // 3 only places the effect, and tick 4 is the first with movement and damage.
        if (this.tick >= delay) {
            // With delay 0 this branch is skipped, so movement and damage start on tick 0.
            if (this.tick == delay && delay != 0) {
                // on the first active tick the effect is placed at the center of the owner's bounds
                Glyph glyph = this.sprite.getCurrentGlyph();
                if (glyph != null && glyph.getType() == 1) {
                    Hitbox bounds = this.sprite.getBoundsFor(glyph);
                    if (!bounds.isEmpty()) {
                        // Center is the bounds origin plus half the size: x 100 with width 31
                        // gives 100 + 15 = 115.
                        short centerX = (short) (bounds.x + (bounds.width >> 1));
                        short centerY = (short) (bounds.y + (bounds.height >> 1));
                        this.posX = centerX + this.unitData.getSrcX();
                        this.posY = centerY + this.unitData.getSrcY();
                    }
                }
            } else {
                // The end fires only on the tick equal to the base frame and only from phase 0; a
                // negative base frame turns it off.
                if (this.tick == duration && duration >= 0 && this.phase == 0) {
                    this.state = 2;
                    this.notifyListener(this.unitData.getAttachB());
                }
                this.unitData.releaseDrawable(this.movementState, this.phase);
                Glyph glyph = this.unitData.getDrawableState(this.movementState, this.phase);
                // Base damage comes from the data; option bits 1 and 2 add the owner's property
                // slots 5 and 7 when the owner has properties.
                int damage = this.unitData.getTexture();
                if (ItemFlags.has(this.flagBits, 1) && this.sprite.properties != null)
                    damage += this.sprite.properties[5];
                if (ItemFlags.has(this.flagBits, 2) && this.sprite.properties != null)
                    damage += this.sprite.properties[7];
                if (glyph != null) {
                    if (glyph.isMoving())
                        this.dispatchMessage(map, glyph);
                    boolean dataFlag64 = this.unitData.hasFlag(64);
                    boolean option4 = this.unitData.hasFlag(256) || ItemFlags.has(this.flagBits, 4);
                    boolean option8192 = this.unitData.hasFlag(4096) || ItemFlags.has(this.flagBits, 8192);
                    boolean dataFlag128 = this.unitData.hasFlag(128);
                    boolean scaleDamage = this.unitData.hasFlag(512);
                    boolean noFlag8 = !ItemFlags.has(this.flagBits, 8);
                    boolean flag16 = ItemFlags.has(this.flagBits, 16);
                    boolean flag32 = ItemFlags.has(this.flagBits, 32);
                    boolean flag64 = ItemFlags.has(this.flagBits, 64);
                    boolean flag128 = ItemFlags.has(this.flagBits, 128);
                    boolean flag256 = ItemFlags.has(this.flagBits, 256);
                    boolean flag512 = ItemFlags.has(this.flagBits, 512);
                    boolean flag2048 = ItemFlags.has(this.flagBits, 2048);
                    boolean flag1024 = ItemFlags.has(this.flagBits, 1024);
                    boolean flag4096 = ItemFlags.has(this.flagBits, 4096);
                    boolean useAltTarget = ItemFlags.has(this.flagBits, 16384);
                    // Scaling uses integer division, so damage 33 at 50 percent gives 16.
                    int percent = this.damagePercent;
                    // -32768 leaves the damage unscaled and passes it on in place of the percentage
                    if (percent != -32768)
                        damage = (damage * percent) / 100;
                    else
                        percent = damage;
                    if (scaleDamage)
                        damage = this.sprite.applyBonus(damage);
                    byte attackLayer = this.unitData.getLayer();
                    // Option bit 16384 aims the skill at the stored target, or at the current
                    // object when none was given; otherwise the skill is aimed at this effect's
                    // layer, with the hit list and target id.
                    if (useAltTarget) {
                        GameActor victim = this.altTarget != null ? this.altTarget : MapLayer.getCurrentObject();
                        this.sprite.performSkill(glyph, victim, attackLayer, damage, percent, this.spawnFlags,
                                (short) this.posX, (short) this.posY, (short) -1,
                                option4, option8192, noFlag8, flag16, flag32, flag64, flag128, flag256, flag512,
                                flag2048, flag1024, flag4096, this.onStart, this.onEnd, this.onStep);
                    } else {
                        this.sprite.performSkill(glyph, this.layer, attackLayer, damage, percent, this.spawnFlags,
                                (short) this.posX, (short) this.posY, (short) -1,
                                option4, option8192, noFlag8, flag16, flag32, flag64, flag128, flag256, flag512,
                                flag2048, flag1024, dataFlag128, dataFlag64, flag4096, this.onStart, this.onEnd,
                                this.onStep, this.hitList, this.targetId);
                    }
                    // colliding effects both switch to the hit state
                    if (this.unitData.hasFlag(4) && !this.unitData.hasFlag(8) && this.phase != 1) {
                        // This effect's hitbox is tested against the other effect's hurtbox; both
                        // are taken at each effect's own truncated position.
                        Hitbox hitbox = glyph.getHitbox((short) this.posX, (short) this.posY, (short) -1);
                        int count = controllers.size();
                        for (int index = 0; index < count; index++) {
                            MoveController other = (MoveController) controllers.get(index);
                            // Inactive controllers and this controller itself are skipped.
                            if (other != this && other.active) {
                                Glyph otherGlyph = other.unitData.getDrawableState(other.movementState, other.phase);
                                if (otherGlyph != null) {
                                    if (hitbox.overlaps(otherGlyph.getHurtbox((short) other.posX, (short) other.posY,
                                            (short) -1))) {
                                        if (this.state != 1) {
                                            this.state = 1;
                                            this.notifyListener(this.unitData.getAttachA());
                                        }
                                        // The other effect is switched only when it passes the
                                        // same data-flag and phase test that allowed this check.
                                        if (other.unitData.hasFlag(4) && !other.unitData.hasFlag(8) && other.phase != 1
                                                && other.state != 1) {
                                            other.state = 1;
                                            other.notifyListener(other.unitData.getAttachA());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // shift along with the tile map's movement
                if (this.unitData.hasFlag(16)) {
                    TileMap tileMap = this.sprite.getTileMap();
                    short tileWidth = tileMap.getTileWidth();
                    int step = TileMap.getStepSize();
                    int ticks = (int) GameRuntime.getTicks();
                    switch (TileMap.getMoveMode()) {
                        case 0:
                            // Modes 0 to 3 move one step on ticks that are a multiple of the tile
                            // width: width 4 steps on ticks 0, 4, 8 and so on, and width 0 never
                            // steps, since the width is checked before the modulus.
                            if (TileMap.getMinY() > 0 && tileWidth > 0 && (ticks % tileWidth) == 0)
                                this.posY -= (float) step;
                            break;
                        case 1:
                            if (TileMap.getPosX() < tileMap.getMapWidth() && tileWidth > 0
                                    && (ticks % tileWidth) == 0)
                                this.posY += (float) step;
                            break;
                        case 2:
                            if (TileMap.getMinX() > 0 && tileWidth > 0 && (ticks % tileWidth) == 0)
                                this.posX -= (float) step;
                            break;
                        case 3:
                            if (TileMap.getPosY() < tileMap.getMapHeight() && tileWidth > 0
                                    && (ticks % tileWidth) == 0)
                                this.posX += (float) step;
                            break;
                        default:
                            // Any other mode moves the effect by the gap between the tile map's
                            // min and max coordinates on every tick.
                            this.posX += (float) (TileMap.getMinX() - TileMap.getMaxX());
                            this.posY += (float) (TileMap.getMinY() - TileMap.getMaxY());
                            break;
                    }
                }
                // Movement, bounds and end checks apply only in phase 0; phases 1 and 2 just
                // decide when the effect stops.
                switch (this.phase) {
                    case 0: {
                        // Saved so the probe below can tell whether this tick moved the effect
                        // upward, meaning y decreased.
                        float previousY = this.posY;
                        switch (this.unitData.getFlags()) {
                            case 0:
                            case 4:
                                // Modes 0 and 4 treat the data's scale values as an acceleration
                                // added to the velocity every tick.
                                this.velocityX += this.unitData.getScaleX();
                                this.velocityY += this.unitData.getScaleY();
                                if (this.unitData.hasFlag(1024)) {
                                    MapLayer view = this.sprite.getMapLayer();
                                    // With data flag 1024 the velocity is a percentage of the view
                                    // size: velocity 2 in a 320-wide view moves 2 × 320 / 100 =
                                    // 6.4 pixels.
                                    this.posX += this.velocityX * view.getViewWidth() / 100.0F;
                                    this.posY += this.velocityY * view.getViewHeight() / 100.0F;
                                } else {
                                    this.posX += this.velocityX;
                                    this.posY += this.velocityY;
                                }
                                break;
                            case 1: {
                                GameActor aim = this.altTarget;
                                // Homing re-aims every tick at the target's current x and y, and
                                // its speed grows by scaleX, so from dstX 3 with scaleX 0.5 the
                                // speed is 3.5, then 4, and so on.
                                this.distance += this.unitData.getScaleX();
                                if (aim == null)
                                    aim = MapLayer.getCurrentObject();
                                int dx = (int) (aim.stateArray[7] - this.posX);
                                int dy = (int) (aim.stateArray[8] - this.posY);
                                double angle = Math.atan2(dy, dx);
                                if (angle < 0.0D)
                                    angle += Math.PI * 2;
                                this.velocityX = (float) (this.distance * Math.cos(angle));
                                this.velocityY = (float) (this.distance * Math.sin(angle));
                                if (this.unitData.hasFlag(1024)) {
                                    MapLayer view = this.sprite.getMapLayer();
                                    this.posX += this.velocityX * view.getViewWidth() / 100.0F;
                                    this.posY += this.velocityY * view.getViewHeight() / 100.0F;
                                } else {
                                    this.posX += this.velocityX;
                                    this.posY += this.velocityY;
                                }
                                break;
                            }
                            case 2:
                                this.applyMovement(false, true);
                                break;
                            case 3:
                                this.applyMovement(true, false);
                                break;
                            case 5:
                                this.applyMovement(true, true);
                                break;
                            case 6: {
                                // follows the offsets of the track, looping at its end
                                Track track = this.unitData.getBinding();
                                short[] xs = track.getXs();
                                short[] ys = track.getYs();
                                // The index grows before it is read, so the first step uses offset
                                // 1, and index 0 is used only after wrapping; a one-entry track
                                // always uses index 0.
                                this.pathIndex += 1;
                                if (this.pathIndex >= xs.length)
                                    this.pathIndex = 0;
                                this.posX += (float) xs[this.pathIndex];
                                this.posY += (float) ys[this.pathIndex];
                                break;
                            }
                        }
                        // Offsets that turn the position into coordinates relative to the tile
                        // map's current view for the bounds check.
                        int offsetX = TileMap.getMinX() - TileMap.getOffsetX();
                        int offsetY = TileMap.getMinY() - TileMap.getOffsetY();
                        int checkX;
                        int checkY;
                        int boundsWidth;
                        int boundsHeight;
                        // Data flag 32 checks against the whole map size in world coordinates;
                        // otherwise the check uses the tile map's bounds in view coordinates.
                        if (this.unitData.hasFlag(32)) {
                            TileMap tileMap = this.sprite.getTileMap();
                            checkX = (int) this.posX;
                            checkY = (int) this.posY;
                            boundsWidth = tileMap.getMapWidth();
                            boundsHeight = tileMap.getMapHeight();
                        } else {
                            checkX = (int) (this.posX - offsetX);
                            checkY = (int) (this.posY - offsetY);
                            boundsWidth = TileMap.getBoundsWidth();
                            boundsHeight = TileMap.getBoundsHeight();
                        }
                        // leaving the visible area ends the effect
                        if (!Collisions.overlaps(checkX, checkY, 0, 0, boundsWidth, boundsHeight)) {
                            this.active = false;
                            if (this.hitList != null) {
                                this.hitList.clear();
                                this.hitList = null;
                            }
                        }
                        // Unless data flag 2 is set, a finished or blocked animation ends the
                        // effect; otherwise terrain value 127 on layer 2, or a zero probe result
                        // when data flag 1 is set, counts as a hit.
                        if (!this.unitData.hasFlag(2)
                                && (this.movementState.isFinished() || this.movementState.isBlocked())) {
                            this.state = 2;
                            this.notifyListener(this.unitData.getAttachB());
                        } else if ((map.getScene().getTerrain((byte) 2, (int) this.posX,
                                (int) this.posY) == 127)
                                || (this.unitData.hasFlag(1)
                                        && map.probeAt((int) this.posX, (int) this.posY,
                                                this.posY < previousY) == 0)) {
                            this.state = 1;
                            this.notifyListener(this.unitData.getAttachA());
                        }
                        break;
                    }
                    case 1:
                        // The effect stays in the hit phase while a phase-1 drawable exists and
                        // the animation is not blocked; without that drawable it stops on its
                        // first tick in this phase.
                        if (this.unitData.getDrawable(1) != null && !this.movementState.isBlocked())
                            break;
                        this.active = false;
                        if (this.hitList != null) {
                            this.hitList.clear();
                            this.hitList = null;
                        }
                        break;
                    case 2:
                        // Same rule as phase 1, using the phase-2 drawable.
                        if (this.unitData.getDrawable(2) != null && !this.movementState.isBlocked())
                            break;
                        this.active = false;
                        if (this.hitList != null) {
                            this.hitList.clear();
                            this.hitList = null;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fires an attach point at the current truncated position with this effect's layer, damage
     * percent, spawn flags, option bit 16384 and target id; a null attach point is skipped.
     */
    void notifyListener(AttachPoint attachPoint) {
        if (attachPoint != null)
            attachPoint.applyAttachment(this.sprite, (short) this.posX, (short) this.posY,
                    this.layer, this.damagePercent, this.spawnFlags,
                    ItemFlags.has(this.flagBits, 16384), this.targetId);
    }

    /**
     * Enters the hit state, as a collision does.
     */
    void prepareLink() {
        // Only the state changes; the phase follows on the next update, and no attach point fires.
        this.state = 1;
    }

    // a snapped axis is placed on the owner's bounds instead of being moved by the velocity
    private void applyMovement(boolean snapY, boolean snapX) {
        // The view is fetched only in scaled mode, which is the only mode that reads it.
        MapLayer view = null;
        boolean scaled = this.unitData.hasFlag(1024);
        // An owner without flag 8 deactivates the effect through setActive, which also resets
        // tick, state and animation, but the movement below still runs for this tick.
        if (!this.sprite.checkFlag(8))
            this.setActive(false);
        if (scaled)
            view = this.sprite.getMapLayer();
        if (!snapX) {
            this.velocityX += this.unitData.getScaleX();
            if (scaled)
                this.posX += this.velocityX * view.getViewWidth() / 100.0F;
            else
                this.posX += this.velocityX;
        } else {
            // A result of Integer.MIN_VALUE marks missing bounds; the owner's x is used instead,
            // and srcX is added as an offset either way.
            int left = this.sprite.getBoundsLeft();
            if (left == Integer.MIN_VALUE)
                left = (int) this.sprite.getX();
            this.posX = left + this.unitData.getSrcX();
        }
        // The y axis either moves by its velocity plus scaleY acceleration, or snaps to the
        // owner's top edge, or to its y when the top is Integer.MIN_VALUE, plus srcY.
        if (!snapY) {
            this.velocityY += this.unitData.getScaleY();
            if (scaled)
                this.posY += this.velocityY * view.getViewHeight() / 100.0F;
            else
                this.posY += this.velocityY;
        } else {
            int top = this.sprite.getBoundsTop();
            if (top == Integer.MIN_VALUE)
                top = (int) this.sprite.getY();
            this.posY = top + this.unitData.getSrcY();
        }
    }

    /**
     * Nothing is drawn during the delay; the position becomes a screen position by subtracting the
     * offsets, e.g. x 150 with offset 100 draws at 50.
     */
    public final void draw(Graphics g, int offsetX, int offsetY) {
        if (this.tick >= this.unitData.getDelay())
            this.unitData.drawDrawable(g, this.movementState, this.phase, (int) (this.posX - offsetX),
                    (int) (this.posY - offsetY));
    }
}
