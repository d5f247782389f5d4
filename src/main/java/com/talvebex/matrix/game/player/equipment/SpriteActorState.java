/*
 * An actor whose properties are driven by an enemy data entry chosen by stateArray[13]. applyData
 * loads the state, picks that entry, refreshes stats and then runs recalculate for level 0. Later
 * writes to property 13 rerun recalculate, so each property moves by the difference between its
 * new and old level values and is capped at the entry's maximum. Hit and damage handling add
 * render mode switches and play effects from the game data's extra refs. clone and copyFrom copy
 * the state, property and custom arrays, then reapply state through applyState, which skips
 * recalculate.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.gamedata.EnemyData;
import com.talvebex.matrix.gamedata.PropertyTable;
import com.talvebex.matrix.PoUV.scene.Scene;

/**
 * 以敌人数据为模板计算属性的游戏对象。
 */
public final class SpriteActorState extends BaseSkillEffect {

	/**
	 * 对应的敌人数据。
	 */
	private EnemyData sprite;
	
	/** 敌人数据的种类 */
	private byte spriteType;
	
	public SpriteActorState(Scene owner) {
		super(owner);
	}

	/**
	 * @param stateArray 状态数组。
	 * @param customData 此实体的自定义数据。
	 * @param sharedCustomData 共享的自定义数据。
	 */
	@Override
	public final void applyData(short[] stateArray, int[] customData, int[] sharedCustomData) {
		// applyState must run first because recalculate reads sprite, which setSprite assigns
		// there.
		this.applyState(stateArray, customData, sharedCustomData);
		// With isInit true each property gains its level-0 value and nothing is subtracted.
		this.recalculate(0, true);
		
	}

	private void applyState(short[] stateArray, int[] customData, int[] sharedCustomData) {
		super.applyData(stateArray, customData, sharedCustomData);

		// This slot selects the enemy data entry.
		short m = stateArray[13];
		
		// Allocated once with 39 slots and then kept, so a later applyData makes recalculate add
		// onto the existing values.
		if (this.properties == null) {
			this.properties = new int[39];
		}

        this.setSprite(m);
        super.refreshStats();
	}

    private void setSprite(short m) {
        // The cast requires the entry at index m to be EnemyData; its kind becomes the value
        // compared in isSameKind.
        this.sprite = (EnemyData) gameData.getEnemyDatas()[m];
        spriteType = this.sprite.getKind();
        super.setRules(sprite);
    }
    
    @Override
    public final void update() {
		if (!this.tryRespawn()) {
			super.update();
		}
	}
	
	@Override
	public final byte[][] getSaveLayout() {
		return new byte[][] {
				this.mainLayer, new byte[0], new byte[0], new byte[0]
		};	
	}

	/**
	 * 以新的等级重新计算各项属性；非初始化时先减去旧等级的加成。
	 */
	private void recalculate(int targetDM, boolean isInit) {
		// Property 13 holds the current level; it is read as the old level before the target is
		// stored. For example, going from level 2 to 5 where evaluate gives 20 and 30 adds 10 to
		// that property.
		int originDM = this.properties[13];
        this.properties[13] = targetDM;

		for (int i = 0; i < this.properties.length; i++) {
			float[] section = sprite.getValues(i);
			if (PropertyTable.hasAnyValue(section)) {
				int plusValue = PropertyTable.evaluate(targetDM, section) - (isInit ? 0 : PropertyTable.evaluate(originDM, section));
				this.properties[i] += plusValue;

                // 不超过上限
                if (this.properties[i] > section[5]) {
                    // section[5] is the cap; values at or below it, including negatives, are left
                    // as they are.
                    this.properties[i] = (int) section[5];
                }
			}
		}

		// After recalculation property 0 is set to property 1 and property 2 to property 3, so
		// both pairs match before clampHp.
		if (this.properties[0] != this.properties[1]) {
			this.properties[0] = this.properties[1];
		}

        if (this.properties[2] != this.properties[3]) {
            this.properties[2] = this.properties[3];
        }

        super.clampHp();
	}
	
	@Override
	public final void setBaseInfo(int k, short value) {
		switch (k) {
			// Changing base info 13 swaps the enemy entry without recalculating properties; other
			// keys go to the superclass.
			case 13 :
                this.setSprite(value);
				break;
		
			default :
				super.setBaseInfo(k, value);
				break;
		}
	}
	
	@Override
	public final void setProperty(int k, int v) {
		// Every value is first clamped to the entry's limits for key k, e.g. limits 0 and 100 turn
		// 150 into 100 and -5 into 0.
		int inf = sprite.getMinValue(k);
		int sup = sprite.getMaxValue(k);
		if (v < inf) {
			v = inf;
		} else if (v > sup) {
			v = sup;
		}
		
		switch (k) {
			case 13 :
				// Key 13 is a level change and never reaches the superclass setter; only a
				// non-negative level reruns recalculate.
				if (v >= 0) {
					this.recalculate(v, false);
				}
				break;
		
			default :
				super.setProperty(k, v);
				break;
		}
	}
	
