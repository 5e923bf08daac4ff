// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Runs on the host's thread: tasks run only inside runUntilIdle, one tick at least 50 ms after the last.
 * Other threads (the chat thread) may schedule tasks and ask after them meanwhile.
 */
public class BukkitScheduler {

	private final Server server;
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;
	private int lastId;
	private volatile int running = -1;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 1);
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		// Accepted even after the plugin is disabled; Bukkit throws IllegalPluginAccessException
		// then.
		BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, tick + Math.max(1, delay));
		tasks.add(scheduled);
		return scheduled;
	}

	public synchronized boolean isQueued(int taskId) {
		return tasks.stream().anyMatch(task -> task.id == taskId);
	}

	public boolean isCurrentlyRunning(int taskId) {
		return running == taskId;
	}

	/** Host side: drops the plugin's tasks, as a server does when it disables the plugin. */
	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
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
			List<BukkitTask> due;
			synchronized (this) {
				tick++;
				due = tasks.stream().filter(task -> task.due <= tick).toList();
			}
			for (BukkitTask task : due) {
				// A task leaves the queue as it starts, so it is always queued or running until done.
				synchronized (this) {
					if (!tasks.remove(task)) continue;
					running = task.id;
				}
				try {
					task.task.run();
				} catch (Throwable e) {
					server.warn("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
				}
				running = -1;
			}
			last = System.currentTimeMillis();
		} while (!isIdle());
	}

	private synchronized boolean isIdle() {
		return tasks.isEmpty();
	}
}
