// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's thread once their delay in ticks has passed; the server calls tick() 20 times a second. */
public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
		return ++lastId;
	}

	/** One tick passes: each task that is due runs, in the order it was scheduled. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.due <= currentTick) {
				tasks.remove(task);
				task.runnable.run();
			}
		}
	}

	private static class Task {

		final long due;
		final Runnable runnable;

		Task(long due, Runnable runnable) {
			this.due = due;
			this.runnable = runnable;
		}
	}
}
