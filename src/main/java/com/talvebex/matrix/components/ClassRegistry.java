/*
 * Builds script condition and action objects from integer type codes. createCondition looks the
 * code up in one class table and createAction in another, then creates a new object of that class
 * through its no-argument constructor. A class's position in its table is its code, so reordering
 * or inserting entries changes what every stored code produces. Reflection failures are printed
 * and turn into a null result, which callers must handle. After release both tables are null, so
 * release has to be the last call on this object.
 */
package com.talvebex.matrix.components;

import com.talvebex.matrix.PoUV.R6K.condition.ArrayCondition;
import com.talvebex.matrix.PoUV.R6K.condition.ArrayValueCondition;
import com.talvebex.matrix.PoUV.R6K.condition.ClassCheckCondition;
import com.talvebex.matrix.PoUV.R6K.condition.CompoundValueCondition;
import com.talvebex.matrix.PoUV.R6K.condition.FlagCondition;
import com.talvebex.matrix.PoUV.R6K.condition.FlagResetCondition;
import com.talvebex.matrix.PoUV.R6K.condition.GameDataCondition;
import com.talvebex.matrix.PoUV.R6K.condition.GoodsCountCondition;
import com.talvebex.matrix.PoUV.R6K.condition.TaskValueCondition;
import com.talvebex.matrix.PoUV.R6K.condition.IndexedValueCondition;
import com.talvebex.matrix.PoUV.R6K.condition.ItemTypeCondition;
import com.talvebex.matrix.PoUV.R6K.condition.MouseTypeCondition;
import com.talvebex.matrix.PoUV.R6K.condition.RangeValueCondition;
import com.talvebex.matrix.PoUV.R6K.condition.SlotEqualCondition;
import com.talvebex.matrix.PoUV.R6K.condition.TwoValueCondition;
import com.talvebex.matrix.action.ActorGroupAction;
import com.talvebex.matrix.action.ActorStateAction;
import com.talvebex.matrix.action.AddEquipmentCommand;
import com.talvebex.matrix.action.AddGoodsCommand;
import com.talvebex.matrix.action.AdjustRectCommand;
import com.talvebex.matrix.action.ApplyEffectCommand;
import com.talvebex.matrix.action.ApplyEffectCommand2;
import com.talvebex.matrix.action.ArithmeticAction;
import com.talvebex.matrix.action.ArrayOpAction;
import com.talvebex.matrix.action.ChangeSceneCommand;
import com.talvebex.matrix.action.ChannelCommand;
import com.talvebex.matrix.action.ConditionalSetAction;
import com.talvebex.matrix.action.ConfigureCommand;
import com.talvebex.matrix.action.DeviceCommand;
import com.talvebex.matrix.action.EffectGroupAction;
import com.talvebex.matrix.action.GuideAction;
import com.talvebex.matrix.action.MoveSpriteCommand;
import com.talvebex.matrix.action.ModifyValueCommand;
import com.talvebex.matrix.action.NoOpAction;
import com.talvebex.matrix.action.ObjectCommand;
import com.talvebex.matrix.action.OpenPanelCommand;
import com.talvebex.matrix.action.PlaySoundCommand;
import com.talvebex.matrix.action.PositionSyncAction;
import com.talvebex.matrix.action.ReplaceValueCommand;
import com.talvebex.matrix.action.ReportStatCommand;
import com.talvebex.matrix.action.SaveGameCommand;
import com.talvebex.matrix.action.SceneSwitchAction;
import com.talvebex.matrix.action.ScriptCallAction;
import com.talvebex.matrix.action.SelectItemCommand;
import com.talvebex.matrix.action.SendCommand;
import com.talvebex.matrix.action.SendPositionCommand;
import com.talvebex.matrix.action.SetAnimationCommand;
import com.talvebex.matrix.action.SetBaseInfoCommand;
import com.talvebex.matrix.action.SetBoundsCommand;
import com.talvebex.matrix.action.SetCameraCommand;
import com.talvebex.matrix.action.SetFlagCommand;
import com.talvebex.matrix.action.SetFrameRateCommand;
import com.talvebex.matrix.action.SetModeCommand;
import com.talvebex.matrix.action.SetNameCommand;
import com.talvebex.matrix.action.SetPropertyCommand;
import com.talvebex.matrix.action.SetStatCommand;
import com.talvebex.matrix.action.SetStyleCommand;
import com.talvebex.matrix.action.SetTransformCommand;
import com.talvebex.matrix.action.SetValueCommand;
import com.talvebex.matrix.action.SetValueCommand2;
import com.talvebex.matrix.action.ShowDialogCommand;
import com.talvebex.matrix.action.ShowEffectCommand;
import com.talvebex.matrix.action.ShowScreenCommand;
import com.talvebex.matrix.action.TextCommand;
import com.talvebex.matrix.action.UpdateStateCommand;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.NodeFactory;

