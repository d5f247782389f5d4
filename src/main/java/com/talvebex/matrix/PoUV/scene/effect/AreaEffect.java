/*
 * An effect that computes one value, either a fixed int from the data or an attribute read from an
 * actor related to the source, and passes it with its kind, attribute and extra byte to
 * ItemFlags.applyEffect. load reads the fields in stream order, and the useFixedValue flag picks
 * which of two field groups follows, so apply must run after load.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public final class AreaEffect extends Effect {
    private byte kind;
    private short attribute;
    private byte extra;
    private boolean useFixedValue;
    private int fixedValue;
    private boolean relative;
    private short targetId;
    private byte targetType;
    private short targetAttribute;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.kind = dataInputStream.readByte();
        this.attribute = dataInputStream.readShort();
        this.extra = dataInputStream.readByte();
        this.useFixedValue = dataInputStream.readBoolean();
        // Only one group is present in the stream; the fields of the other keep their defaults.
        if (this.useFixedValue) {
            this.fixedValue = dataInputStream.readInt();
        } else {
            this.relative = dataInputStream.readBoolean();
            this.targetId = dataInputStream.readShort();
            this.targetType = dataInputStream.readByte();
            this.targetAttribute = dataInputStream.readShort();
        }

    }

    @Override
    public final void apply(GameActor source, GameActor target) {
        if (this.useFixedValue) {
            // A fixed value needs no source actor, so null is passed.
            this.applyTo(null, target);
        } else if (!this.relative) {
            GameActor relatedActor = findRelatedByType(source, this.targetId, this.targetType);
            // With no match the source itself is used; otherwise the source resolves the match.
            relatedActor = relatedActor == null ? source : source.resolve(relatedActor);
            // A NoOpActorState result applies the effect once per child of the source, each child
            // supplying its own value; with zero children nothing is applied.
            if (relatedActor instanceof NoOpActorState) {
                List children = source.getChildren();
                int count = source.getChildCount();

                for (int index = 0; index < count; ++index) {
                    this.applyTo((GameActor) children.get(index), target);
                }
            } else {
                this.applyTo(relatedActor, target);
            }
        } else {
            // Relative mode reads the value from the source directly.
            this.applyTo(source, target);
        }

    }

    private void applyTo(GameActor source, GameActor target) {
        // Example: targetType 2 and targetAttribute 5 read getValue4(source, 2, 5); with
        // useFixedValue the stored int is used and source may be null.
        int value = this.useFixedValue ? this.fixedValue : getValue4(source, this.targetType, this.targetAttribute);
        // Kinds 3, 4, 6 and 7 are applied without a target actor.
        if (this.kind != 3 && this.kind != 4 && this.kind != 6 && this.kind != 7) {
            ItemFlags.applyEffect(target, this.kind, this.attribute, value, this.extra);
        } else {
            ItemFlags.applyEffect(null, this.kind, this.attribute, value, this.extra);
        }

    }
}
