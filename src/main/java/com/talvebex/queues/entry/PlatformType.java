package com.talvebex.queues.entry;

/**
 * The platform the engine runs on; the script reads its name.
 */
public enum PlatformType {
	ANDROID, PC
}
