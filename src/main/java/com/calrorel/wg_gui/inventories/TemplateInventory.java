package com.calrorel.wg_gui.inventories;

import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.Template;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.utils.Messenger;
import com.calrorel.wg_gui.utils.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds, for each player, paged 54-slot menus listing the region templates. Templates fill slots
 * 0 to 44, and the bottom row holds the controls: previous page at 45, exit at 49 and next page at
 * 53.
 */
public class TemplateInventory {
	
	/**
	 * Maps each player to their pages, keyed by page number starting at 1. Calling
	 * prepareInventory again replaces that player's whole page map.
	 */
	private ConcurrentHashMap<Player,Map<Integer,Inventory>> globalInv = new ConcurrentHashMap<Player,Map<Integer,Inventory>>();

	@SuppressWarnings("deprecation")
	public void prepareInventory(Player player, boolean send)
    {
        Map<Integer,Inventory> playerInv = new HashMap<Integer,Inventory>();
        Inventory pageInv;
        List<Template> templates = Inventories.regionTemplates.getTemplates();
        
        // Every page uses the "GUI.SelectTemplate" title, so clicks on any page reach the
        // template handler.
        pageInv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplate")));
        ItemStack exitItem = PluginUtils.getExitItem();
        ItemStack previousItem = PluginUtils.getPreviousPageItem();
        ItemStack nextItem = PluginUtils.getNextPageItem();
        pageInv.setItem(49, exitItem);
        int page = 1;
        int items = 1;
        int i = 1;

        String icon, description;
        for(Template template: templates)
        {
        	// A missing or empty icon falls back to "WHITE_WOOL". Material.valueOf throws
        	// IllegalArgumentException for a name that is not a Material constant, which stops the
        	// whole build.
        	if(template.getIcon() != null && !template.getIcon().isEmpty())
        		icon = template.getIcon();
        	else
        		icon = "WHITE_WOOL";
        	
            ItemStack item = new ItemStack( Material.valueOf( icon ) );
            
            if(template.getDescription() != null && !template.getDescription().isEmpty())
            	description = ChatColor.translateAlternateColorCodes('&', template.getDescription());
            else
            	description = ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.TemplateNoDescription"));
            
            ItemMeta meta = item.getItemMeta();
            
            String name;
            if(template.getDisplayName() != null && !template.getDisplayName().isEmpty())
            	name = ChatColor.translateAlternateColorCodes('&', template.getDisplayName());
            else
            	name = ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.TemplateNoName"));
            
            meta.setDisplayName( name );
            
            // Lore is only set when the text is non-empty, and that includes the fallback text.
            if ( ! description.isEmpty() ){
            	List<String> lore = new ArrayList<String>();
                lore.add( description );
                meta.setLore( lore );
            }
            
            item.setItemMeta( meta );
            // items counts from 1, so the slot index is items-1, in the range 0..44.
            pageInv.setItem((items-1),item);
            // A page closes when 45 templates fill it or the last template is reached. For
            // example, 100 templates give page 1 (1-45), page 2 (46-90) and page 3 (91-100).
            if (items == 45 || i == templates.size())
            {
                //test for previous page
                if (playerInv.containsKey(page-1))
                {
                	List<String> lore = new ArrayList<String>();
                	// The previous button carries its target page number as text in its lore.
                	lore.add(String.valueOf(page - 1));
                	SkullMeta skullMeta = (SkullMeta) previousItem.getItemMeta();
                    skullMeta.setLore(lore);
                    previousItem.setItemMeta(skullMeta);
                    pageInv.setItem(45, previousItem);
                }

                //create the exit button
                pageInv.setItem(49, exitItem);

                //test to see if there is overflow onto next page
                if (templates.size() > i)
                {
                    //there is more to this sucker, so let's add the next page button
                	List<String> lore = new ArrayList<String>();
                	// The next button is added only when templates remain after index i.
                	lore.add(String.valueOf(page + 1));
                	SkullMeta skullMeta = (SkullMeta) nextItem.getItemMeta();
                    skullMeta.setLore(lore);
                    nextItem.setItemMeta(skullMeta);
                    pageInv.setItem(53, nextItem);
                }

                //we've done what we needed to, so let's add it to the collection
                playerInv.put(page, pageInv);

                //move on to the next page
                page++;
                //reset the first slots counter
                items = 1;
                // i is the 1-based index of the current template and advances in both branches.
                ++i;
                pageInv = Bukkit.createInventory(null, 54,
                        ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.SelectTemplate")));
            } else {
                //increments for the first slot
                //and the next item in the list
                ++items;
                ++i;
            }
        }
        // With no templates the loop never runs, so the map stays empty and
        // sendInventory(player,1) opens nothing.
        globalInv.put(player, playerInv);
        
        if(send)
        	sendInventory(player,1);
    }

	public Map<Player, Map<Integer, Inventory>> getGlobalInv() {
		return globalInv;
	}
	/**
	 * Does nothing if the player or the requested page has no prepared inventory.
	 */
	public void sendInventory(final Player player, final int page)
	{
		if(globalInv.containsKey(player) && globalInv.get(player).containsKey(page))
		{
			// The player stays in SWITCHING_INVENTORY until the task runs one server tick later.
			PlayerStates.setState(player, State.SWITCHING_INVENTORY);
			Bukkit.getScheduler().runTaskLater(WG_GUI.getInstance(), new Runnable() {
				@Override
				public void run()
				{
					// The map is read again when the task runs, not when it was scheduled.
					player.openInventory(getGlobalInv().get(player).get(page));
					PlayerStates.setState(player, State.WAITING_REGION_TEMPLATE_SELECT);
				}
			}, 1L);
		}
	}
}
