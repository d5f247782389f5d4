/*
 * Drives a `RangeBar` with a range and a current value each time a trigger fires. `mode` picks
 * where the range comes from: 0 uses two fixed ints, 1 uses 0 up to one source value, and 2 reads
 * both ends from data sources. Sources are held either as actor objects or as IDs resolved through
 * `GameApi` on every `apply`. The current value always comes from the actor, type and index that
 * the trigger passes in. `setTime` chooses between the animated and the immediate `setValues`
 * overload.
 */
package com.talvebex.matrix.display.binding;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.RangeBar;

/**
 * @class TimedValueBinding
 * 滑动进度条数据绑定。
 * 当实体数据发生变化时，更新进度条的数值并产生动画效果。
 */
public final class TimedValueBinding extends Binding
{
    //---------------------------------------------------------
    // 工作变量
    //---------------------------------------------------------

    /**
     * 进度条
     */
    private RangeBar target;

    /**
     * 绑定的源
     */
    private GameActor source;

    /**
     * 绑定的源ID
     */
    private short sourceId = -1;

    /**
     * 被绑定的ID
     */
    private short targetId = -1;

    /**
     * 数据绑定模式（0：独立数值，1：单一数据源，2：配对数据源）
     */
    private byte mode;

    /**
     * 独立开始值
     */
    private int firstValue;

    /**
     * 独立目标值
     */
    private int secondValue;

    /**
     * 数据索引
     */
    private int sourceIndex;

    /**
     * 进度条持续时间
     */
    private int time;

    /**
     * 目标实体
     */
    private GameActor actor;

    /**
     * 目标数据类型
     */
    private byte actorType;

    /**
     * 目标数据索引
     */
    private int actorIndex;

    /**
     * 源数据类型
     */
    private byte sourceType;

    //---------------------------------------------------------
    // 公共函数
    //---------------------------------------------------------

    /**
     * 创建一个基于静态值的时间序列值绑定。
     *
     * @param owner
     *            进度条UI对象
     * @param from
     *            开始值
     * @param to
     *            目标值
     */
    public TimedValueBinding(RangeBar owner, int from, int to)
    {
        super(owner);
        mode = 0;
        firstValue = from;
        secondValue = to;
        target = owner;
    }

    /**
     * 创建一个基于目标数据源的时间序列值绑定。
     *
     * @param owner
     *            进度条
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     */
    public TimedValueBinding(RangeBar owner, GameActor actor, byte type, int index)
    {
        super(owner);
        mode = 1;
        this.source = actor;
        this.sourceType = type;
        this.sourceIndex = index;
        target = owner;
    }

    /**
     * 创建一个基于配对数据源的时间序列值绑定。
     *
     * @param owner
     *            进度条
     * @param start
     *            开始数据源
     * @param startType
     *            源类型
     * @param startIndex
     *            源索引
     * @param end
     *            目标数据源
     * @param endType
     *            目标类型
     * @param endIndex
     *            目标索引
     */
    public TimedValueBinding(RangeBar owner, GameActor start, byte startType, int startIndex, GameActor end, byte endType, int endIndex)
    {
        super(owner);
        mode = 2;
        this.actor = start;
        this.actorType = startType;
        this.actorIndex = startIndex;
        this.source = end;
        this.sourceType = endType;
        this.sourceIndex = endIndex;
        target = owner;
    }

    /**
     * 创建一个基于目标数据源的时间序列值绑定。
     *
     * @param owner
     *            进度条
     * @param sourceId
     *            源ID
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     */
    public TimedValueBinding(RangeBar owner, short sourceId, byte type, int index)
    {
        super(owner);
        mode = 1;
        // In this ID form the single source ID is stored in `targetId`, which is the field mode 1
        // reads when `source` is null.
        this.targetId = sourceId;
        this.sourceType = type;
        this.sourceIndex = index;
        target = owner;
    }

    /**
     * 创建一个基于配对数据源的时间序列值绑定。
     *
     * @param owner
     *            进度条
     * @param startId
     *            开始ID
     * @param startType
     *            开始数据类型
     * @param startIndex
     *            开始索引
     * @param endId
     *            目标ID
     * @param endType
     *            目标数据类型
     * @param endIndex
     *            目标索引
     */
    public TimedValueBinding(RangeBar owner, short startId, byte startType, int startIndex, short endId, byte endType, int endIndex)
    {
        super(owner);
        mode = 2;
        // Here `sourceId` holds the start ID and `targetId` the end ID, while `actor` and `source`
        // stay null, so both ends are looked up by ID in `apply`.
        this.sourceId = startId;
        this.actorType = startType;
        this.actorIndex = startIndex;
        this.targetId = endId;
        this.sourceType = endType;
        this.sourceIndex = endIndex;
        target = owner;
    }

    /**
     * 指定动画的播放时间，默认为0。
     *
     * @param time
     *            时间
     * @return 实例自身
     */
    public final TimedValueBinding setTime(int time)
    {
        // Returns this so the call can be chained after a constructor.
        this.time = time;
        return this;
    }

    //---------------------------------------------------------
    // Binding 重写函数
    //---------------------------------------------------------

    @Override
    public final void apply(GameActor actor, byte type, int index)
    {
        if (target != null)
        {
            int start, end, value;

            switch (mode)
            {
                // 独立数值
                case 0:
                    start = firstValue;
                    end = secondValue;
                    break;

                // 单一数据源
                case 1:
                    start = 0;
                    // The range runs from 0 to the source's value. For example, a source value of
                    // 200 with a triggered value of 150 gives `setValues(0, 200, 150)`.
                    end = readValue(source == null ? GameApi.getInstance().getActor(targetId) : source, sourceType, sourceIndex);
                    break;

                // 配对数据源
                case 2:
                    // The start actor is the stored object if there is one, else it is looked up
                    // by `sourceId`. The end actor is resolved below.
                    GameActor start_actor = this.actor == null ? GameApi.getInstance().getActor(sourceId) : this.actor;
                    GameActor end_actor;
                    if (source != null)
                    {
                        end_actor = source;
                    }
                    else if (sourceId == targetId && sourceId != -1)
                    {
                        // When both IDs are the same valid ID, the start actor is reused instead
                        // of doing a second lookup.
                        end_actor = start_actor;
                    }
                    else
                    {
                        end_actor = GameApi.getInstance().getActor(targetId);
                    }
                    start = readValue(start_actor, actorType, actorIndex);
                    end = readValue(end_actor, sourceType, sourceIndex);
                    break;

                // The value of `mode` is only ever 0, 1 or 2 from the constructors, so this branch
                // gives an empty 0 to 0 range.
                default:
                    start = 0;
                    end = 0;
                    break;
            }

            // The bar's current position is the data that fired the trigger, independent of the
            // range sources above.
            value = readValue(actor, type, index);

            // With the default time of 0 the values are set without animation; any positive time
            // uses the timed overload.
            if (time > 0)
            {
                target.setValues(start, end, value, time);
            }
            else
            {
                target.setValues(start, end, value);
            }
        }
    }
}
