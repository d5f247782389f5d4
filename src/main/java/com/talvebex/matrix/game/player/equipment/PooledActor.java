/*
 * Pool of effect entries kept in one static list shared by all callers. obtain scans the list for
 * an expired entry, meaning remaining is zero or below, appends a new one if none is found, and
 * reinitialises it with stats read from the row's definition at the given level. A new entry
 * starts with remaining 0, so it counts as expired and can be handed out again until setTarget
 * gives it a positive count. releaseAll releases every entry and drops the list, so the next
 * obtain starts a new pool.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.CharacterDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * 池化的效果内容。
 */
public final class PooledActor implements RefreshListener{
	
	public static final CharacterDefinition templateOf(int row) {
		// The cast requires the action data at this row to be a CharacterDefinition.
		return (CharacterDefinition)GameApi.getInstance().getGameDataAddin().getActionDatas()[row];
	}
	
	/** 对象池 */
	private static List pool;

	/** 模板 */
	private CharacterDefinition template;
	
	/** 数值 */
	public int[] stats = new int[39];

    public int sequence;
    
	/** 剩余次数 */
    public int remaining;
    
    /** 目标 */
	private GameActor target;

    public static PooledActor obtain(int row, short level) {
		PooledActor entry = null;
		if (null == pool) {
			pool = new ArrayList();
		}
		
		// 复用池中最后一个已过期的对象
    	for (int i = 0; i < pool.size(); i++) {
    		PooledActor tmp = (PooledActor)pool.get(i);
    		if (tmp.isExpired()) {
    			entry = tmp;
    		}
    	}
    	
    	// 池中未能取得，自行插入一个新对象
    	if (entry == null) {
            entry = new PooledActor();
            pool.add(entry);
    	}
    	
    	entry.init(templateOf(row), level);
		return entry;
    }

    /**
     * 清空
     */
    public static void releaseAll() {
    	if (pool != null) {
			for (PooledActor entry : (List<PooledActor>)pool) {
				entry.release();
			}
			pool.clear();
			pool = null;
		}
    }

    /**
     * 设置模板并按等级取得各项数值。
     */
    public final void init(CharacterDefinition def, short level) {
    	this.template = def;
    	// All 39 values are read at this level, overwriting whatever a previous use of the entry
    	// left.
    	for (int i = 0; i < 39; i++) {
    		stats[i] = def.getProperty(i, level);
    	}
    }

	/**
	 * 设置剩余次数和目标。
	 * @param count
	 * @param target
	 */
	public final void setTarget(int count, GameActor target) {
		// For a usable template the count is capped at its max MP, e.g. count 10 with max 6 gives
		// 6; otherwise the count is kept as given.
		if (this.template.isUsable()) {
			this.remaining = Math.min(count, this.template.getMaxMp());
		} else {
			this.remaining = count;
		}
		this.target = target;
	}

	/**
	 * 目标。
	 * @return
	 */
	public final GameActor getTarget() {
		return this.target;
	}

    /**
     * 当次数变为负数或0时为过期。
	 * @return
	 */
	public final boolean isExpired() {
    	return this.remaining <= 0;
	}

	/**
	 * 得到模板数据的引用。
	 * @return
	 */
	public final CharacterDefinition getTemplate() {
		return this.template;
	}

	@Override
	public final void release() {
    	template = null;
        stats = null;
        target = null;
	}
}
