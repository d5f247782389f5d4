/*
 * Pairs a name text id with a description text id read from a stream; both strings are looked up
 * through GameApi on each getter call.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;
import java.io.IOException;

public final class LocalizedText implements StreamReadable {
    private int nameId;
    private int descriptionId;

    protected LocalizedText() {
    }

    public final String getName() {
        return GameApi.getInstance().getText(this.nameId);
    }

    public final String getDescription() {
        return GameApi.getInstance().getText(this.descriptionId);
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException {
        // Stream layout: the name id, then the description id, four bytes each.
        this.nameId = dis.readInt();
        this.descriptionId = dis.readInt();
        return this;
    }

    @Override
    public final void dispose() {
    }
}
