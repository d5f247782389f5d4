package com.talvebex.matrix.display.binding;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.util.ArrayList;

/**
 * @class ActorTrigger
 * 数据触发器。
 *
 * <p>观察到数据更新后，执行所关联的绑定方法</p>
 */
public final class ActorTrigger implements RefreshListener
{
    /**
     * 游戏实体
     */
    private GameActor actor;

    /**
     * 游戏实体ID
     */
    private short actorId;

    /**
     * 数据类型
     */
    private byte actorType;

    /**
     * 数据索引
     */
    private int slot;

    /**
     * 绑定列表
     */
    private ArrayList bindings;

    //---------------------------------------------------------
    // 公共函数
    //---------------------------------------------------------

    /**
     * 创建一个新的触发器实例。
     *
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param slot
     *            数据索引
     */
    public ActorTrigger(GameActor actor, byte type, int slot)
    {
        this.actor = actor;
        if (actor != null)
        {
            // stateArray[10] is taken as the actor's ID. This lets a trigger built from an object
            // also be found by matchesId and re-resolved later.
            this.actorId = actor.stateArray[10];
        }
        else
        {
            // -1 means no ID. With it, matches never looks the actor up again.
            this.actorId = -1;
        }
        this.actorType = type;
        this.slot = slot;
        this.bindings = new ArrayList();
    }

    /**
     * 创建一个新的触发器实例，并通过实体ID来
     * 引用实体数据而不是对象引用。
     *
     * @param actorId
     *            游戏实体ID
     * @param type
     *            数据类型
     * @param slot
     *            数据索引
     */
    public ActorTrigger(short actorId, byte type, int slot)
    {
        // The actor starts null. It is looked up by ID on the first call to matches.
        this.actorId = actorId;
        this.actorType = type;
        this.slot = slot;
        this.bindings = new ArrayList();
    }

    /**
     * 验证此触发器是否对应于指定的实体和数据。
     *
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param slot
     *            数据索引
     * @return 是否匹配
     */
    protected final boolean matches(GameActor actor, byte type, int slot)
    {
        // The actor is re-resolved from its ID when none is held or the held one is stale. This
        // lets a replacement actor with the same ID still match. The actor comparison below is by
        // reference.
        if (actorId != (short)-1 && (this.actor == null || this.actor.isStale()))
        {
            this.actor = GameApi.getInstance().getActor(actorId);
        }
        return this.actor == actor && this.actorType == type && this.slot == slot;
    }

    /**
     * 验证此触发器是否对应于指定的实体ID和数据。
     *
     * @param actorId
     *            实体ID
     * @param type
     *            数据类型
     * @param slot
     *            数据索引
     * @return 是否匹配
     */
    protected final boolean matchesId(short actorId, byte type, int slot)
    {
        return this.actorId == actorId && this.actorType == type && this.slot == slot;
    }

    /**
     * 更新所有绑定
     */
    public final void apply()
    {
        ArrayList list = bindings;
        // Each binding gets this trigger's own actor, type and slot. A trigger that was never
        // matched passes a null actor.
        for (int i = 0, len = list.size(); i < len; i++)
        {
            ((Binding)list.get(i)).apply(actor, actorType, slot);
        }
    }

    /**
     * 添加一个新的绑定对象。
     *
     * @param binding
     *            值绑定
     */
    public final void addBinding(Binding binding)
    {
        bindings.add(binding);
    }

    /**
     * 移除指定位置的绑定对象。
     *
     * @param index
     *            移除位置
     */
    public final void removeBinding(int index)
    {
        bindings.remove(index);
    }

    /**
     * 返回绑定列表。
     *
     * @return 绑定列表
     */
    public final ArrayList getBindings()
    {
        return bindings;
    }

    /**
     * 清除所有绑定数据。
     */
    public final void clearBindings()
    {
        bindings.clear();
    }

    //---------------------------------------------------------
    // RefreshListener 重写函数
    //---------------------------------------------------------

    @Override
    public final void dispose()
    {
        // After dispose the trigger must not be used again, because apply and addBinding would
        // fail on the null list.
        bindings.clear();
        actor = null;
        bindings = null;
    }
}
