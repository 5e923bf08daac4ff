// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.permissions.Permission;

public class Player implements HumanEntity, OfflinePlayer {

	private final Server server;
	private final String name;
	private final UUID id;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private final Map<String, Boolean> permissions = new HashMap<>();
	private Location location;
	private boolean op;
	private InventoryView view;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Always succeeds and fires no event, whereas Bukkit raises a cancellable teleport event
	 * first.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String node) {
		Boolean value = permissions.get(node.toLowerCase());
		if (value != null) return value;
		Permission permission = server.getPluginManager().getPermission(node);
		return permission != null ? permission.getDefault().getValue(op) : op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public InventoryView openInventory(Inventory top) {
		closeInventory();
		InventoryView opened = new InventoryView(this, top);
		InventoryOpenEvent event = new InventoryOpenEvent(opened);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) return null;
		view = opened;
		return opened;
	}

	public void closeInventory() {
		InventoryView closed = view;
		view = null;
		if (closed != null) server.getPluginManager().callEvent(new InventoryCloseEvent(closed));
	}

	/**
	 * Gives null when no menu is open; Bukkit never gives null and returns the player's own
	 * inventory view instead.
	 */
	public InventoryView getOpenInventory() {
		return view;
	}

	public Inventory getInventory() {
		return inventory;
	}

	// host side

	public void setPermission(String node, boolean value) {
		permissions.put(node.toLowerCase(), value);
	}

	/** The player leaves: the open menu is dropped without an event. */
	public void disconnect() {
		view = null;
		server.removePlayer(this);
	}
}
