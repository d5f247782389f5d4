/*
 * Abstract base for values shown on a UI control: each subclass pushes one value into its owner
 * control when `apply` is called with an actor, a data type code and an index. `readValue` turns
 * that triple into an int, reading per-actor stats from the actor and other kinds from the game
 * data object captured at construction. Triggers call `apply` on every binding they hold whenever
 * their watched data changes.
 */
package com.talvebex.matrix.display.binding;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.zwo.ui.UiControl;

/**
 * @class Binding
 * 值绑定。
 * 观察一个属性或变量，当其改变时更新指定的UI对象。
 *
 */
public abstract class Binding
{
    /**
     * 绑定实例的所有者
     */
    private UiControl owner;

    /**
     * 游戏内容数据
     */
    private GameDataBase gameData;

    //---------------------------------------------------------
    // 公共函数
    //---------------------------------------------------------

    /**
     * 创建一个新的值绑定实例。
     *
     * @param owner
     *            组件
     */
    public Binding(UiControl owner)
    {
        this.owner = owner;
        // The game data object is fetched once here, so `GameApi` must already be able to supply
        // it when any binding is constructed; later reads reuse this reference.
        this.gameData = GameApi.getInstance().getGameDataAddin();
    }

    /**
     * 获得实例的所有者。
     *
     * @return 所有者
     */
    public final UiControl getOwner()
    {
        return owner;
    }

    //---------------------------------------------------------
    // 保护函数
    //---------------------------------------------------------

    /**
     * 读取绑定对象的值。
     *
     * @param actor
     *            游戏实体，用于读取属性值。
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     * @return 数值
     */
    protected final int readValue(GameActor actor, byte type, int index)
    {
        // Type codes 0, 1, 2, 5 and 8 pass the type on to `actor.getStat`, so only they need a
        // non-null actor. Codes 3, 4 and 6 read a system variable, task value or goods count by
        // index. Code 7 yields 0, and any other code yields -1.
        switch (type)
        {
            // 实体属性
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                return actor.getStat(type, index);

                // 游戏变量
            case 3:
                return gameData.getSystemVariate(index).getValue();

                // 游戏进度
            case 4:
                return gameData.getTask(index).getValue();

                // 道具数量
            case 6:
                return gameData.getGoods(index).getCount();

            case 7:
                return 0;

                // 错误
            default:
                new Exception();
                return -1;
        }
    }

    //---------------------------------------------------------
    // 抽象函数
    //---------------------------------------------------------

    /**
     * 更新绑定
     *
     * @param actor
     *            游戏实体
     * @param type
     *            数据类型
     * @param index
     *            数据索引
     */
    public abstract void apply(GameActor actor, byte type, int index);
}
