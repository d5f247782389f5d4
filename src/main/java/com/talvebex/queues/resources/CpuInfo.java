package com.talvebex.queues.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The processor's highest clock.
 */
public final class CpuInfo {
	private CpuInfo() {
	}

	/** The highest maximum frequency over the cores in MHz, or 0 when the system does not tell. */
	public static int getMaxMhz() {
		int max = 0;
		for (int cpu = 0; new File("/sys/devices/system/cpu/cpu" + cpu).exists(); cpu++) {
			File file = new File("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq");
			try (BufferedReader in = new BufferedReader(new FileReader(file))) {
				max = Math.max(max, Integer.parseInt(in.readLine().trim()) / 1000);
			} catch (IOException | RuntimeException e) {
				// no frequency for this core
			}
		}
		return max;
	}
}
