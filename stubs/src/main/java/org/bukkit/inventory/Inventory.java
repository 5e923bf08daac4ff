// Stand-in for the Bukkit API (stubs/): only the members this plugin and its console host use.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {

	private final ItemStack[] items;
	final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	/**
	 * Each stack takes an empty slot; Bukkit first merges into matching stacks.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) left.put(i, stacks[i]);
			else setItem(slot, stacks[i]);
		}
		return left;
	}
}
