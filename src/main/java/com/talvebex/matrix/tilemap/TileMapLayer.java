/*
 * Keeps an array of loaded tile sets indexed by id and swaps its contents to match whichever map
 * is loaded. initialize reads a header from the base asset path whose first short sizes the array;
 * on any failure it prints the path and falls back to an empty array. loadChunk loads a TileMap
 * from an indexed path, gathers every tile set id used by its cells and by the attachments on its
 * frames' nodes, releases loaded sets the map does not use, then loads the missing ones. The map
 * is constructed with the same array that loadChunk then fills.
 */
package com.talvebex.matrix.tilemap;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.sprite.SpriteFrame;
import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class TileMapLayer extends AnimationBase {

    private TileSet[] chunks;

    @Override
    public final void initialize(GameEngine engine) {
        StringBuilder pathBuilder = AssetLoader.appendBasePath(new StringBuilder());
        String path = pathBuilder.toString();
        pathBuilder.delete(0, pathBuilder.length());

        try {
            InputStream is = AssetLoader.open(path);
            DataInputStream dis = new DataInputStream(is);
            final short idCount;
            try {
                idCount = dis.readShort();
                // The header's second short is read and discarded.
                dis.readShort();
            } finally {
                // Closing in finally releases the stream even when a read fails; the exception
                // still reaches the outer catch.
                dis.close();
            }

            chunks = new TileSet[idCount];
        } catch (Exception e) {
            System.out.println(path + " load failed!");
            // An array left by an earlier call is kept; otherwise an empty array makes the loops
            // in unloadAll and unloadUnused run zero times.
            if (chunks == null) {
                chunks = new TileSet[0];
            }
        }
        super.register(this);
    }


    @Override
    public final void onNotify(Object listener) {
    }

    @Override
    public final void dispose() {
        unloadAll();
        // With the array set to null, unloadAll and loadChunk must not run again until initialize
        // has rebuilt it.
        chunks = null;
        TileMap.clearCache();
    }

    public final TileMap loadChunk(int chunkId) throws IOException {
        StringBuilder pathBuilder = AssetLoader.appendIndex(new StringBuilder(), chunkId);
        String path = pathBuilder.toString();
        pathBuilder.delete(0, pathBuilder.length());


        TileMap animation = new TileMap(chunks);
        animation.load(path);


        // Ids come back in first-seen order with no duplicates.
        List requiredIds = collectChunkIds(animation);


        // Release first, then load: sets the previous map also used stay resident and are not
        // loaded again.
        unloadUnused(chunks, requiredIds);

        int idCount = requiredIds.size();


        for (int i = 0; i < idCount; i++) {

            int currentId = ((Integer) requiredIds.get(i)).intValue();
            // Only empty slots are loaded, so after the loop the resident sets are exactly the
            // ones this map uses.
            if (chunks[currentId] == null) {

                pathBuilder = AssetLoader.appendChunkName(pathBuilder, currentId);
                chunks[currentId] = TileSet.load(AssetLoader.chunkPaths[5], pathBuilder);
                pathBuilder.delete(0, pathBuilder.length());
            }
        }

        requiredIds.clear();
        return animation;
    }

    public final void unloadAll() {

        // Releases each loaded set and clears its slot; empty slots are skipped.
        for (int i = 0; i < chunks.length; ++i) {
            if (chunks[i] != null) {
                chunks[i].release();
                chunks[i] = null;
            }
        }
    }

    /**
     * Gathers distinct tile set ids from two sources: the cell triples, and the tile index of
     * every attachment on every node of every frame.
     */
    private static List collectChunkIds(TileMap animation) {
        List requiredIds = new ArrayList();

        short[] cells = animation.getCells();

        // Cells come in triples whose first value is a tile set index (-1: none)
        int totalRefs = cells.length / 3;


        for (int i = 0; i < totalRefs; ++i) {
            short id = cells[i * 3];


            // -1 marks a cell with no tile set and is skipped; the id is boxed to an Integer, so
            // contains compares by value.
            if (id != -1 && !requiredIds.contains((int) id)) {
                requiredIds.add(Integer.valueOf(id));
            }
        }


        TileFrame[] frames = animation.getFrames();

        int frameCount = frames.length;


        for (int frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
            TileFrame frame = frames[frameIdx];


            TileNode[] nodes = frame.getNodes();

            int nodeCount = nodes.length;


            for (int nodeIdx = 0; nodeIdx < nodeCount; ++nodeIdx) {
                TileNode node = nodes[nodeIdx];


                SpriteFrame[] attachments = node.getChildren();

                int attachmentCount = attachments.length;


                for (int attIdx = 0; attIdx < attachmentCount; ++attIdx) {
                    SpriteFrame attachment = attachments[attIdx];


                    short attId = attachment.getTileIndex();


                    if (!requiredIds.contains((int) attId)) {
                        requiredIds.add(Integer.valueOf(attId));
                    }
                }
            }
        }


        return requiredIds;
    }

    /**
     * Frees every loaded set whose index is not in requiredIds; contains(i) boxes i, matching the
     * Integer entries in the list.
     */
    private static void unloadUnused(TileSet[] chunks, List requiredIds) {

        for (int i = 0; i < chunks.length; ++i) {
            if (chunks[i] != null && !requiredIds.contains(i)) {
                chunks[i].release();
                chunks[i] = null;
            }
        }
    }
}
