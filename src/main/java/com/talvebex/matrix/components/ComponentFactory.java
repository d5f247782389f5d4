/*
 * Turns numeric type codes into fresh condition and action objects. Each code is an index into one
 * of two class tables, and the class in that slot is instantiated through its no-arg constructor
 * on every call, with no caching. A class's position in its table is its code, so reordering,
 * inserting or removing entries changes what every stored code builds. After release() has dropped
 * both tables, either create method throws NullPointerException.
 */
package com.talvebex.matrix.components;

import com.talvebex.matrix.game.conditions.actions.ActionGroup;
import com.talvebex.matrix.game.conditions.actions.ReplaceActorAction;
import com.talvebex.matrix.actions.CompareValues;
import com.talvebex.matrix.actions.CopyValueAction;
import com.talvebex.matrix.actions.DialogAction;
import com.talvebex.matrix.actions.DirectionAction;
import com.talvebex.matrix.actions.DragAction;
import com.talvebex.matrix.game.conditions.actions.BitFlagAction;
import com.talvebex.matrix.actions.ForwardAction;
import com.talvebex.matrix.actions.ForwardAction2;
import com.talvebex.matrix.actions.HeadingMoveAction;
import com.talvebex.matrix.actions.LinkedEntityAction;
import com.talvebex.matrix.game.conditions.actions.AddClampedAction;
import com.talvebex.matrix.actions.ModifyValueAction;
import com.talvebex.matrix.actions.ModifyValueAction2;
import com.talvebex.matrix.actions.ModifyVariable;
import com.talvebex.matrix.actions.MoveSprite;
import com.talvebex.matrix.actions.MultiTargetAction;
import com.talvebex.matrix.actions.OffsetPositionAction;
import com.talvebex.matrix.actions.Pause;
import com.talvebex.matrix.actions.PercentStatBonus;
import com.talvebex.matrix.actions.PlayEffect;
import com.talvebex.matrix.actions.PlayEffectAction;
import com.talvebex.matrix.actions.PlayMusic;
import com.talvebex.matrix.actions.RandomCellPlacer;
import com.talvebex.matrix.actions.ResetState;
import com.talvebex.matrix.actions.ScriptCall;
import com.talvebex.matrix.game.conditions.actions.ThreeValueAction;
import com.talvebex.matrix.actions.SetAnimationAction;
import com.talvebex.matrix.actions.SetFlag;
import com.talvebex.matrix.actions.SetFlagAction;
import com.talvebex.matrix.actions.SetFpsAction;
import com.talvebex.matrix.actions.SetFrameDelay;
import com.talvebex.matrix.actions.SetLayer;
import com.talvebex.matrix.actions.SetPositionAction;
import com.talvebex.matrix.actions.SetPositionAction2;
import com.talvebex.matrix.actions.SetPropertyAction;
import com.talvebex.matrix.actions.SetRegisterAction;
import com.talvebex.matrix.actions.SetStateAction;
import com.talvebex.matrix.actions.SetVariable;
import com.talvebex.matrix.actions.ShowTipAction;
import com.talvebex.matrix.actions.SortedTargetSelector;
import com.talvebex.matrix.game.conditions.actions.LevelUpAction;
import com.talvebex.matrix.game.conditions.actions.ShowMessageAction;
import com.talvebex.matrix.actions.SwapValuesAction;
import com.talvebex.matrix.game.conditions.actions.SetSceneAction;
import com.talvebex.matrix.actions.TargetedEffectAction;
import com.talvebex.matrix.actions.TriggerAction;
import com.talvebex.matrix.actions.TripleTargetAction;
import com.talvebex.matrix.actions.EditLinksAction;
import com.talvebex.matrix.actions.AddItem;
import com.talvebex.matrix.actions.AddSprite;
import com.talvebex.matrix.actions.DrawSprite;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.conditions.NodeFactory;
import com.talvebex.matrix.conditions.impl.AreaCondition;
import com.talvebex.matrix.conditions.impl.ApplicationCondition;
import com.talvebex.matrix.conditions.impl.ArrayValueCondition;
import com.talvebex.matrix.conditions.impl.BitFlagCondition;
import com.talvebex.matrix.conditions.impl.BooleanCondition;
import com.talvebex.matrix.conditions.impl.CellValueCondition;
import com.talvebex.matrix.conditions.impl.CompoundCondition;
import com.talvebex.matrix.conditions.impl.CounterCondition;
import com.talvebex.matrix.conditions.impl.DualSideCondition;
import com.talvebex.matrix.conditions.impl.FieldCompareCondition;
import com.talvebex.matrix.conditions.impl.FieldCompareCondition2;
import com.talvebex.matrix.conditions.impl.FlagCondition;
import com.talvebex.matrix.conditions.impl.FlagMatchCondition;
import com.talvebex.matrix.conditions.impl.HeadingRangeCondition;
import com.talvebex.matrix.conditions.impl.IndexedValueCondition;
import com.talvebex.matrix.conditions.impl.ItemValueCondition;
import com.talvebex.matrix.conditions.impl.MouseCondition;
import com.talvebex.matrix.conditions.impl.ModeCondition;
import com.talvebex.matrix.conditions.impl.ObjectValueCondition;
import com.talvebex.matrix.conditions.impl.SceneCondition;
import com.talvebex.matrix.conditions.impl.StateFlagCondition;
import com.talvebex.matrix.conditions.impl.StateFlagCondition2;
import com.talvebex.matrix.conditions.impl.StateValueCondition;
import com.talvebex.matrix.conditions.impl.TargetDistanceCondition;
import com.talvebex.matrix.conditions.impl.TileTypeCondition;
import com.talvebex.matrix.conditions.impl.TileValueCondition;
import com.talvebex.matrix.conditions.impl.TypeCondition;
import com.talvebex.matrix.conditions.impl.ValueRangeCondition;
import com.talvebex.matrix.conditions.impl.VariableCompareCondition;

