package com.talvebex.platform.scene.nodes;

import com.talvebex.platform.data.pairs.Key;

/**
 * The owner that Drawables are placed over; its screen offset places absolute drawables.
 */
public interface Layer extends Key {
    int getOffsetX();

    int getOffsetY();
}
