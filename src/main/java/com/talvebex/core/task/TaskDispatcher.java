package com.talvebex.core.task;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands the tasks registered under a key to onDispatch, together with the dispatch arguments.
 */
public abstract class TaskDispatcher {

	private final Registry registry = new Registry();

	public final Registry getRegistry() {
		return registry;
	}

	/**
	 * Does nothing for a key that has no tasks.
	 */
	public final void dispatch(Object key, Object... args) {
		TaskGroup group = registry.groups.get(key);
		if (group != null) {
			onDispatch(group, args);
		}
	}

	public abstract void onDispatch(TaskGroup group, Object... args);

	public void release() {
		registry.groups.clear();
	}

	/**
	 * Task groups by key.
	 */
	public static final class Registry {

		private final HashMap<Object, TaskGroup> groups = new HashMap<>();

		public void register(Object key, Task task) {
			TaskGroup group = groups.get(key);
			if (group == null) {
				group = new TaskGroup();
				groups.put(key, group);
			}
			if (group.tasks == null) {
				group.tasks = new ArrayList();
			}
			group.tasks.add(task);
		}
	}
}
