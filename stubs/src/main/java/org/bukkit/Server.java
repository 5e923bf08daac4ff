// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final List<Player> online = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final List<String> output = new ArrayList<>();

	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds);
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) return world;
		}
		return null;
	}

	/**
	 * Among prefix matches this returns the first player to join; Bukkit picks the one whose name
	 * length is closest to the argument.
	 */
	public Player getPlayer(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		for (Player player : online) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : players) {
			if (player.getUniqueId().equals(id)) return player;
		}
		return new OfflinePlayer() {
			public String getName() {
				return null;
			}

			public UUID getUniqueId() {
				return id;
			}
		};
	}

	/**
	 * Ignores the holder and accepts any size; Bukkit keeps the holder and requires a multiple of
	 * 9 from 9 to 54.
	 */
	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(size, title);
	}

	public File getWorldContainer() {
		return folder;
	}

	// host side

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	public Player addPlayer(String name, Location location) {
		Player player = new Player(this, name, location);
		players.add(player);
		online.add(player);
		return player;
	}

	public void removePlayer(Player player) {
		online.remove(player);
	}

	public synchronized void print(String line) {
		output.add(line);
	}

	public synchronized List<String> takeOutput() {
		List<String> lines = new ArrayList<>(output);
		output.clear();
		return lines;
	}

	public void warn(String message, Throwable error) {
		console.sendMessage(message);
		error.printStackTrace();
	}
}
