/*
 * Shows the bound value on the owner control as a digital number, drawn in a style index that
 * `BindingGroup` can change later through `setValue`.
 */
package com.talvebex.matrix.display.binding;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.zwo.ui.UiControl;

/**
 * @class DigitalTextBinding
 * 数字文本绑定。
 * 当被观察的属性更新时，以数字图片方式显示值。
 */
public final class DigitalTextBinding extends Binding
{
    /**
     * 数字样式
     */
    private short value;

    //---------------------------------------------------------
    // 公共函数
    //---------------------------------------------------------

    /**
     * 创建一个新的数字文本绑定实例。
     *
     * @param owner
     *            数字文本，会更新绑定实例的文本数据
     * @param value
     *            数字样式
     */
    public DigitalTextBinding(UiControl owner, short value)
    {
        super(owner);
        this.value = value;
    }

    /**
     * 指定数字样式索引。
     *
     * @param value
     *            数字样式索引
     */
    public final void setValue(short value)
    {
        // Takes effect on the next `apply`; the control is not refreshed here.
        this.value = value;
    }

    //---------------------------------------------------------
    // Binding 重写函数
    //---------------------------------------------------------

    @Override
    public final void apply(GameActor actor, byte type, int index)
    {
        UiControl owner = getOwner();
        if (owner != null)
        {
            // The value is read from the trigger's actor, type and index, then passed with the
            // current style index. A null owner skips the update.
            owner.setDigitalText(readValue(actor, type, index), value);
        }
    }
}
