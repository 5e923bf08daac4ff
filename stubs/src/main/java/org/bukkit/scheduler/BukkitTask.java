// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

	final int id;
	final Plugin plugin;
	final Runnable task;
	final long due;

	BukkitTask(int id, Plugin plugin, Runnable task, long due) {
		this.id = id;
		this.plugin = plugin;
		this.task = task;
		this.due = due;
	}

	public int getTaskId() {
		return id;
	}
}