public final class ClassRegistry implements NodeFactory
{
    /**
     * Condition classes indexed by code, 0 through 14 as marked; createCondition(3) yields a new
     * RangeValueCondition. Appending keeps existing codes stable, while inserting shifts every
     * later code.
     */
    private Class[] firstTypes = {
        TaskValueCondition.class,//0
        GameDataCondition.class,//1
        GoodsCountCondition.class,//2
        RangeValueCondition.class,//3
        FlagCondition.class,//4
        ArrayCondition.class,//5
        ArrayValueCondition.class,//6
        SlotEqualCondition.class,//7
        FlagResetCondition.class,//8
        ItemTypeCondition.class,//9
        ClassCheckCondition.class,//10
        TwoValueCondition.class,//11
        CompoundValueCondition.class,//12
        MouseTypeCondition.class,//13
        IndexedValueCondition.class//14
    };
    
    /**
     * Action classes indexed by code 0 through 49, fifty entries with no markers; counting down,
     * createAction(0) gives an ActorGroupAction and createAction(22) a NoOpAction.
     */
    private Class[] secondTypes = {
        ActorGroupAction.class,
        UpdateStateCommand.class,
        SetModeCommand.class,
        EffectGroupAction.class,
        ModifyValueCommand.class,
        SetPropertyCommand.class,
        ArrayOpAction.class,
        ActorStateAction.class,
        ArithmeticAction.class,
        SetValueCommand2.class,
        GuideAction.class,
        ReportStatCommand.class,
        SceneSwitchAction.class,
        SendCommand.class,
        PositionSyncAction.class,
        SetStyleCommand.class,
        ShowEffectCommand.class,
        DeviceCommand.class,
        TextCommand.class,
        SelectItemCommand.class,
        AddGoodsCommand.class,
        AddEquipmentCommand.class,
        NoOpAction.class,
        OpenPanelCommand.class,
        PlaySoundCommand.class,
        ChangeSceneCommand.class,
        SaveGameCommand.class,
        SetAnimationCommand.class,
        ShowDialogCommand.class,
        SetValueCommand.class,
        SetFlagCommand.class,
        SetFrameRateCommand.class,
        ConfigureCommand.class,
        ChannelCommand.class,
        SetBoundsCommand.class,
        ApplyEffectCommand.class,
        ApplyEffectCommand2.class,
        ScriptCallAction.class,
        MoveSpriteCommand.class,
        SetBaseInfoCommand.class,
        AdjustRectCommand.class,
        SetCameraCommand.class,
        ShowScreenCommand.class,
        SetNameCommand.class,
        ReplaceValueCommand.class,
        SendPositionCommand.class,
        ConditionalSetAction.class,
        ObjectCommand.class,
        SetStatCommand.class,
        SetTransformCommand.class
    };
    
    @Override
    public final Condition createCondition(int index)
    {
        // An index outside 0..14 throws ArrayIndexOutOfBoundsException here instead of returning
        // null; only the caught reflection failures reach the null return.
        Class type = firstTypes[index];

        try
        {
            // Class.newInstance runs the no-argument constructor, so every listed class needs an
            // accessible one; an exception thrown by that constructor passes through uncaught, and
            // an entry that is not a Condition fails the cast with ClassCastException.
            return (Condition) type.newInstance();
        }
        catch (InstantiationException ex)
        {
            // Raised when the class cannot be instantiated, such as when it has no no-argument
            // constructor; it is only printed.
            ex.printStackTrace();
        }
        catch (IllegalAccessException ex)
        {
            ex.printStackTrace();
        }
        // Reached only after a caught reflection failure, so the caller sees null instead of an
        // exception.
        return null;
    }
    
    @Override
    public final Action createAction(int index)
    {
        // Same lookup as createCondition but over the action table, where valid codes are 0..49.
        Class type = secondTypes[index];

        try
        {
            // Each action class likewise needs an accessible no-argument constructor and must
            // implement Action, or the cast throws.
            return (Action) type.newInstance();
        }
        catch (InstantiationException ex)
        {
            ex.printStackTrace();
        }
        catch (IllegalAccessException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    
    @Override
    public final void release()
    {
        // With both tables gone, any later create call throws NullPointerException at the array
        // lookup.
        firstTypes = null;
        secondTypes = null;
    }
}
