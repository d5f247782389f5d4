package com.talvebex.matrix.input;

/**
 * Maps an Android key code to its bit in the pressed-keys mask (0 when unmapped).
 */
public interface KeyMapper {
	int toMask(int keyCode);
}
