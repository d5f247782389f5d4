package com.talvebex.core.task;

/**
 * A unit of work run with the arguments its dispatcher passes on.
 */
public interface Task {

	void execute(Object... args);
}
