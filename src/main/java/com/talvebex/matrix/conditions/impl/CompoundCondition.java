package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * CompoundCondition — multi-term arithmetic expression comparator.
 *
 * <p>
 * Evaluates whether
 * {@code (firstValue operator secondValue) threshold thirdValue}
 * holds. Each term is described by three fields in the parameter block:
 * <ul>
 * <li>{@code id} — reference id resolved to a related actor</li>
 * <li>{@code kind} — property selector</li>
 * <li>{@code index} — slot index within the selected property</li>
 * </ul>
 * The second and third terms can be replaced with constants — see
 * {@code hasSecondRef} and {@code hasThirdRef} boolean flags.
 * </p>
 */
public class CompoundCondition extends ConditionItem {
	private short sourceId;
	private byte sourceKind;
	private short sourceIndex;

	private byte operator; // arithmetic operator passed to Compare.calc

	private boolean hasSecondRef;
	private short secondId;
	private byte secondKind;
	private short secondIndex;
	private int secondConstant;

	private byte threshold; // relation operator for the final comparison
	private boolean hasThirdRef;
	private short thirdId;
	private byte thirdKind;
	private short thirdIndex;
	private int thirdConstant;

	private GameActor firstRef;
	private GameActor secondRef;
	private GameActor thirdRef;

	public CompoundCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.sourceId = input.readShort();
		this.sourceKind = input.readByte();
		this.sourceIndex = input.readShort();

		this.operator = input.readByte();

		this.hasSecondRef = input.readBoolean();
		if (this.hasSecondRef) {
			this.secondId = input.readShort();
			this.secondKind = input.readByte();
			this.secondIndex = input.readShort();
		} else {
			this.secondConstant = input.readInt();
		}

		this.threshold = input.readByte();

		this.hasThirdRef = input.readBoolean();
		if (this.hasThirdRef) {
			this.thirdId = input.readShort();
			this.thirdKind = input.readByte();
			this.thirdIndex = input.readShort();
		} else {
			this.thirdConstant = input.readInt();
		}

	}

	public final void reset(final GameActor entry) {
		super.reset(entry);

		this.firstRef = findRelatedByType(entry, this.sourceId, this.sourceKind);

		if (this.hasSecondRef)
			this.secondRef = findRelatedByType(entry, this.secondId, this.secondKind);

		if (this.hasThirdRef)
			this.thirdRef = findRelatedByType(entry, this.thirdId, this.thirdKind);

	}

	public final boolean check(final GameActor target) {
		// Resolve each ref actor (or fall back to target when ref is null=self).
		final GameActor firstActor = (this.firstRef == null) ? target : target.resolve(this.firstRef);
		final GameActor secondActor = (this.secondRef == null) ? target : target.resolve(this.secondRef);
		final GameActor thirdActor = (this.thirdRef == null) ? target : target.resolve(this.thirdRef);

		// A resolved NoOpActorState is replaced by the target's first child.
		final List firstChildren = (firstActor instanceof NoOpActorState)
				? target.getChildren()
				: null;
		final List secondChildren = (secondActor instanceof NoOpActorState)
				? target.getChildren()
				: null;
		final List thirdChildren = (thirdActor instanceof NoOpActorState)
				? target.getChildren()
				: null;

		if (firstChildren == null && secondChildren == null && thirdChildren == null) {
			return this.evalTriple(firstActor, secondActor, thirdActor);
		}

		if (target.getChildCount() <= 0)
			return false;

		final GameActor a = (firstChildren != null) ? (GameActor) firstChildren.get(0) : firstActor;
		final GameActor b = (secondChildren != null) ? (GameActor) secondChildren.get(0) : secondActor;
		final GameActor c = (thirdChildren != null) ? (GameActor) thirdChildren.get(0) : thirdActor;
		return this.evalTriple(a, b, c);
	}

	/**
	 * Evaluate the triple-term comparison
	 * {@code (firstValue operator secondValue) threshold thirdValue}, using the
	 * constants in place of the second and third terms when they have no
	 * reference.
	 */
	private boolean evalTriple(final GameActor firstActor, final GameActor secondActor, final GameActor thirdActor) {
		final int firstValue = this.getValue4(firstActor, this.sourceKind, this.sourceIndex);
		final int secondValue = this.hasSecondRef ? this.getValue4(secondActor, this.secondKind, this.secondIndex)
				: this.secondConstant;
		final int thirdValue = this.hasThirdRef ? this.getValue4(thirdActor, this.thirdKind, this.thirdIndex)
				: this.thirdConstant;
		return Compare.compare(Compare.calc(firstValue, this.operator, secondValue), this.threshold, thirdValue);
	}

	public String toString() {
		return super.toString();
	}
}
