package com.calrorel.wg_gui.handlers;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.WGUtils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * The region list serves three steps, told apart by the player's state: choosing the region to
 * edit, the region to copy flags from, and the parent region.
 */
public class RegionsMenuHandler {

	/**
	 * Slots 0 to 44 hold regions; 47 is the view lever, 45 and 53 turn pages, 49 closes.
	 */
	public static void handle(Player player, InventoryClickEvent event) {
		if(!HandlerUtils.isMenuItem(event)) return;
		int slot = event.getRawSlot();
		State state = PlayerStates.getState(player);
		if(slot < 45) {
			// Used as the region id as it stands; unlike the flags and templates menus, colours
			// are not stripped.
			String region = event.getCurrentItem().getItemMeta().getDisplayName();
			if(state == State.WAITING_REGION_SELECT) {
				RegionEditing.setRegion(player, region);
				Inventories.regionOptionsInv.sendInventory(player);
			} else if(state == State.WAITING_REGION_SELECT_COPY) {
				// The clicked region is the source, the edited region receives its flags.
				WGUtils.copyFlags(player, RegionEditing.getRegion(player), RegionEditing.getWorld(player), region);
			} else if(state == State.WAITING_REGION_SELECT_PARENT) {
				// The clicked region becomes the parent of the edited one.
				WGUtils.setParentRegion(player, RegionEditing.getRegion(player), region);
			}
		} else if(slot == 47) {
			// The lever's lore names what the list shows now, so the other view is built.
			String shown = event.getCurrentItem().getItemMeta().getLore().get(0);
			// True when all regions are shown now; passing true builds the player's own regions,
			// false builds all of them.
			boolean showsAll = shown.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ShowAllRegions")));
			Inventories.worldRegionsInv.prepareWorldRegionsInventory(player, showsAll);
			// A changed view always starts again at page 1.
			Inventories.worldRegionsInv.sendInventory(player, RegionEditing.getWorld(player), 1, state);
		} else if(slot == 45 || slot == 53) {
			// Lore line 1 holds the world of the list.
			List<String> lore = event.getCurrentItem().getItemMeta().getLore();
			// The state is passed on so the next page serves the same step.
			Inventories.worldRegionsInv.sendInventory(player, lore.get(1), HandlerUtils.targetPage(event.getCurrentItem()), state);
		} else if(slot == 49) {
			HandlerUtils.exit(player);
		}
	}
}
