/*
 * Keeps a lazily created list of child actors on top of the animated actor. Children are added
 * either with a duplicate check or under a size cap, and can be removed, cleared or counted.
 * release empties and drops the list, after which the next add creates a new one.
 */
package com.talvebex.matrix.scene.actor;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有子对象列表的可移动对象。
 */
public abstract class ActorContainer extends AnimatedActor implements RefreshListener {
    
    private List children;

    /**
     * 将一个子对象加入到其中来。
     * 如果原本此表中已经存在此对象的话，则不再重复添加。
     * @param child 要加入的子对象
     * @return 是否成功加入。
     */
    public final boolean addChild(GameActor child) {
        if (children == null) {
            children = new ArrayList();
        }
        // contains compares with equals, so a child already present returns false without being
        // added.
        return (!children.contains(child)) ? children.add(child) : false;
    }

    /**
     * 将一个子对象加入到其中来。
     * 当子对象数目已达到上限时，直接放弃添加。
     * @param child 要加入的子对象
     * @param maxChildren 最大的子对象数目。
     * @return 是否成功加入。
     */
    public final boolean addChildLimited(GameActor child, int maxChildren) {
        if (children == null) {
            children = new ArrayList(maxChildren);
        }
        // This path skips the duplicate check, so one child can appear twice under the cap; a cap
        // of 0 rejects every add, and a negative cap throws from the ArrayList constructor when
        // the list does not exist yet.
        return children.size() < maxChildren ? children.add(child) : false;
    }

    /**
     * 将一个子对象删除。
     * @param child 要删除的子对象
     */
    public final void removeChild(ActorContainer child) {
        if (children != null) {
            children.remove(child);
        }
    }
    
    /**
     * 清空所有的子对象。
     */
    public final void clearChildren() {
        if (children != null) {
            children.clear();
        }
    }
    
    /**
     * 取得所有子对象。
     */
    public final List getChildren() {
        // Null before the first add or after release; callers get the live list, not a copy.
        return this.children;
    }

    /**
     * 取得子对象的数量。
     */
    public final int getChildCount() {
        return (this.children != null) ? this.children.size() : 0;
    }

    @Override
    public void release() {
        if (children != null) {
            children.clear();
            children = null;
        }
    }
}
