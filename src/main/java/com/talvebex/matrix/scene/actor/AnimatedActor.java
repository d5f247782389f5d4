/*
 * Steps an actor through a movement state machine, one step per update call. start loads a
 * progress amount and enters state 1, which counts progress down by pace and tries a move
 * displaced one way; once progress runs out or a move succeeds it passes through state 2 to 3.
 * States 3, 4 and 6 count progress up, capped at the map's tile size, and try moves displaced the
 * other way. A successful move sends 3 or 4 to 5 and then 6, while a failed one in 6 returns to 3.
 * reset goes back to idle state 0, and stopMotion jumps to 6 and restores loopMode 1.
 */
package com.talvebex.matrix.scene.actor;

import com.talvebex.matrix.world.tilemap.TileMap;

/**
 * 封装逐步移动动画的类。
 */
public abstract class AnimatedActor extends MessageActor {

    /** 移动状态 */
    protected byte state;

    /** 为 2 时，后续阶段的移动同样以 true 调用 moveAlong 的第二个参数 */
    protected byte loopMode = 1;
    
    /**
     * Remaining displacement in state 1 and growing displacement in states 3, 4 and 6; it is a
     * float so fractional paces add up.
     */
    private float progress;
    
    /**
     * On each step offsetX takes getY() and offsetY takes getLength() before the progress shift.
     */
    public short offsetX;
    public short offsetY;

    /**
     * x position recorded just before each attempted move.
     */
    public short prevX;

    /**
     * 启动动画。
     * @param totalCost 本次动画的起始进度。
     */
    public void start(int totalCost) {
        this.progress = totalCost;
        state = 0x01;
    }

    /**
     * 中断并重置当前所有动画。
     */
    public final void reset() {
        progress = 0;
        state = 0x00;
    }

    /**
     * 进入收尾阶段，并恢复默认的循环模式。
     */
    public void stopMotion() {
        progress = 0;
        state = 0x06;
        loopMode = 1;
    }

    /**
     * 获取当前的状态。
     */
    public final byte getState() {
        return this.state;
    }

    /**
     * 按当前状态推进一步移动。
     * 
     * @param tileMap 提供单步最大距离的地图
     * @param pace 每次推进的步长
     * @param roadId 方向，0 或 1
     * @param offset 传给 moveAlong 的距离
     * @param isVertical 是否改变 offsetY 而非 offsetX
     */
    public void update(TileMap tileMap, float pace, byte roadId, byte offset, boolean isVertical) {
    	boolean flag = true;
    	
    	switch (state) {
    		case 0x01 :
                progress -= pace;
                // Once progress would go negative it is pinned at 0 and no move is tried; flag
                // stays true, so the state still moves to 2.
                if (progress < 0) {
                    progress = 0;
                } else {
                    prevX = this.getX();
                    offsetX = this.getY(); 
                    offsetY = this.getLength();
                    
                    // Direction 0 adds progress and 1 subtracts it, e.g. progress 5, roadId 1, not
                    // vertical takes 5 from offsetX; compound assignment truncates the result back
                    // to short.
                    switch (roadId) {
                        case 0x00 :
                            if (isVertical) {
                                offsetY += progress;
                            } else {
                                offsetX += progress;
                            }
                            
                            break;
                            
                        case 0x01 :
                            if (isVertical) {
                                offsetY -= progress;
                            } else {
                                offsetX -= progress;
                            }
                            
                            break;
                            
                        default :
                            break;
                    }
                    
                    flag = moveAlong(offset, true, isVertical);
                    if (flag) {
                        // With the same pace, the first state-3 step adds pace back to 0, which is
                        // under one pixel, so that step tries no move.
                        progress = -pace;
                    }
                }
    			// flag is false only after a failed move, which keeps state 1 for another step.
    			if (flag) {
    				state = 0x02;
    			}
    			break;
    			
    		case 0x02 :
    			state = 0x03;
    			break;
    			
    		case 0x03 :
    		case 0x04 :
    		case 0x06 :
                // offsetY here still holds the previous step's value; when it is 0 a vertical step
                // is skipped entirely, including the progress increase.
                if (isVertical && (offsetY == 0)) {
                    break;
                }
                
    			progress += pace;
                short g = tileMap.getTileSize();
                // Example: tile size 16, progress 15 and pace 2 gives 17, capped to 16; progress
                // 0.5 is under one pixel and the step is skipped.
                if (progress > g) {
                    progress = g;
                }
                // 不足一个像素的无需再走
                else if (Math.abs(progress) < 1){
                    break;
                }
    			
    			prevX = this.getX();
    			offsetX = this.getY(); 
    			offsetY = this.getLength();
    			
    			// Directions are reversed from state 1: 0 now subtracts and 1 adds.
    			switch(roadId) {
        			case 0x00 :
        				if (isVertical) {
        					offsetY -= progress;
        				} else {
        					offsetX -= progress;
        				}
    					
        				break;
        				
        			case 0x01 :
        				if (isVertical) {
        					offsetY += progress;
        				} else {
        					offsetX += progress;
        				}
    					
        				break;
        				
        			default :
        				break;
        		}
    			
    			// flag is always true on this path, so obstacle checking depends only on loopMode
    			// being 2.
    			if (this.moveAlong(offset, (loopMode == 2) && flag, isVertical)) {
    				progress = 0;
                    // Success moves 3 or 4 to 5; in 6 it only resets progress and stays in 6.
                    if (state != 0x06) {
                        state = 0x05;
                        break;
                    }
    			}
                else if (state == 0x06) {
                    state = 0x03;
                    break;
                }
                if (state == 0x03) {
                    state = 0x04;
                }
    			
    			break;

    		case 0x05 :
                // State 5 lasts one call before entering 6.
                state = 0x06;
    			break;
    			
    		default :
    			break;
    	}
    }
    
    /**
     * Its value seeds offsetY on every move step.
     */
    public abstract short getLength();

    /**
     * 真实的移动指定的距离。
     * @return 是否移动成功。
     */
    public abstract boolean moveAlong(byte distance, boolean checkObstacle, boolean isVertical);
}
