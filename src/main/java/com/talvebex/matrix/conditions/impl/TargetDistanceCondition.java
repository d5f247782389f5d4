package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.common.operators.geometry.Hitbox;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.world.tilemap.TileMap;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * TargetDistanceCondition — compares hitboxes or positions of two actors, or of
 * one actor against the tile map.
 *
 * <p>
 * Parameter block layout (7 bytes):
 * <ul>
 * <li>[0..1] firstIndex - actor reference for first actor</li>
 * <li>[2..3] secondIndex - actor reference for second actor</li>
 * <li>[4] relation - hitbox selector for the first actor</li>
 * <li>[5] distanceKind - hitbox selector for the second actor, or tile map
 * test mode (3, 4, 5)</li>
 * <li>[6] expected - expected boolean outcome</li>
 * </ul>
 * </p>
 */
public class TargetDistanceCondition extends ConditionItem {
	private short firstIndex;
	private short secondIndex;
	private byte relation; // hitbox selector for the first actor

	private byte distanceKind;
	private boolean expected;

	private GameActor firstRef;
	private GameActor secondRef;

	public TargetDistanceCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.firstIndex = input.readShort();
		this.secondIndex = input.readShort();
		this.relation = input.readByte();
		this.distanceKind = input.readByte();
		this.expected = input.readBoolean();
	}

	public final void reset(final GameActor entry) {
		super.reset(entry);
		this.firstRef = findRelated(entry, this.firstIndex);
		this.secondRef = findRelated(entry, this.secondIndex);
	}

	public final boolean check(final GameActor target) {
		final GameActor firstActor = (this.firstRef == null) ? target : target.resolve(this.firstRef);
		final GameActor secondActor = (this.secondRef == null) ? target : target.resolve(this.secondRef);

		final List firstChildren = (firstActor instanceof NoOpActorState)
				? target.getChildren()
				: null;
		final List secondChildren = (secondActor instanceof NoOpActorState)
				? target.getChildren()
				: null;

		if (firstChildren == null && secondChildren == null)
			return this.evalPair(firstActor, secondActor);
		if (target.getChildCount() <= 0)
			return false;

		final GameActor a = (firstChildren != null) ? (GameActor) firstChildren.get(0) : firstActor;
		final GameActor b = (secondChildren != null) ? (GameActor) secondChildren.get(0) : secondActor;
		return this.evalPair(a, b);
	}

	/**
	 * Evaluate the test selected by distanceKind for the resolved actor pair.
	 */
	private boolean evalPair(final GameActor firstActor, final GameActor secondActor) {
		boolean result = false;
		final Hitbox hitboxA = this.selectRelation(firstActor);

		if (this.distanceKind >= 3 && this.distanceKind != 6 && this.distanceKind != 7) {
			// Tile map tests for the first actor.
			switch (this.distanceKind) {
				case 3: {
					final int dx = TileMap.getCurrentX() - TileMap.getPreviousX();
					final int dy = TileMap.getCurrentY() - TileMap.getPreviousY();

					if (hitboxA != null) {
						if (hitboxA.check(dx, dy, TileMap.getHitWidth(), TileMap.getHitHeight()) == this.expected)
							result = true;
					}
					else if (firstActor.checkHit(dx, dy, TileMap.getHitWidth(), TileMap.getHitHeight()) == this.expected)
						result = true;
					break;
				}
				case 4: {
					if (hitboxA != null) {
						final TileMap map = firstActor.getTileMap();
						final int dx = TileMap.getCurrentX() - TileMap.getPreviousX();
						final int dy = TileMap.getCurrentY() - TileMap.getPreviousY();
						hitboxA.x -= dx;
						hitboxA.y -= dy;
						if (map.getCollisionChecker().collides(hitboxA) == this.expected)
							result = true;
					}
					else if (firstActor.getEventCount() == this.expected)
						result = true;
					break;
				}
				case 5: {
					final TileMap map = firstActor.getTileMap();
					if (hitboxA != null) {
						if (hitboxA.check(0, 0, map.getPixelWidth(), map.getPixelHeight()) == this.expected)
							result = true;
					}
					else if (Compare.compareRect(firstActor.getX(), firstActor.getY(), 0, 0, map.getPixelWidth(),
							map.getPixelHeight()) == this.expected)
						result = true;
				}
				default:
					break;
			}
		}
		else {
			// Hitbox of the second actor against the first actor's hitbox or position.
			final Hitbox hitboxB = this.selectDistance(secondActor);
			if (hitboxB != null) {
				if (hitboxA == null) {
					if (hitboxB.contains(firstActor.getX(), firstActor.getY()) == this.expected)
						result = true;
				}
				else if (hitboxB.overlaps(hitboxA) == this.expected) {
					result = true;
				}
			}
		}

		return result;
	}

	public String toString() {
		return super.toString();
	}

	// ----- relation / distance hitbox selectors ---------------------------

	private Hitbox selectRelation(final GameActor actor) {
		switch (this.relation) {
			case 1:
				return actor.getHitboxOne();
			case 2:
				return actor.getHitboxTwo();
			case 3:
				return actor.getHitboxThree();
			case 4:
				return actor.getHitboxFour();
			case 5:
				return actor.getHitboxFive();
			default:
				return null;
		}
	}

	private Hitbox selectDistance(final GameActor actor) {
		switch (this.distanceKind) {
			case 0:
				return actor.getHitboxOne();
			case 1:
				return actor.getHitboxTwo();
			case 2:
				return actor.getHitboxThree();
			case 6:
				return actor.getHitboxFour();
			case 7:
				return actor.getHitboxFive();
			default:
				return null;
		}
	}
}
