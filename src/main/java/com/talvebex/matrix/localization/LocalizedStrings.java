/*
 * Loads the game's text lines and, when the engine's language differs from the default named in an
 * index file, a table mapping each translated source line to its translation. initialize reads the
 * lines, then loadLanguage reads the default language name, the list of line indexes that have
 * translations, and one string per index from the language's own file. getLine and translate look
 * up a line and fall back to the source text when no translation exists.
 */
package com.talvebex.matrix.localization;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.queues.resources.AssetLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalizedStrings
    extends AnimationBase
{
    private List lines;
    private HashMap translations;

    @Override
    public final void initialize(GameEngine engine) {
        // The lines file is read as UTF-8 with one list entry per line, so the indexes used by
        // getLine and by the key file are positions in this list.
        StringBuilder builder = AssetLoader.buildLinesPath(new StringBuilder());
        String filePath = builder.toString();
        lines = new ArrayList();
        try {
            InputStream in = AssetLoader.open(filePath);
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            String line = reader.readLine();
            lines.add(line);
            while (line != null) {
                line = reader.readLine();
                lines.add(line);
            }
            reader.close();
            isr.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadLanguage(engine);
    }

    @Override
    public final void update(Object param) {}

    private void loadLanguage(GameEngine engine) {
        String lang = engine.getLanguage();
        StringBuilder builder = AssetLoader.buildIndexPath(new StringBuilder());
        String filePath = builder.toString();
        builder.delete(0, builder.length());
        try {
            InputStream in = AssetLoader.open(filePath);
            DataInputStream dis = new DataInputStream(in);
            String def = dis.readUTF();
            dis.close();
            in.close();
            builder = AssetLoader.appendPrefix(builder, (byte) 4);
            builder.append(def);
            in = AssetLoader.open(builder.toString());
            builder.delete(0, builder.length());
            int[] keys = null;
            if (in != null) {
                dis = new DataInputStream(in);
                int count = dis.readInt();
                keys = new int[count];
                translations = new HashMap(count);
                // Each key is a position in lines, and the language file holds one string per key
                // in the same order.
                for (int i = 0; i < count; i++) {
                    int idx = dis.readInt();
                    keys[i] = idx;
                }
                dis.close();
                in.close();
            }
            // For the default language nothing more is read, so translations stays empty and every
            // lookup returns the source text.
            if (!lang.equals(def)) {
                builder = AssetLoader.appendPrefix(
                        builder, (byte) 4);
                builder.append(lang);
                filePath = builder.toString();
                in = AssetLoader.open(filePath);
                if (in != null) {
                    dis = new DataInputStream(in);
                    for (int j : keys) {
                        String value = dis.readUTF();
                        translations.put(lines.get(j), value);
                    }
                    dis.close();
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getLine(int index) {
        // An index of -1 yields an empty string instead of a lookup.
        return index == -1 ? "" : translate((String) lines.get(index));
    }

    public final String translate(String word) {
        if (translations != null) {
            String result = (String) translations.get(word);
            if (result != null) {
                word = result;
            }
        }
        return word;
    }

    @Override
    public final void dispose() {
        lines.clear();
        lines = null;
        if (translations != null) {
            translations.clear();
            translations = null;
        }
    }
}