	@Override
	public final void setProperty(int k, int v, boolean displayItem) {
		// Unlike the two-argument setter, this one does not clamp to the entry's limits.
		switch (k) {
			case 0 :
				// Case 0 falls through to default, so the value is still stored; reaching 0 sets
				// render mode 1 unless it is 2.
				if (v == 0 && this.renderMode != 2) {
					this.renderMode = 1;
				}
				
			default :
				super.setProperty(k, v, displayItem);
				break;
			
			case 13 :
				if (v >= 0) {
					this.recalculate(v, false);
				}
				break;
		}
	}

    public final byte getSpriteType() {
        return this.spriteType;
    }

	@Override
	public final void onPropertyChanged(int k, int v) {

	    switch(k) {
	    	case 0 :
				// A negative change plays extra effect 0 with stateArray[7] and the sum of
				// stateArray[8] and stateArray[20]; a positive one plays extra effect 1 without
				// them; zero plays nothing.
				if (v < 0) {
	                this.playEffect(v, gameData.getExtraRef(0).getIndex(), this.stateArray[7], 
	                        (short) (this.stateArray[8] + this.stateArray[20]), 
	                        gameData.getExtraFirstPair(0), gameData.getExtraSecondPair(0));
	            } else if (v > 0) {
	                this.playEffect(v, gameData.getExtraRef(1).getIndex(), 
	                        gameData.getExtraFirstPair(1), gameData.getExtraSecondPair(1));
	            }
	    		break;
	    		
	    	default :
	    		break;
	    } 
	}
	
	/**
	 * 判断目标是否与此对象属于同一种类。
	 */
	@Override
	public final boolean isSameKind(GameActor reserve) {
		// When the superclass reports the same kind, the cast relies on the reserve being a
		// SpriteActorState and kinds are compared; otherwise a match needs kind -1 and a
		// PlayerCharacter reserve.
		boolean result = (super.isSameKind(reserve)) ? (spriteType == ((SpriteActorState)reserve).spriteType) : (spriteType == -1) && (reserve instanceof PlayerCharacter);
		return result;
	}

    @Override
    protected final boolean takeHit(GameActor attacker, ValueScalable skill, int damage, int subX, byte power, SkillParams param, 
            boolean ignoreShield, boolean attackHit, boolean skillHit, boolean crit, 
            boolean phys, boolean magic, boolean heal, boolean hack, int dmgRate) {
        boolean flag = super.takeHit(attacker, skill, damage, subX, power, param, 
                ignoreShield, attackHit, skillHit, crit, 
                phys, magic, heal, hack, dmgRate);

        // Render mode 2 is never overwritten here; otherwise a successful hit sets 0 and a miss
        // sets 1.
        if (flag) {
            if (this.renderMode != 2) {
                this.renderMode = 0;
            }
        } else if (this.renderMode != 2) {
            this.renderMode = 1;
        }

        return flag;
    }

    @Override
    protected final int applyDamage(ValueScalable skill, int count, int blood, byte defaultSequence, 
            boolean friendApplied, boolean applied, boolean noSalvo, boolean noCondition, int recursion) {
        count = super.applyDamage(skill, count, blood, defaultSequence, 
                friendApplied, applied, noSalvo, noCondition, recursion);
        
        // Plays extra effect 2 when applied, else extra effect 0, with the count the superclass
        // returned.
        if (applied) {
            this.playEffect(count, gameData.getExtraRef(2).getIndex(), this.stateArray[7], 
                    (short) (this.stateArray[8] + this.stateArray[20]), 
                    gameData.getExtraFirstPair(2), gameData.getExtraSecondPair(2));
        } else {
            this.playEffect(count, gameData.getExtraRef(0).getIndex(), this.stateArray[7], 
                    (short) (this.stateArray[8] + this.stateArray[20]), 
                    gameData.getExtraFirstPair(0), gameData.getExtraSecondPair(0));
        }

        return count;
    }
	
    @Override
    public final Object clone() {
        SpriteActorState copied = new SpriteActorState(getScene());
        // Both arrays are sized from this instance before copyFrom, which copies by the target's
        // lengths.
        copied.stateArray = new short[this.stateArray.length];
        copied.properties = new int[this.properties.length];
        
		copied.setIdentity(this.getIdentity());
        
        copied.copyFrom(this);
        return copied;
    }
    
	@Override
	public final void copyFrom(GameActor source) {
		try {
			super.copyFrom(source);
			System.arraycopy(source.stateArray, 0, stateArray, 0, stateArray.length);
			System.arraycopy(source.properties, 0, properties, 0, properties.length);
			if (customData == null || customData.length != source.customData.length) {
				customData = null;
				customData = new int[source.customData.length];
			}
			System.arraycopy(source.customData, 0, customData, 0, customData.length);

            if (source.unifiedCustomData != null) {
                if (unifiedCustomData == null || unifiedCustomData.length != source.unifiedCustomData.length) {
                    unifiedCustomData = null;
                    unifiedCustomData = new int[source.unifiedCustomData.length];
                }
                System.arraycopy(source.unifiedCustomData, 0, unifiedCustomData, 0, unifiedCustomData.length);
            } else {
                unifiedCustomData = null;
            }
			// applyState rather than applyData, so the copied properties are not rebuilt by
			// recalculate.
			this.applyState(this.stateArray, this.customData, unifiedCustomData);
			
			this.clearFlag(0x0020);

			this.stateArray[24] = -1;
			
			this.setFlag(8);
			this.updateFrame();

            this.setDirty(false);
			
			this.direction = source.stateArray[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
