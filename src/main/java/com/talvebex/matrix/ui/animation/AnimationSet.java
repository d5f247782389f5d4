/*
 * Reads a resource header that sizes the tile-set, sprite and sound-player arrays, then loads
 * their contents on demand. Each load method first settles which sprites (Font objects) stay
 * loaded. It then scans the frames and glyphs of every loaded sprite to find the tile indices and
 * sound indices still referenced, releasing unreferenced images and closing unreferenced players
 * before loading the missing ones. The four arrays are state shared across calls: releaseAll
 * empties their slots but keeps the arrays, while dispose also drops the arrays.
 */
package com.talvebex.matrix.ui.animation;

import com.talvebex.matrix.sprite.SpriteFrame;
import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.platform.media.SoundPlayer;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.GameSession;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collection of sprites, images and players loaded from a resource file.
 */
public final class AnimationSet implements RefreshListener {
    /**
     * Name table read from the header; its length also sizes players, so sound index n loads the
     * file named names[n].
     */
    private String[] names;
    private TileSet[] images;
    /**
     * Loaded sprites by index; null marks a slot that is not currently loaded.
     */
    private Font[] sprites;
    private SoundPlayer[] players;

    /**
     * Reads the header: image count, name table, sprite count. The arrays start all null and are
     * filled on demand by the load methods. Any exception is printed, leaving images and sprites
     * null.
     */
    public AnimationSet(String path) {
        try {
            InputStream stream = AssetLoader.openStream(path);
            DataInputStream dataInput = new DataInputStream(stream);

            short numImages;
            short numSprites;
            try {
                // Header order is fixed: image count, then the name table, then sprite count;
                // reading the names in between is what leaves the stream at the sprite count.
                numImages = dataInput.readShort();
                readNames(dataInput);
                numSprites = dataInput.readShort();
            } finally {
                dataInput.close();
            }

            // A header count of 0 gives an empty array, so later scans over it do nothing.
            images = new TileSet[numImages];
            sprites = new Font[numSprites];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final TileSet[] getImages() {
        return images;
    }

    public final SoundPlayer[] getPlayers() {
        return players;
    }

    private void readNames(DataInputStream dataInput) throws IOException {
        short count = dataInput.readShort();

        // A count of -1 leaves names and players null, and the loop below does not run because -1
        // is below zero.
        if (count != -1) {
            names = new String[count];
            players = new SoundPlayer[count];
        }

        for (int i = 0; i < count; i++) {
            names[i] = dataInput.readUTF();
        }
    }

    /**
     * Brings images and players in line with whichever sprites are now loaded; callers must settle
     * the sprite array first because both index lists are derived from it.
     */
    private void loadImages(String basePath, StringBuilder sb2) throws IOException {
        // Load referenced images
        List usedImages = collectImageIndices(sprites);
        disposeImages(images, usedImages);

        int count = usedImages.size();
        // The builder may still hold a sprite path left by loadSpriteArray, so it is emptied
        // before image names are appended.
        sb2.delete(0, sb2.length());

        for (int i = 0; i < count; i++) {
            int index = ((Integer) usedImages.get(i)).intValue();
            if (images[index] == null) {
                // Only the image name goes into the builder; the base path is passed to
                // TileSet.load separately, unlike the sound paths below.
                sb2 = AssetLoader.appendImageName(sb2, index);
                images[index] = TileSet.load(basePath, sb2);
                sb2.delete(0, sb2.length());
            }
        }
        usedImages.clear();

        // Load referenced players
        List usedPlayers = collectFrameIndices(sprites);
        disposePlayers(players, usedPlayers);

        count = usedPlayers.size();
        for (int i = 0; i < count; i++) {
            int index = ((Integer) usedPlayers.get(i)).intValue();
            // Negative sound indices collected from glyphs are skipped rather than used as array
            // indices.
            if (index >= 0 && players[index] == null) {
                sb2 = sb2.append(basePath);
                sb2 = AssetLoader.appendFileName(sb2, names[index]);
                players[index] = GameSession.loadSound(sb2);
                sb2.delete(0, sb2.length());
                players[index].setLoopCount(1);
            }
        }
        usedPlayers.clear();
    }

    /**
     * spriteList holds Short objects. Any sprite slot whose index is not among them is disposed
     * first; then each listed index not yet loaded is read, with -1 entries skipped; finally
     * images and players are reloaded to match.
     */
    public final void loadSpriteList(String basePath, List spriteList) throws IOException {
        Font[] spriteArray = sprites;

        // Dispose sprites not in the list
        for (short i = 0; i < spriteArray.length; i = (short) (i + 1)) {
            if (spriteArray[i] != null) {
                boolean found = false;
                for (int j = 0; j < spriteList.size(); j++) {
                    // The short loop counter is compared with the unboxed Short, so for a list of
                    // [2, 5] only slots 2 and 5 survive.
                    if (i == ((Short) spriteList.get(j)).shortValue()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    spriteArray[i].dispose();
                    spriteArray[i] = null;
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spriteList.size(); i++) {
            short index = ((Short) spriteList.get(i)).shortValue();
            if (index != -1 && sprites[index] == null) {
                sb = sb.append(basePath);
                sb = AssetLoader.appendSpriteName(sb, index);
                sprites[index] = Font.load(sb.toString(), this);
                sb.delete(0, sb.length());
            }
        }

        loadImages(basePath, sb);
    }

    /**
     * Same steps as loadSpriteList, but takes a short array and reuses the caller's builder as
     * scratch space, discarding whatever it held.
     */
    public final void loadSpriteArray(String basePath, short[] indices, StringBuilder sb) throws IOException {
        Font[] spriteArray = sprites;

        // Dispose sprites not in the array
        for (short i = 0; i < spriteArray.length; i = (short) (i + 1)) {
            if (spriteArray[i] != null) {
                boolean found = false;
                for (int j = 0; j < indices.length; j++) {
                    if (i == indices[j]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    spriteArray[i].dispose();
                    spriteArray[i] = null;
                }
            }
        }

        StringBuilder sb2 = sb;
        for (int i = 0; i < indices.length; i++) {
            short index = indices[i];
            if (index != -1 && sprites[index] == null) {
                // The builder is cleared before each use, not after, so the last sprite path stays
                // in it until loadImages empties it.
                sb2.delete(0, sb2.length());
                sb2 = sb2.append(basePath);
                sb2 = AssetLoader.appendSpriteName(sb2, index);
                sprites[index] = Font.load(sb2.toString(), this);
            }
        }

        loadImages(basePath, sb2);
    }

    /**
     * Loads one sprite without disposing any other, then reconciles images and players the same
     * way loadImages does, so images used by any still-loaded sprite are kept.
     */
    public final void loadSprite(String basePath, short index) throws IOException {
        StringBuilder sb = new StringBuilder();

        if (index != -1 && sprites[index] == null) {
            sb = sb.append(basePath);
            sb = AssetLoader.appendSpriteName(sb, index);
            sprites[index] = Font.load(sb.toString(), this);
            sb.delete(0, sb.length());
        }

        // Load referenced images
        List usedImages = collectImageIndices(sprites);
        disposeImages(images, usedImages);

        int count = usedImages.size();
        for (int i = 0; i < count; i++) {
            int imgIndex = ((Integer) usedImages.get(i)).intValue();
            if (images[imgIndex] == null) {
                // The builder is empty here: it is cleared after the sprite path is built, or was
                // never filled when the index is -1 or already loaded.
                sb = AssetLoader.appendImageName(sb, imgIndex);
                images[imgIndex] = TileSet.load(basePath, sb);
                sb.delete(0, sb.length());
            }
        }
        usedImages.clear();

        // Load referenced players
        List usedPlayers = collectFrameIndices(sprites);
        disposePlayers(players, usedPlayers);

        count = usedPlayers.size();
        for (int i = 0; i < count; i++) {
            int playerIndex = ((Integer) usedPlayers.get(i)).intValue();
            if (playerIndex >= 0 && players[playerIndex] == null) {
                sb = sb.append(basePath);
                sb = AssetLoader.appendFileName(sb, names[playerIndex]);
                players[playerIndex] = GameSession.loadSound(sb);
                sb.delete(0, sb.length());
                players[playerIndex].setLoopCount(1);
            }
        }
        usedPlayers.clear();
    }

    /**
     * Frees only the sprite; images and players it referenced stay loaded until the next load call
     * reconciles them.
     */
    public final void disposeSprite(short index) {
        if (sprites[index] != null) {
            sprites[index].dispose();
            sprites[index] = null;
        }
    }

    /**
     * used holds Integer objects, so contains with the autoboxed int i matches them; any loaded
     * image whose index is absent is released and its slot nulled.
     */
    private static void disposeImages(TileSet[] images, List used) {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null && !used.contains(i)) {
                images[i].release();
                images[i] = null;
            }
        }
    }

    /**
     * Every loaded player is stopped, and those whose index is not in used are also closed and
     * their slots nulled. A null players array, left by a name count of -1, is skipped.
     */
    private static void disposePlayers(SoundPlayer[] players, List used) {
        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    if (!used.contains(i)) {
                        players[i].stop();
                        players[i].close();
                        players[i] = null;
                    } else {
                        players[i].stop();
                    }
                }
            }
        }
    }

    /**
     * Walks sprites, frames, glyphs and their sprite frames, collecting each distinct tile index
     * in order of first appearance; tile indices 2, 0, 2 give [2, 0].
     */
    private static List collectImageIndices(Font[] sprites) {
        List result = new ArrayList();
        for (int i = 0; i < sprites.length; i++) {
            Font sprite = sprites[i];
            if (sprite != null) {
                Frame[] frames = sprite.getFrames();
                if (frames != null) {
                    for (int j = 0; j < frames.length; j++) {
                        Glyph[] parts = frames[j].getParts();
                        for (int k = 0; k < parts.length; k++) {
                            SpriteFrame[] spriteFrames = parts[k].getSpriteFrames();
                            for (int m = 0; m < spriteFrames.length; m++) {
                                short tileIndex = spriteFrames[m].getTileIndex();
                                // The cast to int boxes the value as an Integer, which is what
                                // lets contains(i) in disposeImages match; a boxed Short would
                                // never equal an Integer.
                                if (!result.contains((int) tileIndex)) {
                                    result.add((int) tileIndex);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Collects each distinct glyph sound index, negatives included; the loaders skip those below
     * zero.
     */
    private static List collectFrameIndices(Font[] sprites) {
        List result = new ArrayList();
        for (int i = 0; i < sprites.length; i++) {
            Font sprite = sprites[i];
            if (sprite != null) {
                Frame[] frames = sprite.getFrames();
                if (frames != null) {
                    for (int j = 0; j < frames.length; j++) {
                        Glyph[] parts = frames[j].getParts();
                        for (int k = 0; k < parts.length; k++) {
                            short frameIndex = parts[k].getSoundIndex();
                            if (!result.contains((int) frameIndex)) {
                                result.add((int) frameIndex);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public final Font[] getSprites() {
        return sprites;
    }

    /**
     * Empties every slot but keeps the arrays and names, so sprites can be loaded again
     * afterwards.
     */
    public final void releaseAll() {
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (images[i] != null) {
                    images[i].release();
                    images[i] = null;
                }
            }
        }
        if (sprites != null) {
            for (int i = 0; i < sprites.length; i++) {
                if (sprites[i] != null) {
                    sprites[i].dispose();
                    sprites[i] = null;
                }
            }
        }
        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                    players[i].close();
                    players[i] = null;
                }
            }
        }
    }

    @Override
    public final void dispose() {
        releaseAll();
        images = null;
        sprites = null;
        players = null;
        names = null;
    }
}
