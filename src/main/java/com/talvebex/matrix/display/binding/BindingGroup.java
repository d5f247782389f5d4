/*
 * Groups bindings under triggers keyed by actor, data type and index, so that one data change
 * refreshes every control bound to it. `bind` and `bindById` reuse a matching trigger or append a
 * new one. `apply` runs the first trigger that matches. The unbind and `removeOwner` paths drop
 * triggers and dispose them. Object matching goes through `ActorTrigger.matches`, which may first
 * re-resolve a stale or missing actor from its ID. ID matching compares only the stored ID. After
 * `dispose` the list is null, so no other method may be called.
 */
package com.talvebex.matrix.display.binding;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.bridge.types.ScriptBridge;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.zwo.ui.UiControl;

import java.util.ArrayList;
import java.util.List;

/**
 * @class BindingGroup
 * 绑定数据组。
 *
 * <p>按游戏实体和数据管理触发器，数据变化时统一更新所有相关的绑定</p>
 */
public final class BindingGroup extends ScriptBridge
{
    /**
     * 触发器列表
     */
    private List entries;

    //---------------------------------------------------------
    // 公共函数
    //---------------------------------------------------------

    /**
     * 创建一个新的绑定组实例。
     *
     * @param eventHost
     *            脚本宿主
     * @param mirror
     *            名称
     */
    public BindingGroup(ScriptHost eventHost, String mirror)
    {
        super(eventHost, mirror);

        // Holds only `ActorTrigger` instances; every loop below casts each entry to that type.
        entries = new ArrayList();
    }

