package com.calrorel.wg_gui.utils;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;

import org.bukkit.entity.Player;

public class WEUtils {

	/**
	 * True when the player's WorldEdit selection in their current world has both corners.
	 */
	public static boolean hasSelections(Player player) {
		try {
			// Only the exception matters: getSelection throws when a corner is missing, and its
			// result is not used.
			WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player)).getSelection(BukkitAdapter.adapt(player.getWorld()));
			return true;
		} catch (IncompleteRegionException e) {
			return false;
		}
	}
}
