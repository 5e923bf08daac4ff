// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Runs on the host's thread: tasks run only inside runUntilIdle, one tick at least 50 ms after the last. */
public class BukkitScheduler {

	private final Server server;
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;
	private int lastId;
	private int running = -1;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, tick + Math.max(1, delay));
		tasks.add(scheduled);
		return scheduled;
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay);
	}

	public boolean isCurrentlyRunning(int taskId) {
		return running == taskId;
	}

	/** Host side: ticks (at least once) until no task is left; each tick starts >= 50 ms after the previous one or the call ended. */
	public void runUntilIdle() {
		long last = System.currentTimeMillis();
		do {
			try {
				for (long wait; (wait = last + 50 - System.currentTimeMillis()) > 0;) Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			tick++;
			List<BukkitTask> due = tasks.stream().filter(task -> task.due <= tick).toList();
			tasks.removeAll(due);
			for (BukkitTask task : due) {
				running = task.id;
				try {
					task.task.run();
				} catch (Throwable e) {
					server.warn("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
				}
				running = -1;
			}
			last = System.currentTimeMillis();
		} while (!tasks.isEmpty());
	}
}
