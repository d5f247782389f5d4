/*
 * MapLayer loads a level's actors from a binary asset stream and runs them over a TileMap. Each
 * frame it updates them, orders them, and draws them together with the map's tiles and move
 * controllers. load reads one record per actor, creates or reuses each actor, and loads the
 * sprites the records need. updateEffects rebuilds the drawOrder band list and updates actors
 * within the frame budget, resuming at resumeIndex on the next frame, then calls rebuildDrawQueue
 * to fill drawQueue through insertSorted. render plays any shake or camera effect, then decodes
 * drawQueue entries back into tiles, actors and controllers. The static sharedTiles,
 * currentObject, currentIndex and visitCounter are shared by every instance, and release tears
 * down everything except the shared actors.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.common.geometry.shapes.Shape;
import com.talvebex.matrix.config.RenderOptions;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.binding.KeyBinding;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.mesh.ModelSet;
import com.talvebex.matrix.mesh.MoveController;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NullActorState;
import com.talvebex.matrix.game.player.equipment.ObjectArrayList;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.script.RuleGroup;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.world.tilemap.Tile;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.maps.IndexedMap;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapLayer implements RefreshListener {
    /**
     * Slot i holds the actor for record i across loads: load creates it the first time and reuses
     * it later, and release never releases actors at indices below this array's length.
     * setSharedTiles must run before load.
     */
    private static PlayerCharacter[] sharedTiles;
    private static short currentIndex;
    /**
     * Set by selectObject, or to sharedTiles[0] whenever load newly fills a shared slot;
     * isAtCurrent reads it without a null check.
     */
    private static PlayerCharacter currentObject;
    /**
     * Bumped once per rebuildDrawQueue pass that uses regions, so a Tile whose visitStamp equals
     * it has already been handled in this pass.
     */
    private static int visitCounter = 0;
    private float alpha;
    /**
     * Number of leading drawOrder entries that are valid after rebuildSortedList; entries past it
     * may be left over from an earlier pass.
     */
    private int sortedCount;
    /**
     * Actors read by load; its length is the boundary in objects between loaded actors and clones
     * added by attachClone.
     */
    private GameActor[] initialObjects;
    /**
     * Actors whose runDeferred is called once an update pass completes, after which the list is
     * emptied.
     */
    private ArrayList deferredObjects;
    private ObjectArrayList drawOrder;
    private float speed;
    /**
     * Short entries: -(tileIndex + 1) for a tile, an objects index below 10000 for an actor, and
     * 10000 + k for move controller k.
     */
    private ArrayList drawQueue;
    private GameActor focusObject;
    private boolean shadingEnabled;
    private TileMap scene;
    private byte shade;
    private byte lightLevel;
    /**
     * Remaining swings of the screen effect; render uses its parity to choose the direction and
     * decrements it at the end of each swing.
     */
    private byte effectCount;
    private ArrayList objects;
    private IndexedMap indexMap;
    /**
     * Frames spent in the current swing; the swing ends once it has reached duration.
     */
    private byte frameCounter;
    /**
     * Peak offset of the effect; speed is derived from it as amplitude / duration.
     */
    private float amplitude;
    private ArrayList overlays;
    private RuleGroup[] sprites;
    private byte duration;
    private byte effectType;
    private Scene host;
    private GameRecorder renderer;
    /**
     * Index in drawOrder where the next update pass starts; -1 means start from 0.
     */
    private int resumeIndex;
    private ModelSet map;
    /**
     * Four bindings wrapped around drawing: 0 the map background, 1 queued tiles, 2 queued actors,
     * 3 move controllers.
     */
    private KeyBinding[] layers;
    /**
     * Controller list captured from the ModelSet at construction; insertSorted resolves controller
     * entries through it.
     */
    private ArrayList items;
    private boolean disposed;

    /**
     * scene is not set here, so setScene must be called before load, which sizes drawQueue from
     * scene.getTiles(). resumeIndex starts at -1 so that the first update pass begins at index 0.
     */
    public MapLayer(Scene h, GameRecorder p) {
        host = h;
        renderer = p;
        resumeIndex = -1;
        map = host.getTimer();
        layers = new KeyBinding[4];
        for (int i = 0; i < 4; i++) layers[i] = new KeyBinding();
        items = map.getInstances();
        disposed = false;
    }

    public final Scene getHost() {
        return host;
    }

    /**
     * Stream layout: a short record count, then for each record a short count followed by that
     * many shorts (states), then a short count of ints (properties), then a short count of ints
     * (custom data). A count of zero leaves properties[i] or customData[i] null.
     */
    public final void load(String path) throws IOException {
        InputStream input = AssetLoader.open(path);
        DataInputStream in = new DataInputStream(input);
        try {
        short count = in.readShort();
        objects = new ArrayList();
        drawOrder = new ObjectArrayList(count);
        initialObjects = new GameActor[count];
        short[][] states = new short[count][];
        int[][] properties = new int[count][];
        int[][] customData = new int[count][];
        for (int i = 0; i < count; i++) {
            short length = in.readShort();
            states[i] = new short[length];
            for (int j = 0; j < length; j++) {
                states[i][j] = in.readShort();
            }
            length = in.readShort();
            if (length > 0) {
                properties[i] = new int[length];
                for (int j = 0; j < length; j++) properties[i][j] = in.readInt();
            }
            length = in.readShort();
            if (length > 0) {
                customData[i] = new int[length];
                for (int j = 0; j < length; j++) customData[i][j] = in.readInt();
            }
            // states[i][0] selects what host.createActor builds, so each record must carry at
            // least one state.
            short actorId = states[i][0];
            // Records that fit in sharedTiles reuse the actor from an earlier load and clamp its
            // hp. The first time a slot is seen, the new actor is stored in it and currentObject
            // is pointed at slot 0.
            if (i < sharedTiles.length) {
                if (sharedTiles[i] == null) {
                    initialObjects[i] = host.createActor(actorId);
                    sharedTiles[i] = (PlayerCharacter) initialObjects[i];
                    currentObject = sharedTiles[0];
                } else {
                    initialObjects[i] = sharedTiles[i];
                    sharedTiles[i].clampHp();
                }
            } else {
                initialObjects[i] = host.createActor(actorId);
            }
            initialObjects[i].setLayer(this);
        }
        // The path argument is overwritten with the path built by AssetLoader.appendPath, and the
        // same builder is also passed to loadSpriteArray.
        StringBuilder builder = new StringBuilder();
        builder = AssetLoader.appendPath(builder, (byte) 3);
        path = builder.toString();
        short[] types = this.collectTypes(states);
        host.getAtlas().loadSpriteArray(path, types, builder);
        for (int i = 0; i < initialObjects.length; i++) {
            GameActor actor = initialObjects[i];
            // Actors that already carry a state array skip applyData and keep that array; onLoaded
            // runs for every actor either way.
            if (actor.stateArray == null) {
                actor.applyData(states[i], properties[i], customData[i]);
                // Actors with flag 32 are indexed by state slot 24, the key that pushToRenderer
                // saves under and applyAttributes looks up.
                if (actor.checkFlag(32)) {
                    if (indexMap == null) indexMap = new IndexedMap();
                    indexMap.put(actor.stateArray[24], actor);
                }
            }
            actor.onLoaded();
        }
        // Capacity for every actor plus every tile, which is the most a pass can insert when no
        // controllers are queued.
        drawQueue = new ArrayList(initialObjects.length + scene.getTiles().length);
        } finally {
            // The stream is closed even when reading fails; objects is then left empty because the
            // loop below is never reached.
            in.close();
        }
        // Loaded actors go into objects in record order, so objects index i matches
        // initialObjects[i]; attachClone, isDetached and countByType rely on this.
        GameActor[] loaded = initialObjects;
        int total = loaded.length;
        int k = 0;
        while (k < total) {
            GameActor actor = loaded[k];
            actor.detachListener();
            objects.add(actor);
            ++k;
        }
    }

    /**
     * Casts, so index must name a PlayerCharacter. The selection is static and shared by every
     * layer.
     */
    public final void selectObject(int index) {
        PlayerCharacter selected = (PlayerCharacter) objects.get(index);
        currentObject = selected;
        currentIndex = (short) index;
    }

    public static void setSharedTiles(PlayerCharacter[] tiles) {
        sharedTiles = tiles;
    }

    public static PlayerCharacter[] getSharedTiles() {
        return sharedTiles;
    }

    public static short getCurrentIndex() {
        return currentIndex;
    }

    public static void setCurrentIndex(short index) {
        currentIndex = index;
    }

    /**
     * Bits 0–3 of flags choose which bindings receive value as primary. Bits 4–7 set the matching
     * binding's secondary to 0 when set and -1 when clear. For example, flags 0x12 gives layer 1
     * the primary value, sets layer 0's secondary to 0, and sets layers 1–3 to -1.
     */
    public final void setLayerFlags(short flags, int value) {
        for (int i = 0; i < 4; ++i) {
            if (ItemFlags.hasFlag(flags, 1 << i)) layers[i].setPrimary(value);
            layers[i].setSecondary(ItemFlags.hasFlag(flags, 1 << i + 4) ? 0 : -1);
        }
    }

    public final short getViewWidth() {
        return scene.getViewWidth();
    }

    public final short getViewHeight() {
        return scene.getViewHeight();
    }

    /**
     * Looks only at clones (indices at or past initialObjects.length) for a recyclable one with
     * the same state[0] and refills it with copyFrom; otherwise it appends a clone. Either way
     * stateArray[1] becomes the actor's own index in objects, which rebuildDrawQueue queues as its
     * entry.
     */
    public final GameActor attachClone(GameActor source) {
        GameActor actor;
        int i = initialObjects.length;
        while (i < objects.size()) {
            actor = (GameActor) objects.get(i);
            if (actor.isRecyclable() && (source.stateArray[0] == actor.stateArray[0] ? 1 : 0) != 0) {
                actor.copyFrom(source);
                actor.stateArray[1] = (short) i;
                return actor;
            } else {
                ++i;
            }
        }
        actor = (GameActor) source.clone();
        actor.stateArray[1] = (short) objects.size();
        objects.add(actor);
        return actor;
    }

    /**
     * Only clones become recyclable; loaded actors are never reused by attachClone.
     */
    public final void flagDetached(GameActor actor) {
        if (actor.stateArray[1] >= initialObjects.length) actor.setRecyclable(true);
    }

    public final boolean isDetached(GameActor actor) {
        return actor.stateArray[1] >= initialObjects.length;
    }

    /**
     * Duplicates are allowed, and removeOverlay removes one occurrence per call. render draws
     * overlays after the queue, newest first.
     */
    public final void addOverlay(GameActor actor) {
        if (overlays == null) overlays = new ArrayList();
        ArrayList list = overlays;
        list.add(actor);
    }

    public final void removeOverlay(GameActor actor) {
        if (overlays != null) overlays.remove(actor);
    }

    /**
     * Converts the tile cell to its pixel corner (for example, column 3 with 16-pixel tiles gives
     * 48). It then scans actors from last to first and reports whether any blocking actor's
     * collision shape overlaps the tile rectangle.
     */
    @Deprecated
    public final boolean isBlockedAt(int column, int row) {
        short tileWidth = scene.getTileWidth();
        short tileHeight = scene.getTileHeight();
        column = ((short) (column * tileWidth));
        row = ((short) (row * tileHeight));
        int index = this.objects.size();
        while (true) {
            --index;
            if (index < 0) {
                return false;
            }
            GameActor actor = (GameActor) this.objects.get(index);
            // Blocking means state 20 is 0, flag 16 is set, and the layer in state 2 is neither 0
            // nor 99 and is below 100. The same layer rule is used by the cell marking in
            // rebuildDrawQueue.
            if (actor != null && actor.stateArray[20] == 0 && actor.checkFlag(16) && actor.stateArray[2] != 0
                    && actor.stateArray[2] != 99 && actor.stateArray[2] < 100) {
                Shape shape = actor.checkFlag(1) && actor.checkFlag(1024) ? actor.getCollisionShape() : null;
                if (shape != null && shape.intersects(column, row, tileWidth, tileHeight)) {
                    return true;
                }
            }
        }
    }

    /**
     * Refills drawQueue from empty each call, keeping it ordered through insertSorted. The view
     * rectangle is camera plus shake minus margin, the same origin render draws from.
     */
    public final void rebuildDrawQueue() {
        this.drawQueue.clear();
        int viewX = ((TileMap.getCameraX() + TileMap.getShakeX()) - TileMap.getMarginX());
        int viewY = ((TileMap.getCameraY() + TileMap.getShakeY()) - TileMap.getMarginY());
        int viewWidth = TileMap.getScreenWidth();
        int viewHeight = TileMap.getScreenHeight();
        Tile[] tiles = scene.getTiles();
        Shape[] regions = scene.getRegions();
        // With regions, only tiles listed for regions that overlap the view are tested; without
        // regions, every tile is tested.
        if (regions != null) {
            ++visitCounter;
            short[][] regionTiles = scene.getRegionTiles();
            int i = 0;
            while (i < regions.length) {
                if (regions[i].intersects(viewX, viewY, viewWidth, viewHeight)) {
                    short[] indices = regionTiles[i];
                    int j = indices.length - 1;
                    while (j >= 0) {
                        short tileIndex = indices[j];
                        Tile tile = tiles[tileIndex];
                        // a tile shared by several regions is queued only once per pass
                        if (tile.visitStamp != visitCounter) {
                            tile.visitStamp = visitCounter;
                            if (tile.intersects(viewX, viewY, viewWidth, viewHeight)) {
                                // The tile index is stored as -(index + 1), so tile 0 becomes -1
                                // and never collides with actor index 0.
                                this.insertSorted(tile.getX(), tile.getY(), tile.getLayer(), (short) (-(tileIndex + 1)));
                            }
                        }
                        --j;
                    }
                }
                ++i;
            }
        } else {
            int i = tiles.length - 1;
            while (i >= 0) {
                Tile tile = tiles[i];
                if (tile.intersects(viewX, viewY, viewWidth, viewHeight)) {
                    this.insertSorted(tile.getX(), tile.getY(), tile.getLayer(), (short) (-(i + 1)));
                }
                --i;
            }
        }

        // Walks only the first sortedCount drawOrder entries, so rebuildSortedList must have run
        // first. Actors inside the map with flag 16 are queued when drawable and mark their cell;
        // the others clear their cell.
        int i = this.sortedCount - 1;
        while (i >= 0) {
            GameActor actor = (GameActor) this.drawOrder.get(i);
            short x = actor.getX();
            short y = actor.getY();
            if (actor.checkFlag(16) && !(actor instanceof NullActorState)) {
                if (x >= 0 && y >= 0 && x < scene.getWidth() && y < scene.getHeight()) {
                    short layer = actor.stateArray[2];
                    if (actor.isDrawable()) this.insertSorted(x, y, layer, actor.stateArray[1]);
                    if (actor.checkFlag(1)) {
                        // For example, layer 5 marks the cell 1, layers 0 and 99 mark it 0, and
                        // actors without flag 1 mark it 2 whatever their layer.
                        int blocking = layer != 0 && layer != 99 && layer < 100 ? 1 : 0;
                        scene.markCell(x, y, ((byte) blocking));
                    } else {
                        scene.markCell(x, y, ((byte) 2));
                    }
                }
            } else {
                scene.markCell(x, y, ((byte) 0));
            }

            --i;
        }

        // With option 8, controllers are sorted into the queue; without it, render draws them all
        // in one batch after the queue. The margin is four tile widths below 32 pixels (16 gives
        // 64, 20 gives 80) and a fixed 64 otherwise.
        if (scene.hasOption(8)) {
            int extraX = scene.getTileWidth() < 32 ? scene.getTileWidth() << 2 : 64;
            int extraY = scene.getTileHeight() < 32 ? scene.getTileHeight() << 2 : 64;
            int left = ((TileMap.getCameraX() + TileMap.getShakeX()) - TileMap.getMarginX()) - extraX;
            int top = ((TileMap.getCameraY() + TileMap.getShakeY()) - TileMap.getMarginY()) - extraY;
            int width = TileMap.getScreenWidth() + (extraX << 1);
            int height = TileMap.getScreenHeight() + (extraY << 1);
            ArrayList instances = this.map.getInstances();

            int k = instances.size() - 1;
            while (k >= 0) {
                MoveController controller = (MoveController) instances.get(k);
                if (controller.isActive() && controller.intersects(left, top, width, height)) {
                    this.insertSorted(controller.getX(), controller.getY(), ((short) controller.getLayer()), ((short) (k + 10000)));
                }

                --k;
            }
        }
    }

    public static PlayerCharacter getCurrentObject() {
        return currentObject;
    }

    /**
     * Sprite id of the scene atlas, loaded on first use; null when it cannot be loaded.
     */
    public final Font getSprite(short id) {
        return host.loadAnimation(id) ? host.getAtlas().getSprites()[id] : null;
    }

    public final GameActor getObject(int index) {
        return objects != null ? (GameActor) objects.get(index) : null;
    }

    public final ArrayList getObjects() {
        return objects;
    }

    public final GameActor[] getInitialObjects() {
        return initialObjects;
    }

    /**
     * Counts only loaded actors whose state slot 10 equals type; clones are not counted.
     */
    public final int countByType(int type) {
        int count = 0;
        int i = 0;
        while (i < initialObjects.length) {
            if (((GameActor) objects.get(i)).stateArray[10] == type) ++count;
            ++i;
        }
        return count;
    }

    /**
     * The actor whose type id is the first of item's links, or null.
     */
    public final GameActor findTarget(GameActor item) {
        return item.links != null && !item.links.isEmpty() ? findByType(((Short) item.links.get(0)).intValue()) : null;
    }

    /**
     * Returns the first loaded actor whose state slot 10 matches, or null; clones are never
     * searched.
     */
    public final GameActor findByType(int type) {
        int i = 0;
        GameActor found = null;
        while (i < initialObjects.length) {
            GameActor actor = (GameActor) objects.get(i);
            if (actor.stateArray[10] == type) {
                found = actor;
                break;
            }
            ++i;
        }
        return found;
    }

    public final ObjectArrayList getDrawOrder() {
        return drawOrder;
    }

    public final int getSortedCount() {
        return sortedCount;
    }

    public final void setObjectState(int index, short first, short second, byte third, byte fourth, boolean flag) {
        ((GameActor) objects.get(index)).setState(first, second, third, fourth, flag);
    }

    /**
     * Clearing flag 8 drops the actor from rebuildSortedList, and clearing flag 16 keeps it out of
     * the queue. The draw queue is rebuilt at once, which happens whenever objects exists.
     */
    public final void releaseObject(int index) {
        GameActor actor = (GameActor) objects.get(index);
        actor.clearFlag(16);
        actor.clearFlag(8);
        if (this.rebuildSortedList()) this.rebuildDrawQueue();
    }

    /**
     * Requires currentObject to be set, since its position is read directly.
     */
    public static boolean isAtCurrent(GameActor actor) {
        return actor.getArea().contains(currentObject.getX(), currentObject.getY());
    }

    /**
     * Scrolls so the focus actor's position, measured from the view bounds origin (or 0,0 without
     * bounds), becomes the scroll target. Offsets are truncated to short.
     */
    public final void updateFocus() {
        if (focusObject != null) {
            short offsetX;
            short offsetY;
            Shape bounds = scene.getViewBounds();
            if (bounds != null) {
                offsetX = ((short) bounds.x);
                offsetY = ((short) bounds.y);
            } else {
                offsetY = 0;
                offsetX = 0;
            }

            this.moveView(((int) ((short) (focusObject.getX() - offsetX))), ((int) ((short) (focusObject.getY() - offsetY))));
        }
    }

    /**
     * Unless option 1 is set, every scroll also runs updateHidden on the sorted actors.
     */
    public final void moveView(int x, int y) {
        scene.scrollTo(x, y);
        if (!scene.hasOption(1)) this.updateNonRendered();
    }

    public final Shape getViewRegion() {
        return scene.getViewBounds();
    }

    public final void setViewRegion(Shape region) {
        scene.setViewBounds(region);
    }

    public final GameActor getFocus() {
        return focusObject;
    }

    /**
     * Scrolls immediately, whereas setFocus only takes effect at the next updateFocus, which
     * updateEffects calls every frame.
     */
    public final void setFocusIndex(int index) {
        focusObject = (GameActor) objects.get(index);
        this.updateFocus();
    }

    public final void setFocus(GameActor actor) {
        focusObject = actor;
    }

    /**
     * Updates every actor with flags 8 and 16 and without status 32, ignoring the frame budget and
     * the timers that updateEffects applies.
     */
    public final void updateDirtyObjects() {
        Iterator iterator = objects.iterator();
        while (iterator.hasNext()) {
            GameActor actor = (GameActor) iterator.next();
            if (actor != null && !(actor instanceof NullActorState) && actor.checkFlag(8) && actor.checkFlag(16) && !actor.hasStatus(32))
                actor.update();
        }
    }

    /**
     * Reuses drawOrder in place and partitions the qualifying actors into three bands: flag
     * 33554432 at the front, flag 134217728 at the back, and the rest in between, each band in
     * objects order. An actor with both flags goes to the front.
     */
    public final boolean rebuildSortedList() {
        boolean rebuilt = false;
        this.sortedCount = 0;
        if (objects != null) {
            int backCount = 0;
            int frontCount = 0;
            Iterator iterator = objects.iterator();

            while (iterator.hasNext()) {
                GameActor actor = (GameActor) iterator.next();
                if (actor == null) continue;
                if (!actor.checkFlag(8)) continue;
                if (!actor.checkFlag(4) && !actor.isDrawable()) continue;
                // Once sortedCount reaches the list size, the list grows with add at the matching
                // band position instead of being overwritten in place.
                if (this.sortedCount >= this.drawOrder.size()) {
                    if (actor.checkFlag(33554432)) {
                        this.drawOrder.add(frontCount, actor);
                        ++frontCount;
                    } else if (actor.checkFlag(134217728)) {
                        ++backCount;
                        this.drawOrder.add(actor);
                    } else {
                        this.drawOrder.add(this.sortedCount - backCount, actor);
                    }

                } else if (actor.checkFlag(33554432)) {
                    Object[] elements = this.drawOrder.getElements();
                    System.arraycopy(elements, frontCount, elements, frontCount + 1, this.sortedCount - frontCount);
                    this.drawOrder.set(frontCount, actor);
                    ++frontCount;
                } else if (actor.checkFlag(134217728)) {
                    this.drawOrder.set(this.sortedCount, actor);
                    ++backCount;
                } else {
                    // A middle actor goes just before the back band, which shifts right by one to
                    // make room.
                    int position = this.sortedCount - backCount;
                    if (backCount > 0) {
                        Object[] elements = this.drawOrder.getElements();
                        System.arraycopy(elements, position, elements, position + 1, backCount);
                        this.drawOrder.set(position, actor);
                    } else {
                        this.drawOrder.set(position, actor);
                    }
                }

                ++this.sortedCount;
            }

            // False only when objects is null, that is before load or after release.
            rebuilt = true;
        }

        return rebuilt;
    }

    public final void addDeferred(GameActor actor) {
        if (deferredObjects == null) deferredObjects = new ArrayList();
        ArrayList list = deferredObjects;
        list.add(actor);
    }

    public final void notifyScene() {
        map.applyLayer(this);
    }

    /**
     * percent becomes a fraction for applyLighting (75 gives 0.75); shade is also used by probeAt.
     */
    public final void configureEffect(boolean enabled, short percent, byte light, byte shadeValue) {
        shadingEnabled = enabled;
        lightLevel = light;
        alpha = ((float) percent) / 100f;
        shade = shadeValue;
    }

    /**
     * The per-frame update pass. It does nothing after release. It rebuilds the sorted bands
     * first, so resumeIndex refers to positions in the freshly rebuilt order.
     */
    public final void updateEffects() {
        boolean primaryScene = false;
        if (!disposed) {
            this.rebuildSortedList();
            GameApi api = GameApi.getInstance();
            if (host.getSceneByte() == 1) primaryScene = true;

            // continues where the previous frame ran out of time
            int i = this.resumeIndex >= 0 ? this.resumeIndex : 0;
            boolean finished = true;
            while (i < this.sortedCount) {
                GameActor actor = (GameActor) this.drawOrder.get(i);
                // An actor gets a full update only when its timer is at or below zero, or when
                // flag 524288 is set, and flag 32768 is clear. Otherwise it only applies frame
                // effects and ticks its timer.
                if (actor.getTimer() <= 0 || actor.checkFlag(524288)) {
                    if (!actor.checkFlag(32768)) {
                        actor.prepareUpdate();
                        if (this.shadingEnabled && !(actor instanceof NullActorState) && !actor.checkFlag(2))
                            actor.applyLighting(scene, alpha, lightLevel, shade, primaryScene);
                        actor.update();
                        actor.postUpdate();
                        // The budget is checked after each full update. For example, with 10
                        // actors and time running out after index 3, resumeIndex becomes 4 and the
                        // next frame starts there.
                        if (!api.hasFrameTime()) {
                            this.resumeIndex = i + 1;
                            finished = false;
                            break;
                        }
                    } else {
                        actor.applyFrameEffects();
                        actor.tickTimer();
                    }
                } else {
                    actor.applyFrameEffects();
                    actor.tickTimer();
                }

                ++i;
            }

            // Deferred actors run only when a pass reaches the end, so an interrupted pass
            // postpones them.
            if (finished) {
                if (deferredObjects != null) {
                    Iterator iterator = deferredObjects.iterator();
                    while (iterator.hasNext()) {
                        GameActor deferred = (GameActor) iterator.next();
                        deferred.runDeferred();
                    }
                    deferredObjects.clear();
                }

                this.resumeIndex = -1;
            }
            // These run every frame, even when the pass stopped early.
            this.notifyScene();
            this.updateFocus();
            this.rebuildDrawQueue();
        }
    }

    /**
     * Applies only frame effects to the sorted actors, without timers or full updates.
     */
    public final void updateAll() {
        int i = 0;
        while (i < sortedCount) {
            ((GameActor) drawOrder.get(i)).applyFrameEffects();
            ++i;
        }
    }

    /**
     * Actors with flag 8192 are skipped.
     */
    private void updateNonRendered() {
        int i = 0;
        while (i < sortedCount) {
            GameActor actor = (GameActor) drawOrder.get(i);
            if (!actor.checkFlag(8192)) actor.updateHidden();
            ++i;
        }

    }

    /**
     * Everything is drawn shifted down by TileMap's offsetY, which is undone at the end.
     */
    public void render(Graphics g) {
        if (!disposed) {
            short offsetY = TileMap.getOffsetY();
            g.translate(0, offsetY);
            float drift = 0f;
            if (effectCount > 0) {
                // Types 0 and 1 shake X or Y by ±amplitude, alternating with the parity of
                // effectCount. Types 2 and 3 move the camera by speed on one axis and speed / 3 on
                // the other.
                switch (effectType) {
                    case 0:
                        if ((effectCount & 1) == 0)
                            TileMap.setShakeX(((short) ((int) amplitude)));
                        else TileMap.setShakeX(((short) ((int) (-amplitude))));
                        break;
                    case 1:
                        if ((effectCount & 1) == 0)
                            TileMap.setShakeY(((short) ((int) amplitude)));
                        else TileMap.setShakeY(((short) ((int) (-amplitude))));
                        break;
                    case 2:
                        if ((effectCount & 1) == 0) {
                            TileMap.moveCameraX(speed);
                            drift = speed / 3f;
                            TileMap.moveCameraY(drift);
                        } else {
                            TileMap.moveCameraX(-speed);
                            drift = speed / 3f;
                            TileMap.moveCameraY(drift);
                        }
                        break;
                    case 3:
                        if ((effectCount & 1) == 1) {
                            TileMap.moveCameraX(speed / 3f);
                            TileMap.moveCameraY(speed);
                        } else {
                            TileMap.moveCameraX(-speed / 3f);
                            TileMap.moveCameraY(-speed);
                        }
                        break;
                }

                // Each swing lasts duration + 1 frames, because frameCounter climbs from 0 to
                // duration before effectCount drops.
                if (frameCounter < duration) {
                    ++frameCounter;
                } else {
                    --effectCount;
                    frameCounter = 0;
                    // After each even count, camera effects shrink: amplitude 20 with the count
                    // down to 4 becomes 45% of 20, which is 9, and speed becomes 9 / duration.
                    if ((effectType == 2 || effectType == 3) && effectCount % 2 == 0) {
                        amplitude = (effectCount * 10 + 5) * amplitude / 100f;
                        speed = amplitude / duration;
                    }
                }
            } else {
                // No effect left, so the shake offsets return to 0 and the view origin below is
                // plain camera.
                TileMap.setShakeX((short) 0);
                TileMap.setShakeY((short) 0);
            }

            int viewX = TileMap.getCameraX() + TileMap.getShakeX();
            int viewY = TileMap.getCameraY() + TileMap.getShakeY();
            // Option 2 skips the map background, which binding 0 wraps.
            if (!scene.hasOption(2)) {
                layers[0].apply(g);
                scene.draw(g, viewX, viewY);
                layers[0].release(g);
            }

            int marginX = TileMap.getMarginX();
            int marginY = TileMap.getMarginY();
            // Bars cover the margins on both sides of the map.
            if (marginX > 0) {
                g.setColor(-16777216);
                g.fillRect(0, 0, marginX, TileMap.getScreenHeight());
                g.fillRect(scene.getWidth() + marginX, 0, marginX, TileMap.getScreenHeight());
            }

            if (marginY > 0) {
                g.setColor(-16777216);
                g.fillRect(0, 0, TileMap.getScreenWidth(), marginY);
                g.fillRect(0, scene.getHeight() + marginY, TileMap.getScreenWidth(), marginY);
            }

            // The same origin rebuildDrawQueue used for culling, so queued items line up with what
            // was selected.
            int drawX = viewX - TileMap.getMarginX();
            int drawY = viewY - TileMap.getMarginY();
            g.setClip(0, 0, TileMap.getScreenWidth(), TileMap.getScreenHeight());
            int count = this.drawQueue.size();
            ArrayList instances = map.getInstances();
            KeyBinding tileLayer = this.layers[1];
            KeyBinding objectLayer = this.layers[2];
            KeyBinding controllerLayer = this.layers[3];

            // negative entries are tiles, entries below 10000 are objects, the rest move controllers
            int i = 0;
            while (i < count) {
                int entry = ((Short) this.drawQueue.get(i)).shortValue();
                if (entry < 0) {
                    // Reverses the encoding: entry -1 gives tile 0.
                    Tile tile = scene.getTiles()[-entry - 1];
                    tileLayer.apply(g);
                    tile.draw(g, drawX, drawY);
                    tileLayer.release(g);
                } else if (entry < 10000) {
                    GameActor actor = (GameActor) objects.get(entry);
                    objectLayer.apply(g);
                    actor.draw(g, drawX, drawY);
                    objectLayer.release(g);
                } else {
                    int controllerIndex = entry - 10000;
                    MoveController controller = (MoveController) instances.get(controllerIndex);
                    controllerLayer.apply(g);
                    controller.draw(g, drawX, drawY);
                    controllerLayer.release(g);
                }

                ++i;
            }

            // Overlays are drawn on top of every queued entry, in reverse order of addition.
            if (overlays != null) {
                int j = overlays.size() - 1;
                while (j >= 0) {
                    ((GameActor) overlays.get(j)).drawOverlay(g, drawX, drawY);
                    --j;
                }
            }

            if (RenderOptions.showMapOverlay) scene.drawOverlay(g, viewX, viewY);
            // The counterpart of option 8 in rebuildDrawQueue: controllers are drawn in one batch
            // above the queue, culled by the same widened rectangle.
            if (!scene.hasOption(8)) {
                int extraX = scene.getTileWidth() < 32 ? scene.getTileWidth() << 2 : 64;
                int extraY = scene.getTileHeight() < 32 ? scene.getTileHeight() << 2 : 64;
                int left = drawX - extraX;
                int top = (drawY - extraY);
                int width = TileMap.getScreenWidth() + (extraX << 1);
                int height = TileMap.getScreenHeight() + (extraY << 1);
                layers[3].apply(g);
                map.drawInstances(g, drawX, drawY, left, top, width, height);
                layers[3].release(g);
            }

            // The host's actor pool is drawn last, above everything else.
            host.getActorPool().draw(g, drawX, drawY);
            g.resetClip();
            g.translate(0, -offsetY);
        }

    }

    public final TileMap getScene() {
        return scene;
    }

    /**
     * Must be called before load and before any update or render pass, all of which read scene.
     */
    public final void setScene(TileMap tileMap) {
        scene = tileMap;
    }

    /**
     * With shading, the scene probe decides using shade. Otherwise the result is 1 when the cell
     * is not walkable and 0 when it is.
     */
    public final byte probeAt(int x, int y, boolean flag) {
        byte result = 0;
        if (shadingEnabled) {
            result = scene.probe(x, y, false, shade, flag);
        } else if (!scene.isWalkable(x, y, false)) {
            result = 1;
        }

        return result;
    }

    public final RuleGroup[] getSprites() {
        return sprites;
    }

    public final void setSprites(RuleGroup[] groups) {
        sprites = groups;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * Actors at indices below sharedTiles.length are shared and outlive this layer, so only the
     * ones after them are released; if objects is shorter than that, none are. disposed is set
     * first, so later update and render calls do nothing.
     */
    @Override
    public final void release() {
        disposed = true;
        if (indexMap != null) {
            indexMap.clear();
            indexMap = null;
        }

        if (scene != null) {
            scene.release();
            scene = null;
        }

        int i;
        if (sprites != null) {
            i = 0;
            while (i < sprites.length) {
                if (sprites[i] != null) {
                    sprites[i].release();
                    sprites[i] = null;
                }

                ++i;
            }
            sprites = null;
        }

        if (objects != null) {
            int size = objects.size();
            if (size >= sharedTiles.length) {
                i = 0;
                while (i < size) {
                    GameActor actor = (GameActor) objects.get(i);
                    if (actor != null && i >= sharedTiles.length) actor.release();
                    ++i;
                }
            }

            objects.clear();
            objects = null;
        }

        initialObjects = null;
        if (drawOrder != null) {
            drawOrder.clear();
            drawOrder = null;
        }

        if (overlays != null) {
            overlays.clear();
            overlays = null;
        }

        if (drawQueue != null) {
            drawQueue.clear();
            drawQueue = null;
        }

        resumeIndex = -1;
        if (map != null) {
            map.stopAll();
            map = null;
        }

        items = null;
        if (layers != null) {
            i = 0;
            while (i < 4) {
                layers[i] = null;
                ++i;
            }
            layers = null;
        }

        GameApi api = GameApi.getInstance();
        api.getGameDataAddin().releaseSoundPlayers();
    }

    /**
     * Distinct type ids from state slot 10 that the host can load, in first-seen order. For
     * example, types 5, 7, 5 give [5, 7]. Every state array must therefore hold at least 11
     * entries.
     */
    private short[] collectTypes(short[][] states) {
        List types = new ArrayList(states.length);
        int i = 0;
        while (i < states.length) {
            short type = states[i][10];
            if (host.isActorLoadable(type) && !types.contains(type)) types.add(Short.valueOf(type));
            ++i;
        }

        short[] result = new short[types.size()];
        int j = 0;
        while (j < result.length) {
            result[j] = (Short) types.get(j);
            ++j;
        }

        types.clear();
        return result;
    }

    /**
     * Linear insertion: finds the first entry that should follow the new one. Lower type comes
     * first. Within a type, entries are ordered by y ascending, or descending under option 256,
     * and then by x. The new item goes before an entry with equal y and equal x.
     */
    public final void insertSorted(short x, short y, short type, short value) {
        int size = drawQueue.size();
        Tile[] tiles = scene.getTiles();
        boolean inserted = false;
        boolean descending = scene.hasOption(256);
        int i = 0;
        while (i < size) {
            int entry = ((Short) drawQueue.get(i)).shortValue();
            short otherType;
            short otherX;
            short otherY;
            if (entry < 0) {
                Tile tile = tiles[-entry - 1];
                otherX = tile.getX();
                otherY = tile.getY();
                otherType = tile.getLayer();
            } else if (entry < 10000) {
                GameActor actor = (GameActor) objects.get(entry);
                otherX = actor.getX();
                otherY = actor.getY();
                otherType = actor.stateArray[2];
            } else {
                ArrayList list = items;
                int controllerIndex = entry - 10000;
                MoveController controller = (MoveController) list.get(controllerIndex);
                otherX = controller.getX();
                otherY = controller.getY();
                otherType = controller.getLayer();
            }

            if (type < otherType) {
                this.insertAt(value, i);
                inserted = true;
            } else if (type == otherType) {
                // For example, ascending with the same type at y 10 and 30, a new y of 20 passes
                // the y 10 entry and is inserted before the y 30 entry.
                if (descending ? y <= otherY : y >= otherY) {
                    if (y == otherY && x <= otherX) {
                        this.insertAt(value, i);
                        inserted = true;
                    }
                } else {
                    this.insertAt(value, i);
                    inserted = true;
                }
            }

            if (inserted) break;
            ++i;
        }

        // Nothing later in order was found, so the entry is appended.
        if (!inserted) this.insertAt(value, this.drawQueue.size());
    }

    private void insertAt(short value, int index) {
        drawQueue.add(index, Short.valueOf(value));
    }

    /**
     * Builds a four-row save record for each actor with flag 32, from the last actor to the first.
     * Row 0 holds the state slots listed in layout[0]. Row 1 holds all properties. Rows 2 and 3
     * hold custom data when the layout row exists and the data is non-empty. Each record is stored
     * under state slot 24.
     */
    public final void pushToRenderer() {
        if (objects != null) {
            int i = objects.size() - 1;
            while (i >= 0) {
                GameActor actor = (GameActor) objects.get(i);
                if (actor != null) {
                    if (actor.checkFlag(32)) {
                        byte[][] layout = actor.getSaveLayout();
                        // prepareSave runs before the copy and even when the layout is null;
                        // onSaved runs only after a record is stored.
                        actor.prepareSave();
                        if (layout != null) {
                            int stateCount = layout[0] == null ? 0 : layout[0].length;
                            int propertyCount = layout[1] == null ? 0 : actor.properties.length;
                            int customCount = layout[2] == null ? 0 : actor.customData == null ? 0 : actor.customData.length;
                            int unifiedCount = layout[3] == null ? 0 : actor.unifiedCustomData == null ? 0 : actor.unifiedCustomData.length;
                            int[][] record = new int[4][];
                            if (layout[0] != null) {
                                record[0] = new int[stateCount];
                                int j = 0;
                                while (j < stateCount) {
                                    record[0][j] = actor.stateArray[layout[0][j]];
                                    ++j;
                                }
                            }

                            if (layout[1] != null) {
                                record[1] = new int[propertyCount];
                                int j = 0;
                                while (j < propertyCount) {
                                    record[1][j] = actor.properties[j];
                                    ++j;
                                }
                            }

                            if (layout[2] != null && customCount > 0) {
                                record[2] = new int[customCount];
                                int j = 0;
                                while (j < customCount) {
                                    record[2][j] = actor.customData[j];
                                    ++j;
                                }
                            }

                            if (layout[3] != null && unifiedCount > 0) {
                                record[3] = new int[unifiedCount];
                                int j = 0;
                                while (j < unifiedCount) {
                                    record[3][j] = actor.unifiedCustomData[j];
                                    ++j;
                                }
                            }

                            renderer.putRecord(actor.stateArray[24], record);
                            actor.onSaved();
                        }
                    }
                }
                --i;
            }
        }
    }

    /**
     * Reverses pushToRenderer for the actor indexed under key in load, so at least one flag-32
     * actor must have been loaded for indexMap to exist. Rows 0 and 1 must be at least as long as
     * the layout counts. Rows 2 and 3 are clipped to the actor's arrays: 6 values onto 4 custom
     * slots copies 4.
     */
    public final void applyAttributes(int key, int[][] values) {
        GameActor actor = (GameActor) indexMap.get(key);
        if (actor != null) {
            byte[][] layout = actor.getSaveLayout();
            if (layout != null) {
                int stateCount = layout[0] == null ? 0 : layout[0].length;
                int propertyCount = layout[1] == null ? 0 : actor.properties.length;
                int i = 0;
                while (i < stateCount) {
                    // Values are narrowed to short on the way back into the state array.
                    actor.stateArray[layout[0][i]] = ((short) values[0][i]);
                    ++i;
                }

                int j = 0;
                while (j < propertyCount) {
                    actor.properties[j] = values[1][j];
                    ++j;
                }

                if (layout[2] != null && actor.customData != null) {
                    int length = values[2].length;
                    if (length > actor.customData.length) length = actor.customData.length;
                    int k = 0;
                    while (k < length) {
                        actor.customData[k] = values[2][k];
                        ++k;
                    }
                }

                if (layout[3] != null && actor.unifiedCustomData != null) {
                    int length = values[3].length;
                    if (length > actor.unifiedCustomData.length) length = actor.unifiedCustomData.length;
                    int k = 0;
                    while (k < length) {
                        actor.unifiedCustomData[k] = values[3][k];
                        ++k;
                    }
                }
            }
        }
    }

    /**
     * Clearing flag 32768 lets every actor take the full update path in updateEffects again.
     */
    public final void clearUpdateFlags() {
        if (objects != null) {
            Iterator iterator = objects.iterator();
            while (iterator.hasNext()) {
                GameActor actor = (GameActor) iterator.next();
                if (actor != null) actor.clearFlag(32768);
            }
        }
    }

    /**
     * A new effect replaces the current one only when idle or when power exceeds the current
     * amplitude; frameCounter is reset either way. A zero duration becomes 1 so speed never
     * divides by zero, and a zero power or count keeps the previous value. For example, (0, 6, 4,
     * 2) gives four X shakes of ±6, three frames each.
     */
    public final void setEffect(int type, int power, int count, byte frames) {
        frameCounter = 0;
        if (effectCount == 0 || power > amplitude) {
            duration = frames;
            if (duration == 0) duration = 1;
            if (power != 0) amplitude = (byte) power;
            if (count != 0) effectCount = (byte) count;
            speed = amplitude / duration;
            effectType = (byte) type;
        }
    }

    public final boolean isEffectIdle() {
        return effectCount == 0;
    }
}