    /**
     * 通过控制码来更新绑定
     *
     * @param actor
     *            游戏关联实体
     * @param type
     *            变量类型
     * @param index
     *            变量索引
     */
    public final void apply(GameActor actor, byte type, int index)
    {
        // Scans in list order and applies only the first trigger whose actor (compared by
        // identity), type and index match, then returns. Bindings on any later trigger with the
        // same key are not run.
        ActorTrigger trigger;
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matches(actor, type, index))
            {
                trigger.apply();
                return;
            }
        }

        // 没有匹配的触发器时交给父类处理
        super.unbind(actor, type, index);
    }

    /**
     * 绑定到游戏实体数据。
     *
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     * @param binding
     *            值绑定
     */
    public final void bind(GameActor actor, byte type, int index, Binding binding)
    {
        // A matching trigger gets the binding appended, so several controls can share one trigger.
        // Otherwise a new trigger is created from the actor, which reads the actor's ID from
        // `stateArray[10]` (or -1 for a null actor), and is added at the end.
        ActorTrigger trigger;
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matches(actor, type, index))
            {
                trigger.addBinding(binding);
                return;
            }
        }

        trigger = new ActorTrigger(actor, type, index);
        trigger.addBinding(binding);
        entries.add(trigger);
    }

    /**
     * 解除数据绑定
     *
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     */
    @Override
    public final void unbind(GameActor actor, byte type, int index)
    {
        // Walks backwards and stops at the first match, so at most one trigger is removed per
        // call. The trigger is taken out of the list before `dispose` nulls its binding list.
        ActorTrigger trigger;
        List list = entries;
        for (int i = list.size() - 1; i >= 0; i--)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matches(actor, type, index))
            {
                list.remove(i);
                trigger.dispose();
                break;
            }
        }
    }

    /**
     * 更新与指定对象关联的数字文本绑定的样式。
     *
     * @param owner
     *            关联的UI对象
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     * @param value
     *            数字样式
     */
    public final void setBoundValue(UiControl owner, GameActor actor, byte type, int index, short value)
    {
        // Changes only the stored style of `DigitalTextBinding`s whose owner is the same object as
        // `owner`. Nothing is redrawn here; the new style shows on the next `apply`. Only the
        // first matching trigger is searched.
        ActorTrigger trigger;
        ArrayList bindings;
        Binding binding;
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matches(actor, type, index))
            {
                bindings = trigger.getBindings();
                for (int j = 0, eleLen = bindings.size(); j < eleLen; j++)
                {
                    binding = (Binding)bindings.get(j);
                    if (binding.getOwner() == owner && binding instanceof DigitalTextBinding)
                    {
                        ((DigitalTextBinding)binding).setValue(value);
                    }
                }
                return;
            }
        }
    }

    /**
     * 绑定到指定ID的游戏实体，数据通过ID引用。
     *
     * @param id
     *            游戏实体ID
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     * @param binding
     *            值绑定
     */
    public final void bindById(short id, byte type, int index, Binding binding)
    {
        // The same reuse-or-append rule as `bind`, but keyed on the ID. The new trigger holds no
        // actor object until `matches` later looks one up.
        ActorTrigger trigger;
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matchesId(id, type, index))
            {
                trigger.addBinding(binding);
                return;
            }
        }

        trigger = new ActorTrigger(id, type, index);
        trigger.addBinding(binding);
        entries.add(trigger);
    }

    /**
     * 解除数据绑定
     *
     * @param id
     *            游戏实体ID
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     */
    public final void unbindById(short id, byte type, int index)
    {
        // Matches by ID only, so it removes a trigger whose stored ID equals `id`, whichever
        // constructor built it.
        ActorTrigger trigger;
        List list = entries;
        for (int i = list.size() - 1; i >= 0; i--)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matchesId(id, type, index))
            {
                list.remove(i);
                trigger.dispose();
                break;
            }
        }
    }

    /**
     * 根据实体ID更新与指定对象关联的数字文本绑定的样式。
     *
     * @param owner
     *            关联的UI对象
     * @param actorId
     *            游戏实体ID
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     * @param value
     *            数字样式
     */
    public final void setBoundValueById(UiControl owner, short actorId, byte type, int index, short value)
    {
        // The ID-keyed counterpart of `setBoundValue`, with the same owner-identity and subclass
        // filter.
        ActorTrigger trigger;
        ArrayList bindings;
        Binding binding;
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            trigger = (ActorTrigger)list.get(i);
            if (trigger.matchesId(actorId, type, index))
            {
                bindings = trigger.getBindings();
                for (int j = 0, eleLen = bindings.size(); j < eleLen; j++)
                {
                    binding = (Binding)bindings.get(j);
                    if (binding.getOwner() == owner && binding instanceof DigitalTextBinding)
                    {
                        ((DigitalTextBinding)binding).setValue(value);
                    }
                }
                return;
            }
        }
    }

    /**
     * 移除所有与此对象关联的绑定数据。
     *
     * @param owner
     *            关联对象
     */
    public final void removeOwner(UiControl owner)
    {
        ActorTrigger trigger;
        List list = entries;
        // Both loops run backwards, so removing an element never shifts an index that has not been
        // visited yet.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            trigger = (ActorTrigger)list.get(i);
            for (int j = trigger.getBindings().size() - 1; j >= 0; j--)
            {
                if (((Binding)trigger.getBindings().get(j)).getOwner() == owner)
                {
                    trigger.removeBinding(j);
                }
            }

            // A trigger left with no bindings is removed and disposed, so emptied keys do not stay
            // in the list.
            if (trigger.getBindings().size() == 0)
            {
                list.remove(i);
                trigger.dispose();
            }
        }
    }

    /**
     * 从所有触发器中清除所有的绑定对象。
     */
    public final void clearAll()
    {
        // Each trigger's bindings are emptied before the list itself is cleared.
        List list = entries;
        for (int i = 0, len = list.size(); i < len; i++)
        {
            ((ActorTrigger)list.get(i)).clearBindings();
        }
        list.clear();
    }

    //---------------------------------------------------------
    // ScriptBridge 重写函数
    //---------------------------------------------------------

    /**
     * 释放内存资源。
     */
    @Override
    public final void dispose()
    {
        // The null check keeps a second call from touching `entries`. Each trigger is disposed,
        // which clears its bindings and drops its actor.
        super.dispose();
        if (entries != null)
        {
            List list = entries;
            for (int i = 0, len = list.size(); i < len; i++)
            {
                ((ActorTrigger)list.get(i)).dispose();
            }
            entries.clear();
            entries = null;
        }
    }
}