public final class ComponentFactory implements NodeFactory {
	/**
	 * Condition codes 0 to 28: for example, 0 builds a FlagCondition, 1 a CellValueCondition and
	 * 28 an ArrayValueCondition. The trailing comma adds no entry, so 29 is already out of range.
	 */
	private Class[] classTable = { FlagCondition.class, CellValueCondition.class, BitFlagCondition.class, IndexedValueCondition.class, ItemValueCondition.class,
			FieldCompareCondition2.class, FlagMatchCondition.class, TargetDistanceCondition.class, StateFlagCondition.class, DualSideCondition.class, CompoundCondition.class,
			FieldCompareCondition.class, StateValueCondition.class, StateFlagCondition2.class,
			AreaCondition.class, TileValueCondition.class, BooleanCondition.class, TileTypeCondition.class, MouseCondition.class,
			TypeCondition.class, ValueRangeCondition.class, HeadingRangeCondition.class, ObjectValueCondition.class,
			ApplicationCondition.class,CounterCondition.class, ModeCondition.class, VariableCompareCondition.class,
			SceneCondition.class, ArrayValueCondition.class,};

	/**
	 * Action codes 0 to 53: for example, 0 builds a DirectionAction and 53 a SetPositionAction.
	 * Two different ModifyValueAction classes appear here. Code 13 is the fully qualified one from
	 * the game conditions package, and code 31 is the imported one from the actions package, so
	 * the two codes are not interchangeable.
	 */
	private Class[] secondaryClassTable = { DirectionAction.class, SetStateAction.class, AddClampedAction.class, SetFlag.class, ModifyVariable.class,
			SetPropertyAction.class, ActionGroup.class, SetFlagAction.class, LevelUpAction.class, TripleTargetAction.class, CompareValues.class, ResetState.class,
			ReplaceActorAction.class, com.talvebex.matrix.game.conditions.actions.ModifyValueAction.class, OffsetPositionAction.class, CopyValueAction.class, Pause.class, TargetedEffectAction.class,
			PlayEffect.class, DragAction.class, DialogAction.class, SetVariable.class, SetFpsAction.class, SetRegisterAction.class,
			PlayEffectAction.class, LinkedEntityAction.class, TriggerAction.class, SetAnimationAction.class, ShowMessageAction.class, ScriptCall.class,
			MoveSprite.class, ModifyValueAction.class, AddItem.class, PlayMusic.class, SetLayer.class, MultiTargetAction.class, HeadingMoveAction.class,
			ForwardAction2.class, PercentStatBonus.class, SwapValuesAction.class, DrawSprite.class, AddSprite.class,
			RandomCellPlacer.class, ShowTipAction.class, SetSceneAction.class, SortedTargetSelector.class,
			EditLinksAction.class, SetFrameDelay.class, BitFlagAction.class, ModifyValueAction2.class,
			ForwardAction.class, ThreeValueAction.class, SetPositionAction2.class, SetPositionAction.class,};

	@Override
	public final ConditionItem createCondition(final int nType) {
		// The lookup sits outside the try block, so a code below 0 or above 28 throws
		// ArrayIndexOutOfBoundsException to the caller instead of yielding null.
		final Class cls = this.classTable[nType];
		ConditionItem item;
		try {
			// A class that cannot be instantiated, or one that is not a ConditionItem, lands in
			// the catch block and makes the method return null. Callers therefore see null for a
			// broken table entry but an exception for a bad code.
			item = (ConditionItem) cls.newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			item = null;
		}
		return item;
	}

	@Override
	public final Action createAction(final int nType) {
		// As with conditions, codes outside 0 to 53 fail here, before the try block, with
		// ArrayIndexOutOfBoundsException.
		final Class cls = this.secondaryClassTable[nType];
		Action item;
		try {
			// Instantiation failures and a failed cast to Action are caught alike, logged and
			// turned into a null result.
			item = (Action) cls.newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			item = null;
		}
		return item;
	}

	@Override
	public final void release() {
		// Objects created earlier stay usable. Only later createCondition or createAction calls
		// fail, because the table lookup dereferences null.
		this.classTable = null;
		this.secondaryClassTable = null;
	}
}
