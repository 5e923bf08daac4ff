/*
 * Holds one shared instance of each menu, plus the region templates, as public static fields. All
 * of them are null until setupInventories runs. That method creates every instance and then fills
 * a list with the menu titles, read from the message file and color-translated with '&' in the
 * same way the menus translate their own window titles. A title string can therefore be matched
 * against this list.
 */
package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.RegionTemplates;
import com.calrorel.wg_gui.utils.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class Inventories {

	public static MainInventory mainInv = null;
	public static TemplateInventory templateInv = null;
	public static WorldInventory worldInv = null;
	public static WorldRegionsInventory worldRegionsInv = null;
	public static RegionOptionsInventory regionOptionsInv = null;
	public static EditOMInventory editOMInv = null;
	public static PlayersInventory playersInv = null;
	public static RegionTemplates regionTemplates = null;
	public static RegionFlagsInventory regionFlagsInv = null;
	public static List<String> inventoryTitles = null;
	
	// Creates instances of multiple inventories and collects their titles
	public static void setupInventories() {
		// Some constructors, such as those of EditOMInventory and RegionOptionsInventory, build
		// their window at once and read message texts and config. Those must be loaded before this
		// method is called.
		mainInv = new MainInventory();
		regionTemplates = new RegionTemplates();
		templateInv = new TemplateInventory();
		worldInv = new WorldInventory();
		editOMInv = new EditOMInventory();
		worldRegionsInv = new WorldRegionsInventory();
		regionOptionsInv = new RegionOptionsInventory();
		playersInv = new PlayersInventory();
		regionFlagsInv = new RegionFlagsInventory();
		// A new list replaces any earlier one, so calling setup again drops the old titles instead
		// of adding duplicates.
		inventoryTitles = new ArrayList<String>();
		
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.MainMenuTitle")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectWorld")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplate")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectRegion")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.RegionOptions")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditOwnerMemberTitle")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectPlayerTitle")));
		inventoryTitles.add(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.EditFlagsTitle")));
	}
}
