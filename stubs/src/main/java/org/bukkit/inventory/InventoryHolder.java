// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.inventory;

public interface InventoryHolder {
}
