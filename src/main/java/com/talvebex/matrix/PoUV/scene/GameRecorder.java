/*
 * Owns the current map layer and the save data for the game. Map changes run through an
 * Interpolator holding three scheduled tasks: TransitionStarter builds the new layer through
 * createEffect, RefreshListener reapplies stored per-map records to it, and a cleanup task also
 * receives the recorder. putRecord and removeRecords keep attribute arrays keyed by map index and
 * id. saveRecord and loadRecord turn those records, the shared actors, the knapsack, task values
 * and system variables into byte records, and the reader methods must consume exactly the fields,
 * in the order, that the writer methods produce.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.config.GameConfig;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.gamedata.TaskData;
import com.talvebex.matrix.game.player.equipment.Knapsack;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.game.player.equipment.PooledActor;
import com.talvebex.matrix.game.player.equipment.PooledSkillEffect;
import com.talvebex.matrix.script.RuleGroup;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.interpolation.Interpolator;
import com.talvebex.matrix.interpolation.InterpolatorTask;
import com.talvebex.queues.entry.Application;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.RecordStorage;
import com.talvebex.util.io.DataIO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GameRecorder
    implements com.talvebex.lifecycle.RefreshListener
{
    private Scene context;
    MapLayer currentEffect;
    /**
     * Maps an Integer key, with the map index in the high 16 bits and the id in the low 16 bits,
     * to an int[][] of attribute rows.
     */
    HashMap records;
    private Application application;
    private Interpolator effectManager;
    /**
     * previousIndex keeps the map that was current before the last setCurrentIndex or load, and
     * putRecord files records under it.
     */
    int currentIndex;
    int previousIndex;
    private InterpolatorTask stateListener = new SceneCleanupListener(this);
    private InterpolatorTask transitionListener = new TransitionStarter(this);
    private InterpolatorTask refreshListener = new RefreshListener(this);

    protected GameRecorder(Scene context) {
        this.context = context;
        records = new HashMap();
        application = GameApi.getInstance().getApplication();
        effectManager = new Interpolator();
        // The three tasks are scheduled in this order on the single interpolator and are the ones
        // that receive the arguments passed to interpolate.
        effectManager.schedule(stateListener);
        effectManager.schedule(transitionListener);
        effectManager.schedule(refreshListener);
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void setCurrentIndex(int index) {
    	previousIndex = currentIndex;
        currentIndex = index;
    }

    public final MapLayer getCurrentEffect() {
        return currentEffect;
    }

    protected final MapLayer runTransition(int oldIndex,
            Interpolatable param, float value) {
        // The int argument reaches TransitionStarter as the map index that createEffect loads; the
        // return value is currentEffect as it stands once interpolate returns, and
        // TransitionStarter is what assigns it.
        effectManager.interpolate(param, value, 100.0f, oldIndex);
        return currentEffect;
    }

    @Override
    public final void release() {
        // Unlike reset, release also drops the interpolator, so the recorder cannot run another
        // transition afterwards.
        if (currentEffect != null) {
            currentEffect.release();
            currentEffect = null;
        }
        for (int i = 0; i < MapLayer.getSharedTiles().length;
        i++) {
            PlayerCharacter actor = MapLayer.getSharedTiles()[i];
            if (actor != null) {
                actor.release();
                MapLayer.getSharedTiles()[i] = null;
            }
        }
        effectManager.release();
        effectManager = null;
        PooledActor.releaseAll();
        PooledSkillEffect.recycleAll();
    }

    MapLayer createEffect(Interpolatable param, float value,
            float total, int index) {
        currentIndex = index;
        // Splits the progress left up to total into thirds and reports two of them as loading
        // proceeds; with value 10 and total 100, divide3 is 30, and param gets 40 after the tile
        // map loads and 70 after the rules load.
        float divide3 = (total - value) / 3.0f;
        float history = value;
        value = history + divide3;
        MapLayer effect = null;
        try {
            TileMap map = context.getListener().loadChunk(currentIndex);
            param.setValue((int) value);
            StringBuilder builder = AssetLoader.buildMapPath(new StringBuilder(), currentIndex);
            RuleGroup[] sprites = context.getAnimationScene().loadRules(builder.toString());
            param.setValue((int) (value + divide3));
            effect = new FadeEffect(context, this);
            effect.setScene(map);
            effect.setSprites(sprites);
            builder.delete(0, builder.length());
            effect.load(AssetLoader.buildObjectPath(builder, currentIndex).toString());
        } catch (Exception e) {
            e.printStackTrace();
            effect = null;
        }
        return effect;
    }

    /**
     * Clears everything tied to the loaded map, including all stored records, but keeps the
     * interpolator so that a new map can be loaded afterwards.
     */
    public final void reset() {
        context.getListener().unloadAll();
        context.getTimer().clearInstances();
        context.getActorPool().recycle();
        for (int i = 0; i < MapLayer.getSharedTiles().length;
        i++) {
            PlayerCharacter actor = MapLayer.getSharedTiles()[i];
            if (actor != null) {
                actor.release();
                MapLayer.getSharedTiles()[i] = null;
            }
        }
        if (currentEffect != null) {
            currentEffect.release();
            currentEffect = null;
        }
        records.clear();
    }

    public final void putRecord(int id, int[][] attributes) {
        // the map index goes into the high 16 bits, the id into the low 16 bits
        int key = (short) previousIndex << 16 | (short) id;
        records.put(key, attributes);
    }

    public final void removeRecords(int... keys) {
    	for (Iterator it = records.entrySet().iterator();
    			it.hasNext(); ) {
    		Object elem = it.next();
            int key = ((Integer) ((Map.Entry) elem).getKey()).intValue();
            // Only the map-index half of the key is compared, so every record stored for a listed
            // map is dropped, whatever its id.
            key = (short) ((key & 0xFFFF0000) >> 16);
            for (int k : keys) {
                if (key == k) {
                    it.remove();
                    break;
                }
            }
        }
    }

    public final void saveRecord(int slot, int mapIndex, String suffix) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // A full save first writes a separate version record holding 2 under its own suffix;
            // loadRecord reads that record back before the state so that readState knows the
            // format.
            if (suffix.equals(".v0002.rec")) {
                saveRecord(slot, mapIndex, ".v0001.rec.ver");
                writeState(dos, mapIndex);
            } else if (suffix.equals(".v0002.ssv")) {
                writeObjects(dos, (byte) 0);
            } else if (suffix.equals(".v0001.rec.ver")) {
                dos.writeInt(2);
            }
            // DataOutputStream writes straight into the byte array stream, so the bytes are
            // complete here even before the streams are closed.
            byte[] buffer = bos.toByteArray();
            RecordStorage.open(suffix);
            RecordStorage.write(slot, buffer, buffer.length);
            dos.close();
            bos.close();
            if (GameConfig.debugMode) {
                StringBuilder builder = new StringBuilder();
                builder.append(slot).append(suffix);
                Application.writeFile(
                        "/record/", builder.toString(), buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeState(DataOutputStream dos, int mapIndex)
            throws IOException {
        GameEngine engine = GameApi.getInstance();
        GameDataBase addin = GameApi.getInstance().getGameDataAddin();
        // The field order here is the save format and must match readState exactly: time, frame
        // count, packed map index and actor count, layer index, per-actor arrays, knapsack, task
        // values, kind 1 and 4 variables, then records.
        dos.writeLong(System.currentTimeMillis());
        dos.writeInt(engine.frameCount);
        PlayerCharacter[] actors = MapLayer.getSharedTiles();
        dos.writeInt(DataIO.packShorts(
                (short) (mapIndex < 0 ? currentIndex : mapIndex),
                (short) actors.length));
        dos.writeShort(MapLayer.getCurrentIndex());
        for (int i = 0; i < actors.length; i++) {
            // Actor data is taken from the current layer's objects by position, while the loop
            // count comes from the shared array.
            PlayerCharacter actor = (PlayerCharacter) currentEffect.getObject(i);
            actor.prepareSave();
            DataIO.writeShorts(actor.stateArray, dos);
            DataIO.writeInts(actor.properties, dos);
            DataIO.writeInts(actor.customData, dos);
            DataIO.writeInts(actor.unifiedCustomData, dos);
            actor.onSaved();
            actor.save(dos);
        }
        Knapsack.getInstance().save(dos);
        StreamReadable[] triggers = addin.
                getTasks();
        dos.writeInt(triggers.length);
        TaskData data;
        for (StreamReadable trigger : triggers) {
            data = (TaskData) trigger;
            // Only each task's value is stored, in array order, so loading relies on the tasks
            // being listed in the same order.
            dos.writeShort(data.getValue());
        }
        writeObjects(dos, (byte) 1);
        currentEffect.pushToRenderer();
        dos.writeInt(records.size());
        int key;
        int[][] attributes;
        // Each record is written as its key, then the number of rows as a short, then each row as
        // an int array.
        for (Iterator it = records.keySet().iterator(); it.hasNext();) {
            key = (Integer) it.next();
            attributes = (int[][]) records.get(key);
            dos.writeInt(key);
            dos.writeShort((short) attributes.length);
            for (int[] args : attributes) {
                DataIO.writeInts(args, dos);
            }
        }
    }

    public final boolean loadRecord(int slot, int mapIndex, String suffix) {
        boolean success = false;
        try {
            RecordStorage.open(suffix);
            byte[] data = RecordStorage.read(slot);
            // With no stored record, debug builds fall back to the file written by saveRecord;
            // otherwise the method returns false without reading anything.
            if (data == null) {
                if (GameConfig.debugMode) {
                    data = application.readFile("/record/", slot + suffix);
                }
                if (data == null) {
                    return success;
                }
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            if (suffix.equals(".v0002.rec")) {
                // The version record is read first because readState checks GameConfig.version to
                // know whether the fourth actor array and the record entries are present.
                loadRecord(slot, mapIndex, ".v0001.rec.ver");
                readState(dis, mapIndex);
            } else if (suffix.equals(".v0002.ssv")) {
                readObjects(dis, (byte) 0, (byte) 3);
            } else if (suffix.equals(".v0001.rec.ver")) {
                // Set to 0 before reading so that a version record which fails to read leaves the
                // oldest format selected.
                GameConfig.version = 0;
                GameConfig.version = dis.readInt();
            }
            dis.close();
            bis.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private void readState(DataInputStream dis, int mapIndex)
            throws IOException {
        GameDataBase addin = GameApi.getInstance().getGameDataAddin();
        // The save time is read only to advance the stream.
        dis.readLong();
        GameApi.getInstance().frameCount = dis.readInt();
        int packed = dis.readInt();
        currentIndex = DataIO.highShort(packed);
        int actorsCount = DataIO.lowShort(packed);
        // Both indexes are set to the loaded map so that records filed afterwards belong to it; a
        // non-negative mapIndex overrides the stored one.
        previousIndex = currentIndex;
        if (mapIndex >= 0) {
            currentIndex = mapIndex;
            previousIndex = currentIndex;
        }
        MapLayer.setCurrentIndex(dis.readShort());
        PlayerCharacter[] actors = MapLayer.getSharedTiles();
        // A stored count of 0 means every shared actor slot was saved.
        int end = actorsCount == 0 ? actors.length : actorsCount;
        for (int i = 0; i < end; i++) {
            short[] states = DataIO.readShorts(dis);
            int[] statistics = DataIO.readInts(dis);
            int[] bonuses = DataIO.readInts(dis);
            int[] rangeLimits = null;
            if (GameConfig.version >= 2) {
                // Version 2 saves carry a fourth array per actor; for older saves null is passed
                // in its place.
                rangeLimits = DataIO.readInts(dis);
            }
            if (actors[i] == null) {
                // An empty slot is filled with an actor created from the first stored state value.
                short state = states[0];
                actors[i] = (PlayerCharacter) context
                        .createActor(state);
            }
            actors[i].applyData(states, bonuses, rangeLimits);
            System.arraycopy(statistics, 0, actors[i].properties, 0,
                    statistics.length);
            actors[i].load(dis);
        }
        Knapsack.getInstance().load(dis);
        StreamReadable[] triggers = addin.getTasks();
        actorsCount = dis.readInt();
        TaskData data;
        for (int i = 0; i < actorsCount; i++) {
            // Values beyond the current task list are still read and discarded so that the stream
            // stays aligned with the fields that follow.
            if (i < triggers.length) {
                data = (TaskData) triggers[i];
                data.setValue(dis.readShort());
            } else {
                dis.readShort();
            }
        }
        readObjects(dis, (byte) 1, (byte) 4);
        // The record count is read for every version, but entries are read only for version 2 and
        // later; loaded entries are added to the map without clearing it first.
        int recordsCount = dis.readInt();
        if (GameConfig.version >= 2) {
            for (int i = 0; i < recordsCount; i++) {
                int key = dis.readInt();
                int[][] attributes = new int[dis.readShort()][];
                for (int j = 0; j < attributes.length; j++) {
                    attributes[j] = DataIO.readInts(dis);
                }
                records.put(key, attributes);
            }
        }
    }

    private static void writeObjects(DataOutputStream dos, byte kind)
            throws IOException {
        int count = 0;
        // The count written comes from SystemVariable, not from the loop below; kind 0 also covers
        // variables of kind 3, and kind 1 also covers kind 4.
        switch (kind) {
            case 0:
                count = SystemVariable.getType0Count();
                break;
            case 1:
                count = SystemVariable.getType1Count();
        }
        dos.writeInt(count);
        StreamReadable[] variables = GameApi.getInstance()
                .getGameDataAddin()
                .getSystemVariates();
        SystemVariable variable;
        byte currentKind;
        for (StreamReadable var : variables) {
            variable = (SystemVariable) var;
            currentKind = variable.getKind();
            switch (kind) {
                case 0:
                    if (currentKind == 0 ||
                            currentKind == 3) {
                        variable.writeValues(dos);
                    }
                    break;
                case 1:
                    if (currentKind == 1 ||
                            currentKind == 4) {
                        variable.writeValues(dos);
                    }
            }
        }
    }

    private static void readObjects(DataInputStream dis, byte kind,
            byte variant)
            throws IOException {
        // Reading stops once total matching variables have been read, and any later matching
        // variables keep their current values.
        int total = dis.readInt();
        int actual = 0;
        StreamReadable[] variables = GameApi.getInstance()
                .getGameDataAddin()
                .getSystemVariates();
        SystemVariable variable;
        byte currentKind;
        for (StreamReadable var : variables) {
            variable = (SystemVariable) var;
            currentKind = variable.getKind();
            if (currentKind == kind || currentKind == variant) {
                variable.readValues(dis);
                actual++;
                if (actual == total) {
                    break;
                }
            }
        }
    }

}
