/*
 * Abstract base giving short x and y coordinates; isFlipped defaults to false for subclasses that
 * never mirror.
 */
package com.talvebex.matrix.scene.actor;

/**
 * 带坐标的对象的基类。
 */
public abstract class Positioned {

    public abstract short getX();
    
    public abstract short getY();   

    /**
     * @return 是否水平翻转。
     */
    public boolean isFlipped() {
        return false;
    }
}
