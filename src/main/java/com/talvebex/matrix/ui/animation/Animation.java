package com.talvebex.matrix.ui.animation;

/**
 * Abstract base animation class.
 */
public abstract class Animation extends AnimationHolder {
}
