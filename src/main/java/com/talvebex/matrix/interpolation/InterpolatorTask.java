/*
 * Turns the generic varargs execute call into a typed apply call, unboxing target, start, end and
 * duration in that order; other types or fewer than four arguments throw.
 */
package com.talvebex.matrix.interpolation;

import com.talvebex.core.task.Task;

public abstract class InterpolatorTask implements Task {

	@Override
	public final void execute(Object... args) {
		apply((Interpolatable) args[0],
				((Float) args[1]).floatValue(),
				((Float) args[2]).floatValue(),
				((Integer) args[3]).intValue());
	}
	
	public abstract void apply(Interpolatable target, float start, float end, int duration);
	
}
