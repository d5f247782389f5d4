/*
 * Splits a range from start to end into equal steps, one per task scheduled under a shared static
 * token, runs each task on its sub-range and pushes the step's end, truncated to int, into the
 * target.
 */
package com.talvebex.matrix.interpolation;

import com.talvebex.core.task.Task;
import com.talvebex.core.task.TaskDispatcher;
import com.talvebex.core.task.TaskGroup;

public final class Interpolator extends TaskDispatcher {

	private static final Object TOKEN = new Object();
	
	public final void schedule(InterpolatorTask task) {
		getRegistry().register(TOKEN, task);
	}
	
	public final void interpolate(Interpolatable target,
			float start, float end, int duration) {
		// The interpolation runs from start up to end.
		dispatch(TOKEN, target, start, end, duration);
	}

	@Override
	public final void onDispatch(TaskGroup gameTaskDescriptor, Object... args) {
		final int count = gameTaskDescriptor.getTaskCount();
		Interpolatable target = (Interpolatable) args[0];
		float start = (Float) args[1];
		float end = (Float) args[2];
		// Example: start 0, end 10 with 4 tasks gives step 2.5, so tasks see 0–2.5, 2.5–5, 5–7.5,
		// 7.5–10 and the target gets 2, 5, 7, 10.
		float step = (end - start) / count;
		// A null task list makes the bound 0; zero tasks give an infinite or NaN step, but the
		// loop then runs no times.
		for (int i = 0, l = gameTaskDescriptor.tasks == null ? i : count; i < l; i++) {
			end = start + step;
			((Task) gameTaskDescriptor.tasks.get(i)).execute(target, start, end, args[3]);
			target.setValue((int) end);
			start = end;
		}
	}

}
