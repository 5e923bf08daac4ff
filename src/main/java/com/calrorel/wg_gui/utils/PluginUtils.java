/*
 * Shared helpers for parsing numbers, converting Bukkit locations to WorldEdit ones, and building
 * GUI items. The item builders read display text from the language file through Messenger.getText
 * and translate '&' colour codes. The lore helpers append one marker line to an existing item
 * without duplicating it. The GUI item's material and name come from the main config instead.
 */
package com.calrorel.wg_gui.utils;

import com.calrorel.wg_gui.ConfigContainer;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.util.Location;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PluginUtils {
	
	/**
	 * Parses only as a test. "12" and "-3" pass, while "1.5" and " 7" fail. A null input also
	 * throws NumberFormatException, so it returns false.
	 */
	public static boolean isInteger(String input) {  
        try {  
            Integer.parseInt(input);  
            return true;
        }  
        catch(NumberFormatException e) {  
        	return false;
        }   
    }
	
	/**
	 * Throws NumberFormatException for any input that isInteger rejects, so call isInteger first.
	 */
	public static int convertInteger(String input) {
		return Integer.parseInt(input);
	}
	
	public static boolean isDouble(String input) {  
        try {  
        	Double.parseDouble(input);  
            return true;
        }  
        catch(NumberFormatException e) {  
        	return false;
        }   
    }
	
	/**
	 * Throws NumberFormatException for input that isDouble rejects.
	 */
	public static double convertDouble(String input) {
			return Double.parseDouble(input);
	}
	
	public static Location convertLocation(org.bukkit.Location location) {
		return BukkitAdapter.adapt(location);
	}

	@SuppressWarnings("deprecation")
	public static ItemStack getExitItem() {
		ItemStack exitItem = new ItemStack(Material.REDSTONE_BLOCK);
        ItemMeta meta = exitItem.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', 
				Messenger.getText("GUI.Exit")));
        exitItem.setItemMeta(meta);
		return exitItem;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getNextPageItem() {
		ItemStack nextItem = new ItemStack(Material.PLAYER_HEAD, 1, (short)3);
        SkullMeta skullMeta = (SkullMeta)nextItem.getItemMeta();
        skullMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', 
        		Messenger.getText("GUI.NextPage")));
        // Setting an owner makes the head show that account's skin. The name-based setter is
        // deprecated, which is why the method suppresses warnings.
        skullMeta.setOwner("MHF_ArrowRight");
        nextItem.setItemMeta(skullMeta);
        return nextItem;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getPreviousPageItem() {
		ItemStack previousItem = new ItemStack(Material.PLAYER_HEAD, 1, (short)3);
        SkullMeta skullMeta = (SkullMeta) previousItem.getItemMeta();
        skullMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', 
        		Messenger.getText("GUI.PreviousPage")));
        skullMeta.setOwner("MHF_ArrowLeft");
        previousItem.setItemMeta(skullMeta);
        return previousItem;
	}
	
	public static ItemStack getNoPermsItem(ItemStack item) {
		// Changes and returns the same item it was given. The marker is added only if no lore line
		// already equals it after colour translation. For example, lore [a] becomes [a, marker],
		// and a second call leaves it unchanged.
		ItemMeta meta = item.getItemMeta();
		List<String> lore;
		
		if (!meta.hasLore())
			lore = new ArrayList<String>();
		else
			lore = meta.getLore();
		
        boolean alreadyHas = false;
        
        for (String line : lore) {
        	if (line.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("General.NoPermission"))))
        		alreadyHas = true;
        }
		
        if (!alreadyHas)
        	lore.add(ChatColor.translateAlternateColorCodes('&', 
        			Messenger.getText("General.NoPermission")));
        
		// getItemMeta hands out a copy, so the new lore reaches the item only when setItemMeta
		// writes it back.
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Follows the same append-once rule as getNoPermsItem, using the confirm text from the
	 * language file.
	 */
	public static ItemStack getConfirmItem(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore;
		
		if (!meta.hasLore())
			lore = new ArrayList<String>();
		else
			lore = meta.getLore();
		
        boolean alreadyHas = false;
        
        for (String line : lore) {
        	if (line.equals(ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ConfirmMessage"))))
        		alreadyHas = true;
        }
		
        if (!alreadyHas)
        	lore.add(ChatColor.translateAlternateColorCodes('&', 
        			Messenger.getText("GUI.ConfirmMessage")));
        
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Works like getNoPermsItem, but with text from the caller. The text is colour-translated
	 * before the comparison, so "&cX" matches a lore line that already holds the red X.
	 */
	public static ItemStack getWarnItem(ItemStack item, String message) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore;
		
		if (!meta.hasLore())
			lore = new ArrayList<String>();
		else
			lore = meta.getLore();
		
        boolean alreadyHas = false;
        
        for (String line : lore) {
        	if (line.equals(ChatColor.translateAlternateColorCodes('&', message)))
        		alreadyHas = true;
        }
		
        if (!alreadyHas)
        	lore.add(ChatColor.translateAlternateColorCodes('&', 
        			message));
        
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getGuiItem() {
		// Material.valueOf throws IllegalArgumentException unless the configured name exactly
		// matches an enum constant, so a lowercase "compass" fails.
		ItemStack item = new ItemStack(Material.valueOf(ConfigContainer.config.getConfig().getString("Items.GUIItem.Material")));
		ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
					ConfigContainer.config.getConfig().getString("Items.GUIItem.Name")));
        item.setItemMeta(meta);
        return item;
	}
	
	public static String getCleanString(String text) {
		String result = text;
		
		// Translating before stripping removes both '&' codes and section-sign codes, so "&aHome"
		// becomes "Home".
		result = ChatColor.translateAlternateColorCodes('&', result);
		result = ChatColor.stripColor(result);
		
		return result;
	}
	
}
