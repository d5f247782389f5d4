/*
 * Shows the bound value as decimal text on the owner control.
 */
package com.talvebex.matrix.display.binding;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.zwo.ui.UiControl;

/**
 * @class TextBinding
 * 文本绑定。
 * 观察一个属性，当属性发生变化时更新文本内容。
 */
public final class TextBinding extends Binding
{
    /**
     * 创建一个新的文本绑定实例。
     *
     * @param owner
     *            文本组件
     */
    public TextBinding(UiControl owner)
    {
        super(owner);
    }

    @Override
    public final void apply(GameActor actor, byte type, int index)
    {
        UiControl owner = getOwner();
        if (owner != null)
        {
            // For example, a read value of 150 is set as the text "150".
            owner.setText(String.valueOf(readValue(actor, type, index)));
        }
    }
}
