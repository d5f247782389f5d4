package com.talvebex.core.task;

import java.util.List;

/**
 * The tasks registered under one key, in registration order; tasks stays null until the first.
 */
public class TaskGroup {

	public List tasks;

	public int getTaskCount() {
		return tasks == null ? 0 : tasks.size();
	}
}
