/*
 * Moves one actor toward a target position over many frames, as one member of an actor group. load
 * reads the parameters, and attach snapshots the actor's pending move and stateArray[15], applies
 * the start setup and resolves the target. apply then runs once per frame: it counts down a delay,
 * or steps and clamps overshoot, then checks for completion, where it restores the snapshot and
 * may fire the callback. attach must run before apply, because apply reads targetX, targetY and
 * delayCounter set there.
 */
package com.talvebex.matrix.action;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Notifier;
import com.talvebex.matrix.script.ScriptObject;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 追踪动作：控制演员向目标坐标移动
 *
 * 功能说明：
 * 1. 支持两种移动方式：直接移动和逐步移动
 * 2. 支持相对坐标和绝对坐标
 * 3. 到达目标后可设置最终状态和方向
 * 4. 支持延迟执行
 *
 * 移动标志（moveFlags）：
 * - bit 0 (0x01)：先比较 Y 坐标再比较 X 坐标
 * - bit 1 (0x02)：有延迟时设置标志 0x10，否则清除
 * - bit 2 (0x04)：使用相对坐标（相对于演员当前坐标）
 * - bit 3 (0x08)：使用直接移动（直接移动到坐标）
 */
public final class ChaseAction extends ScriptObject implements ResettableSaveable {

    /** 所属的演员组动作 */
    final ActorGroupAction owner;
    /** Y 坐标偏移量或绝对坐标 */
    private short offsetY;
    /** X 坐标偏移量或绝对坐标 */
    private short offsetX;
    /** 移动相关标志（见类注释） */
    private short moveFlags;
    /** 设置到基础信息 15 的值 */
    private short baseInfo;
    /** 开始移动时的状态 */
    private short finishState;
    /** 到达后的最终状态 */
    private short finalPosition;
    /** 到达后的方向 */
    private byte finishDirection;
    /** 开始移动时的方向 */
    private byte finishMode;
    /** 延迟执行的帧数 */
    private short initialDelay;
    /** 目标 X 坐标（计算后） */
    private short targetX;
    /** 目标 Y 坐标（计算后） */
    private short targetY;
    /** 保存的原始移动状态 */
    private short savedState;
    /** 保存的 stateArray[15] 原值 */
    private short savedIndex;
    /** 延迟计数器 */
    private short delayCounter;
    /** 卡住计数器 */
    private short stuckCount;

    /**
     * 构造追踪动作
     *
     * @param owner 所属的演员组动作
     */
    public ChaseAction(ActorGroupAction owner) {
        // owner is stored only; nothing in this class reads it.
        this.owner = owner;
    }

    /**
     * 从数据流中加载追踪动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The stream order differs from the field declaration order: priority, offsetX, offsetY,
        // finishMode, finishDirection, finishState, finalPosition, baseInfo, initialDelay,
        // moveFlags, 18 bytes in all.
        this.priority = dataInputStream.readShort();
        this.offsetX = dataInputStream.readShort();
        this.offsetY = dataInputStream.readShort();
        this.finishMode = dataInputStream.readByte();
        this.finishDirection = dataInputStream.readByte();
        this.finishState = dataInputStream.readShort();
        this.finalPosition = dataInputStream.readShort();
        this.baseInfo = dataInputStream.readShort();
        this.initialDelay = dataInputStream.readShort();
        this.moveFlags = dataInputStream.readShort();
    }

    /**
     * 将追踪动作附加到演员上，初始化移动状态
     *
     * @param actor 执行此动作的演员
     * @param callback 完成回调通知对象
     */
    @Override
    public final void attach(GameActor actor, Notifier callback) {
        super.attach(actor, callback);
        // The counters restart on every attach, so a reused chase begins with zero failed steps
        // and its full delay.
        this.stuckCount = 0;
        this.delayCounter = this.initialDelay;

        // 保存原始移动状态
        this.savedState = actor.getPendingMove();
        // 保存 stateArray[15] 原值
        this.savedIndex = actor.stateArray[15];
        // 设置基础信息
        actor.setBaseInfo(15, this.baseInfo);

        // 如果有延迟，根据标志决定是否设置标志 0x10
        if (this.delayCounter > 0) {
            // With a delay, bit 0x02 decides whether flag 0x10 is on while waiting; apply turns it
            // on anyway once the delay expires.
            if (ItemFlags.hasFlag(this.moveFlags, 0x02)) {
                actor.setFlag(0x10);
            } else {
                actor.clearFlag(0x10);
            }
        } else {
            // Without a delay, finishState and the finishMode direction apply at once instead of
            // when the countdown ends.
            actor.setState(this.finishState);
            actor.setDirection(this.finishMode, true);
        }

        // 计算目标坐标
        // 如果使用相对坐标（bit 2 = 0x04）
        if (ItemFlags.hasFlag(this.moveFlags, 0x04)) {
            // 相对于演员当前坐标计算目标位置
            this.targetX = (short) (actor.stateArray[7] + this.offsetX);
            // stateArray[7] and [8] act as X and Y here. For example, X 100 with offsetX -20 gives
            // targetX 80; the sum is cast to short, so it wraps outside the short range.
            this.targetY = (short) (actor.stateArray[8] + this.offsetY);
        } else {
            // 使用绝对坐标
            this.targetX = this.offsetX;
            this.targetY = this.offsetY;
        }
    }

