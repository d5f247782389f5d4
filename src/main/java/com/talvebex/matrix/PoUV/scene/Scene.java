/*
 * Loads a scene header and three parallel object tables from the scene asset stream, then exposes
 * them together with the current map held by a GameRecorder. initialize must run first: it fills
 * the header fields and tables and registers this object with the inherited animation manager.
 * onNotify later receives collaborators by type and keeps the latest of each. Map queries such as
 * actor lookups and map sizes go through sceneController.getCurrentEffect(), so they reflect
 * whichever map the last transition or index change made current. dispose releases the recorder
 * and pool and nulls them, so no other method may be called afterwards.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationManager;
import com.talvebex.matrix.ui.resources.ResourceCache;
import com.talvebex.matrix.animation.data.LayeredAnimation;
import com.talvebex.matrix.tilemap.TileMapLayer;
import com.talvebex.matrix.mesh.ModelSet;
import com.talvebex.matrix.script.ScriptEngine;
import com.talvebex.matrix.game.player.equipment.ActorFactory;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.Knapsack;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.conditions.ScriptManager;
import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class Scene extends AnimationManager {
    private TileMapLayer tileMapLayer;
    private LayeredAnimation layeredAnimation;
    private ScriptEngine scriptEngine;
    private ScriptManager scriptManager;
    private com.talvebex.matrix.ui.animation.AnimationManager uiAnimationManager;
    private ModelSet modelSet;
    private ResourceCache resourceCache;
    private ActorFactory actorFactory;
    /**
     * Second int of the header; enterScene passes it to the knapsack as the maximum number of
     * goods kinds.
     */
    private int sceneId;
    /**
     * Third int of the header; enterScene passes it to the knapsack as its equipment capacity.
     */
    private int musicId;
    /**
     * Indexed [scene][entry][value]; the same first two indices address objectIds and objectFlags,
     * so entry i of scene s is spread over all three tables.
     */
    private short[][][] objectAttributes;
    private short[][] objectIds;
    private byte[][] objectFlags;
    private short flags;
    private byte sceneByte;
    private byte mode;
    private short columns;
    private short rows;
    private short extraFlags;
    /**
     * Actor ids to skip; null means every id is loadable, and transitionTo clears it, so a list
     * set here covers only the next transition.
     */
    private short[] donotLoadActorIDs;
    /**
     * Owns the maps and tracks which one is current; created with the scene and released in
     * dispose.
     */
    private GameRecorder sceneController = new GameRecorder(this);
    private EffectPool actorPool = new EffectPool();

    @Override
    public final void initialize(GameEngine engine) {
        // The path is built fresh on each call, and try-with-resources closes the stream even when
        // reading fails.
        String path = AssetLoader.appendScenePath(new StringBuilder()).toString();

        try (InputStream inputStream = AssetLoader.openStream(path)) {
            DataInputStream dis = new DataInputStream(inputStream);
            // The header order is fixed: layout count, two ints, a short, two bytes, three shorts,
            // then the object tables; reading out of this order shifts every later field.
            int layoutCount = dis.readInt();
            sceneId = dis.readInt();
            musicId = dis.readInt();
            flags = dis.readShort();
            sceneByte = dis.readByte();
            mode = dis.readByte();
            columns = dis.readShort();
            rows = dis.readShort();
            extraFlags = dis.readShort();
            this.readObjectTables(dis);
            // The shared tile array gets one slot per layout from the first header int, and is set
            // only after every table has parsed.
            MapLayer.setSharedTiles(new PlayerCharacter[layoutCount]);
            dis.close();
        } catch (Exception e) {
            // A read or parse error is only printed: fields read before the failure keep their new
            // values, later ones keep their old ones.
            e.printStackTrace();
        }

        // Registration runs whether or not loading succeeded.
        super.register(this);
    }

    @Override
    public final void dispose() {
        this.scriptManager = null;
        this.tileMapLayer = null;
        this.layeredAnimation = null;
        this.scriptEngine = null;
        this.modelSet = null;
        this.resourceCache = null;
        this.objectIds = null;
        this.objectFlags = null;
        this.actorFactory = null;
        this.objectAttributes = null;
        // The recorder and pool are released before being nulled; any later call that reaches them
        // throws NullPointerException.
        this.sceneController.release();
        this.sceneController = null;
        this.donotLoadActorIDs = null;
        this.actorPool.release();
        this.actorPool = null;
    }

    /**
     * Copies two header ints into the knapsack singleton's limits; called before initialize, both
     * are zero.
     */
    public final void enterScene() {
        Knapsack.getInstance().setMaxGoodsKinds(this.sceneId);
        Knapsack.getInstance().setEquipmentCapacity(this.musicId);
    }

    public final void setCurrentIndex(int index) {
        this.sceneController.setCurrentIndex(index);
    }

    public final void setCurHero(int index) {
        // Acts on the current map, so with no map current this throws NullPointerException.
        this.sceneController.getCurrentEffect().selectObject(index);
    }

    public final MapLayer transitionTo(int index, Interpolatable transitionEffect, float duration) {
        // The pool is recycled before the recorder switches maps, and the exclusion list is
        // cleared only afterwards, so any isActorLoadable check made during runTransition still
        // sees it.
        this.actorPool.recycle();
        MapLayer resultMap = this.sceneController.runTransition(index, transitionEffect, duration);
        this.donotLoadActorIDs = null;
        return resultMap;
    }

    public final void reset() {
        this.sceneController.reset();
        // Releasing the players dropped the knapsack; the new one takes this header's limits.
        enterScene();
    }

    /**
     * Stream layout: a short scene count; per scene a short entry count; per entry a short id, a
     * byte flag, a byte value count and that many shorts. Example: counts 1 and 2, then entries
     * (7, 0, 1, 30) and (9, 1, 0), give objectIds[0] = {7, 9}, objectFlags[0] = {0, 1} and
     * objectAttributes[0] = {{30}, {}}.
     */
    private void readObjectTables(DataInputStream dis) throws IOException {
        // Counts are signed shorts, so at most 32767 scenes or entries; a negative count throws
        // NegativeArraySizeException, which initialize catches.
        short sceneCount = dis.readShort();
        this.objectAttributes = new short[sceneCount][][];
        this.objectIds = new short[sceneCount][];
        this.objectFlags = new byte[sceneCount][];

        for (int sceneIdx = 0; sceneIdx < sceneCount; sceneIdx++) {
            short entryCount = dis.readShort();
            this.objectAttributes[sceneIdx] = new short[entryCount][];
            this.objectIds[sceneIdx] = new short[entryCount];
            this.objectFlags[sceneIdx] = new byte[entryCount];

            for (int entryIdx = 0; entryIdx < entryCount; entryIdx++) {
                this.objectIds[sceneIdx][entryIdx] = dis.readShort();
                this.objectFlags[sceneIdx][entryIdx] = dis.readByte();
                // The value count is a signed byte, so an entry holds at most 127 values.
                byte valueCount = dis.readByte();
                this.objectAttributes[sceneIdx][entryIdx] = new short[valueCount];

                for (int valueIdx = 0; valueIdx < valueCount; valueIdx++) {
                    this.objectAttributes[sceneIdx][entryIdx][valueIdx] = dis.readShort();
                }
            }
        }

    }

    /**
     * Returns the stored array itself, so writes to it change the table; an index outside the
     * scene count throws ArrayIndexOutOfBoundsException.
     */
    public final short[][] getSceneRows(int frameIndex) {
        return this.objectAttributes[frameIndex];
    }

    public final short[] getSceneColumns(int sceneIndex) {
        return this.objectIds[sceneIndex];
    }

    public final byte[] getSceneFlags(int row) {
        return this.objectFlags[row];
    }

    /**
     * The first matching type wins, so an object of several of these types is kept only in the
     * first field tested. The animation manager (slot 1) also loads and registers the set at path index 3.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof ScriptManager) {
            this.scriptManager = (ScriptManager) object;
        } else if (object instanceof TileMapLayer) {
            this.tileMapLayer = (TileMapLayer) object;
        } else if (object instanceof LayeredAnimation) {
            this.layeredAnimation = (LayeredAnimation) object;
        } else if (object instanceof ScriptEngine) {
            this.scriptEngine = (ScriptEngine) object;
        } else if (object instanceof ModelSet) {
            this.modelSet = (ModelSet) object;
        } else if (object instanceof ResourceCache) {
            this.resourceCache = (ResourceCache) object;
        } else if (object instanceof com.talvebex.matrix.ui.animation.AnimationManager) {
            StringBuilder sb = new StringBuilder();
            String setPath = AssetLoader.appendFileName(AssetLoader.appendPath(sb, (byte) 3)).toString();
            this.uiAnimationManager = (com.talvebex.matrix.ui.animation.AnimationManager) object;
            this.atlas = this.uiAnimationManager.loadSet(setPath);
            super.register(this.atlas);
        }
    }

    /**
     * The actors of the current map.
     */
    public final ArrayList<GameActor> getActors() {
        // Throws NullPointerException when no map is current, unlike the lookups below that check
        // for null.
        return this.sceneController.getCurrentEffect().getObjects();
    }

    public final byte getMode() {
        return this.mode;
    }

    public final ActorFactory getActorFactory() {
        return this.actorFactory;
    }

    public final void setActorFactory(ActorFactory actorFactory) {
        this.actorFactory = actorFactory;
    }

    public final GameRecorder getSceneController() {
        return this.sceneController;
    }

    public final EffectPool getActorPool() {
        return this.actorPool;
    }

    public final GameActor createActor(short actorType) {
        if (this.actorFactory == null) {
            // Fails with a message when setActorFactory has not been called; otherwise the factory
            // receives this scene and the type.
            throw new NullPointerException("error: 未设置ActorFactory!");
        } else {
            return this.actorFactory.create(this, actorType);
        }
    }

    public final int getCurSceneId() {
        // Returns the recorder's current map index, not the sceneId header field.
        return this.sceneController.getCurrentIndex();
    }

    public final short getSceneFlagsValue() {
        return this.flags;
    }

    public final byte getSceneByte() {
        return this.sceneByte;
    }

    public final TileMapLayer getListener() {
        return this.tileMapLayer;
    }

    public final LayeredAnimation getEffectListener() {
        return this.layeredAnimation;
    }

    public final ModelSet getTimer() {
        return this.modelSet;
    }

    public final ScriptManager getSoundScene() {
        return this.scriptManager;
    }

    public final ScriptEngine getAnimationScene() {
        return this.scriptEngine;
    }

    public final int getMapWidth() {
        MapLayer map = this.sceneController.getCurrentEffect();
        // -1 signals that no map is current.
        return map != null ? map.getScene().getWidth() : -1;
    }

    public final int getMapHeight() {
        MapLayer map = this.sceneController.getCurrentEffect();
        return map != null ? map.getScene().getHeight() : -1;
    }

    public final GameActor getActor(int actorId) {
        MapLayer map = this.sceneController.getCurrentEffect();
        return map != null ? map.findByType(actorId) : null;
    }

    public final GameActor getSceneActor(int index) {
        MapLayer map = this.sceneController.getCurrentEffect();
        return map != null ? map.getObject(index) : null;
    }

    public final int getActorCount(int actorId) {
        MapLayer map = this.sceneController.getCurrentEffect();
        // -1 signals that no map is current, so it is distinct from a real count of zero.
        return map != null ? map.countByType(actorId) : -1;
    }

    public final int getSceneActorCount() {
        MapLayer map = this.sceneController.getCurrentEffect();
        // Returns 0 rather than -1 when no map is current, unlike getActorCount.
        return map != null ? map.getObjects().size() : 0;
    }

    public final void setDonotLoadActorIDs(short... actorIds) {
        // The array is kept as passed; calling with no arguments stores an empty array, which
        // excludes nothing.
        this.donotLoadActorIDs = actorIds;
    }

    public final void clearSaveInfo(int... sceneIds) {
        this.sceneController.removeRecords(sceneIds);
    }

    /**
     * A linear scan where a null list loads every id. Example: with the list {5, 9}, id 9 gives
     * false and id 4 gives true.
     */
    public final boolean isActorLoadable(short actorId) {
        boolean load = true;
        if (this.donotLoadActorIDs != null) {
            short[] excludedIds = this.donotLoadActorIDs;
            int count = excludedIds.length;

            for (int i = 0; i < count; ++i) {
                short id = excludedIds[i];
                if (id == actorId) {
                    load = false;
                    break;
                }
            }
        }

        return load;
    }

    @Override
    public final boolean loadAnimation(short id) {
        // Uses path entry 3, the same entry onNotify builds the atlas path from.
        return super.addAnimation(AssetLoader.paths[3], id);
    }
}