    /**
     * 应用追踪动作，每帧更新演员的移动状态
     * (核心逻辑：每帧重新计算移动方向并让演员朝向目标移动)
     *
     * @param actor 要移动的演员
     */
    @Override
    public final void apply(GameActor actor) {
        boolean isBattleMode;

        // 场景模式为 0 或 1 时置为 true
        switch (GameApi.getInstance().getSceneAddin().getMode()) {
            // Only scene-addin modes 0 and 1 set isBattleMode, which later stops directions 0 and
            // 1 from turning the actor.
            case 0:
            case 1:
                isBattleMode = true;
                break;
            default:
                isBattleMode = false;
        }

        // 阶段1：延迟处理
        if (this.delayCounter > 0) {
            // With initialDelay 3, the first three calls only count down, the third also applies
            // the start state, and movement begins on the fourth call.
            this.delayCounter--;
            // 延迟结束时设置状态和方向
            if (this.delayCounter == 0) {
                if (!actor.checkFlag(0x10)) {
                    actor.setFlag(0x10);
                }
                actor.setState(this.finishState);
                actor.setDirection(this.finishMode, true);
            }
            return;
        }

        // 阶段2：执行移动逻辑
        // 如果使用直接移动（bit 3 = 0x08）
        if (ItemFlags.hasFlag(this.moveFlags, 0x08)) {
            // 尝试直接移动到目标坐标，返回 true 时本帧结束
            if (actor.moveTowards(this.targetX, this.targetY)) {
                // A true result from moveTowards ends the frame before the completion check; on
                // false, control falls through to that check.
                return;
            }
        } else {
            // 保存当前移动方向
            byte oldDirection = (byte) actor.stateArray[14];
            byte direction;

            // 如果设置了 bit 0 = 0x01
            if (ItemFlags.hasFlag(this.moveFlags, 0x01)) {
                // Y轴优先：先对齐Y坐标再对齐X坐标
                if (actor.stateArray[8] < this.targetY) {
                    // Direction codes: 1 when Y is less than targetY, 0 when greater, 3 when X is
                    // less than targetX, 2 when greater. On an aligned axis the other axis
                    // decides, and at the target the previous stateArray[14] is kept.
                    direction = 1;
                } else if (actor.stateArray[8] <= this.targetY) {
                    // This branch is reached only when Y equals targetY. For example, Y-first with
                    // the actor at (5,10) and the target at (8,10) gives 3.
                    if (actor.stateArray[7] < this.targetX) {
                        direction = 3;
                    } else if (actor.stateArray[7] > this.targetX) {
                        direction = 2;
                    } else {
                        direction = oldDirection;
                    }
                } else {
                    direction = 0;
                }
            } else {
                // X轴优先：先对齐X坐标再对齐Y坐标
                if (actor.stateArray[7] < this.targetX) {
                    direction = 3;
                } else if (actor.stateArray[7] > this.targetX) {
                    direction = 2;
                } else if (actor.stateArray[8] < this.targetY) {
                    direction = 1;
                } else if (actor.stateArray[8] <= this.targetY) {
                    direction = oldDirection;
                } else {
                    direction = 0;
                }
            }

            // 方向改变时的处理
            if (direction != actor.stateArray[14]) {
                // isBattleMode 为 false 或方向不是 0/1 时应用新方向
                if (!isBattleMode || direction != 0 && direction != 1) {
                    // In battle modes only directions 2 and 3 turn the actor, yet stateArray[16]
                    // below still records every direction.
                    actor.setDirection(direction, true);
                }
            }

            // 如果方向改变，记录新方向
            if (direction != actor.stateArray[16]) {
                // stateArray[16] holds the travel direction that the overshoot switch below reads.
                actor.stateArray[16] = (short) direction;
            }

            // 尝试移动一步
            if (!actor.moveStep()) {
                // 移动失败，计入卡住计数
                this.stuckCount++;
            }

            // 调整坐标防止越过目标
            switch (actor.stateArray[16]) {
                // stuckCount is never reset within apply, so four failed steps in total, not in a
                // row, end the chase. This switch snaps the actor back when a step passes the
                // target: moving in direction 0 from Y 12 toward 10, a step landing on 8 is reset
                // to 10.
                case 0:
                    if (actor.stateArray[8] < this.targetY) {
                        actor.setPosition(actor.stateArray[7], this.targetY);
                    }
                    break;
                case 1:
                    if (actor.stateArray[8] > this.targetY) {
                        actor.setPosition(actor.stateArray[7], this.targetY);
                    }
                    break;
                case 2:
                    if (actor.stateArray[7] < this.targetX) {
                        actor.setPosition(this.targetX, actor.stateArray[8]);
                    }
                    break;
                case 3:
                    if (actor.stateArray[7] > this.targetX) {
                        actor.setPosition(this.targetX, actor.stateArray[8]);
                    }
                    break;
            }
        }

        // 阶段3：检查完成条件
        if (this.stuckCount >= 4 || // 移动失败达到4次
                actor.stateArray[7] == this.targetX &&
                actor.stateArray[8] == this.targetY) {

            // 恢复原始值
            actor.setState(this.finalPosition);
            // Completion means stuckCount is at least 4 or both coordinates equal the target; the
            // pending move and stateArray[15] saved by attach are put back.
            actor.scale(this.savedState);
            actor.stateArray[15] = this.savedIndex;
            actor.setDirection(this.finishDirection, true);

            // 清除标志
            if (actor.checkFlag(0x2000)) {
                // Clearing 0x2000 before notifying makes onComplete fire once per setting of the
                // flag, even though the restores above repeat on every later call that still meets
                // the test.
                actor.clearFlag(0x2000);
                // 通知移动完成
                if (this.callback != null) {
                    this.callback.onComplete();
                }
            }
        }
    }

}
