/*
 * Static helpers that read and change WorldGuard regions for a player using the plugin's menus.
 * Most methods look up the RegionManager of a Bukkit world, act on a region named by the player's
 * RegionEditing entries or by the arguments, persist the change through saveData, and then either
 * reopen a menu on a main-thread task or set the player's PlayerStates state. The flag registry
 * and the RegionGroup names are cached once in static lists when the class loads, and getFlag,
 * getNextGroup and getGroupFlags search those caches. createRegion and removeRegion fire plugin
 * events on the main thread and block the calling thread, polling the scheduler, until those tasks
 * end.
 */
package com.calrorel.wg_gui.utils;

import com.calrorel.wg_gui.ConfigContainer;
import com.calrorel.wg_gui.PlayerStates;
import com.calrorel.wg_gui.PlayerStates.State;
import com.calrorel.wg_gui.RegionEditing;
import com.calrorel.wg_gui.RegionsCreation;
import com.calrorel.wg_gui.Template;
import com.calrorel.wg_gui.WG_GUI;
import com.calrorel.wg_gui.events.RegionCreateEvent;
import com.calrorel.wg_gui.events.RegionDeleteEvent;
import com.calrorel.wg_gui.inventories.Inventories;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.gamemode.GameModes;
import com.sk89q.worldedit.world.weather.WeatherTypes;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.DoubleFlag;
import com.sk89q.worldguard.protection.flags.EnumFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.GameModeTypeFlag;
import com.sk89q.worldguard.protection.flags.IntegerFlag;
import com.sk89q.worldguard.protection.flags.LocationFlag;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.flags.RegistryFlag;
import com.sk89q.worldguard.protection.flags.SetFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StringFlag;
import com.sk89q.worldguard.protection.flags.WeatherTypeFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.RemovalStrategy;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class WGUtils{
	/**
	 * WorldGuard singleton taken once at class load; every region manager lookup below goes
	 * through its platform's region container.
	 */
	private static WorldGuard wg = WorldGuard.getInstance();
	/**
	 * Snapshot of the flag registry filled by the static block, so a flag registered after this
	 * class loads is not in it and getFlag cannot find it.
	 */
	private static List<Flag<?>> allFlags = new ArrayList<>();
	/**
	 * RegionGroup names in RegionGroup.values() order; this is the cycle that getNextGroup walks.
	 */
	private static List<String> allGroups = new ArrayList<>();
	
	static{
		setupGroups();
		// Copies each registered flag into allFlags in the registry's iteration order.
		for(Iterator<Flag<?>> i = wg.getFlagRegistry().iterator();i.hasNext();){
			allFlags.add(i.next());
		}		
	}
	
	/**
	 * Appends to allGroups without clearing it, so any call after the static block adds a second
	 * copy of every group name.
	 */
	public static void setupGroups(){
		for(RegionGroup group : RegionGroup.values()){
			allGroups.add(group.toString());
		}
	}
	
	/**
	 * Returns the group after actualGroup, matched case-insensitively, wrapping from the last back
	 * to the first; a null or unknown name also gives the first group. The loop index i is one
	 * past the match, so allGroups.get(i) is the successor. Example with groups A, B, C: "b"
	 * matches at i = 2 and C is returned; "C" matches at i = 3, which equals the size, so A is
	 * returned.
	 */
	public static String getNextGroup(String actualGroup){
		for (int i = 1; i <= allGroups.size(); i++) {
			if (allGroups.get(i - 1).equalsIgnoreCase(actualGroup)) {
				if (i != allGroups.size()) {
				    return allGroups.get(i);
				}
				else {
					return allGroups.get(0);
				}
			}
		}
		return allGroups.get(0);
	}
	
	/**
	 * Creates a cuboid region from the owner's current WorldEdit selection in the given world,
	 * fires RegionCreateEvent, and stores the region only if no listener cancelled the event. The
	 * bounds come from the WorldEdit session; the selection parameter is only handed to the event.
	 * Because of the wait loop below, the calling thread is blocked until the event task ends.
	 */
	public static void createRegion(World world, String regionName, Region selection, Player owner){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
		BukkitPlayer bp = BukkitAdapter.adapt(owner);
		BlockVector3 min;
		BlockVector3 max;
		try {
			// The session selection is fetched once per corner. An incomplete selection prints the
			// stack trace and returns with nothing created, no message and the player's state left
			// as it was.
			min = WorldEdit.getInstance().getSessionManager()
				.get(bp)
				.getSelection(BukkitAdapter.adapt(world)).getMinimumPoint();
			max = WorldEdit.getInstance().getSessionManager()
				.get(bp)
				.getSelection(BukkitAdapter.adapt(world)).getMaximumPoint();
		} catch (IncompleteRegionException e) {
			e.printStackTrace();
			return;
		}
		// Built before the event but only added to the manager once the event has passed.
		ProtectedCuboidRegion region = new ProtectedCuboidRegion(regionName,min,max);					
		RegionCreateEvent event = new RegionCreateEvent(owner, world, regionName, selection);
		BukkitTask task = Bukkit.getScheduler().runTask(WG_GUI.getInstance(),()->Bukkit.getPluginManager().callEvent(event));
		// Chat runs off the main thread, so the event is fired from a main-thread task. This sleeps
		// in 50 ms steps, one server tick, while the task waits or runs, so the event's cancel
		// state is read after the listeners. An interrupt aborts creation, returns the player to
		// IDLE and adds no region.
		while(Bukkit.getScheduler().isQueued(task.getTaskId()) || Bukkit.getScheduler().isCurrentlyRunning(task.getTaskId())){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				PlayerStates.setState(owner, State.IDLE);
				owner.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
				return;
			}
		}		
		if(! event.isCancelled()){
			// The region is stored with its creator as owner before the overlap test; if it
			// overlaps a region the creator does not own and the creator lacks wggui.mod.bounds,
			// it is removed again and that removal is saved.
			region.getOwners().addPlayer(owner.getUniqueId());
			rm.addRegion(region);						
			if(isRegionCollidingUnowned(region, owner) && !WG_GUI.getPermsManager().get().checkPermission(owner, "wggui.mod.bounds")){
				owner.sendMessage(WG_GUI.getPrefix() + ChatColor.translateAlternateColorCodes('&',Messenger.getText("General.RegionOverlapsNoPermission")));
				rm.removeRegion(region.getId());
				saveData(rm);
				return;
			}
			saveData(rm);
			// RegionsCreation.getRegion(owner) supplies the name for both the message and the
			// region to edit, so it has to be read here, before deleteInfo clears the creation
			// data.
			owner.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.RegionCreated")).replaceAll("<regionName>", RegionsCreation.getRegion(owner)));
			RegionEditing.setRegion(owner, RegionsCreation.getRegion(owner));
			RegionEditing.setWorld(owner, owner.getWorld().getName());	
			RegionsCreation.deleteInfo(owner);		
			// Players with wggui.user.template get the template inventory through
			// prepareInventory; the rest get the region options menu, opened on a main-thread
			// task.
			if(WG_GUI.getPermsManager().get().checkPermission(owner, "wggui.user.template")){
				Inventories.templateInv.prepareInventory(owner,true);
			} else{
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(owner));
			}			
		} else{			
			// Cancelled by a listener: nothing was added to the manager, so only the state and
			// message change.
			PlayerStates.setState(owner, State.IDLE);
			owner.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
		}		
	}
	
	/**
	 * Asks the region manager of the given world whether it has a region with this id.
	 */
	public static boolean regionExists(String regionName, World world){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
		return rm.hasRegion(regionName);
	}
	
	public static HashMap<String, String> getRegionFlags(String regionName){
		return null;
	}
	
	/**
	 * Adds playerName as a member of the region the sender is editing, doing nothing unless both
	 * RegionEditing region and world are set. Colour codes are stripped from the stored world name
	 * before Bukkit.getWorld. After the change the manager is saved and the options menu reopened
	 * on a main-thread task.
	 */
	public static void addMember(Player sender, String playerName){		
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));
			// When Bukkit.getPlayer finds an online player for the name the member is stored by
			// UUID; otherwise the raw name is stored as a name entry.
			if(Bukkit.getPlayer(playerName) != null){
				region.getMembers().addPlayer(Bukkit.getPlayer(playerName).getUniqueId());
			} else{
				region.getMembers().addPlayer(playerName);
			}			
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.MemberAdded")).replaceAll("<player>",playerName).replaceAll("<region>",RegionEditing.getRegion(sender)));
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(sender));
		}		
	}
	
	/**
	 * Owner counterpart of addMember: same lookup, UUID-or-name choice, save and options menu,
	 * using the owners domain and the General.OwnerAdded text.
	 */
	public static void addOwner(Player sender, String playerName){
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));
			if(Bukkit.getPlayer(playerName) != null){
				region.getOwners().addPlayer(Bukkit.getPlayer(playerName).getUniqueId());
			} else{
				region.getOwners().addPlayer(playerName);
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.OwnerAdded")).replaceAll("<player>",playerName).replaceAll("<region>",RegionEditing.getRegion(sender)));	
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(sender));			
		}		
	}
	
	/**
	 * Removes a name entry from the members; UUID entries need the UUID overload. The member
	 * inventories are rebuilt before page 1 is reopened on the main thread in state
	 * WAITING_SELECT_MEMBER_REMOVE, and the save comes last.
	 */
	public static void deleteMember(Player sender, String playerName){		
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));						
			region.getMembers().removePlayer(playerName);
			Inventories.playersInv.prepareInventories("member", sender);
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.playersInv.sendInventory(sender, 1, State.WAITING_SELECT_MEMBER_REMOVE));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.MemberRemoved")).replaceAll("<player>",playerName).replaceAll("<region>",RegionEditing.getRegion(sender)));
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));	
		}		
	}
	
	/**
	 * UUID version of deleteMember; the player name in the message is the one
	 * Bukkit.getOfflinePlayer(uuid).getName() reports.
	 */
	public static void deleteMember(Player sender, UUID uuid){		
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));		
			region.getMembers().removePlayer(uuid);
			Inventories.playersInv.prepareInventories("member", sender);
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.playersInv.sendInventory(sender, 1, State.WAITING_SELECT_MEMBER_REMOVE));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.MemberRemoved")).replaceAll("<player>",Bukkit.getOfflinePlayer(uuid).getName()).replaceAll("<region>",RegionEditing.getRegion(sender)));
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));	
		}		
	}
	
	/**
	 * Owner counterpart of the name-based deleteMember, reopening the owner list in state
	 * WAITING_SELECT_OWNER_REMOVE.
	 */
	public static void deleteOwner(Player sender, String playerName){		
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));
			region.getOwners().removePlayer(playerName);
			Inventories.playersInv.prepareInventories("owner", sender);
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.playersInv.sendInventory(sender, 1, State.WAITING_SELECT_OWNER_REMOVE));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.OwnerRemoved")).replaceAll("<player>",playerName).replaceAll("<region>",RegionEditing.getRegion(sender)));
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));					
		}		
	}
	
	/**
	 * Owner counterpart of the UUID-based deleteMember.
	 */
	public static void deleteOwner(Player sender, UUID uuid){		
		if(RegionEditing.getRegion(sender) != null && RegionEditing.getWorld(sender) != null){
			ProtectedRegion region = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))).getRegion(RegionEditing.getRegion(sender));
			region.getOwners().removePlayer(uuid);
			Inventories.playersInv.prepareInventories("owner", sender);
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.playersInv.sendInventory(sender, 1, State.WAITING_SELECT_OWNER_REMOVE));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.OwnerRemoved")).replaceAll("<player>",Bukkit.getOfflinePlayer(uuid).getName()).replaceAll("<region>",RegionEditing.getRegion(sender)));
			saveData(wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(ChatColor.stripColor(RegionEditing.getWorld(sender))))));			
		}		
	}
	
	/**
	 * Maps member names to UUIDs for the region the player is editing. UUID entries are keyed by
	 * their offline player name; name entries map to null and are added only when no UUID entry
	 * already produced that name, compared case-insensitively through CustomStringList. Example:
	 * UUID U resolving to "Steve" plus names {"steve", "Alex"} gives {Steve -> U, Alex -> null}.
	 * Entries whose names coincide overwrite each other in the map.
	 */
	public static Map<String, UUID> getAllMembers(Player player){
		Map<String, UUID> membersMap = new HashMap<>();
		CustomStringList members = new CustomStringList();
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(RegionEditing.getWorld(player))));		
		ProtectedRegion region = rm.getRegion(RegionEditing.getRegion(player));
		Set<UUID> uuids = null;
		Set<String> players = null;
		if(region.getMembers().getUniqueIds() != null){
			uuids = region.getMembers().getUniqueIds();
		}
		if(region.getMembers().getPlayers() != null){
			players = region.getMembers().getPlayers();
		}			
		if(uuids.size() > 0){
			for(UUID uuid : uuids){
				members.add(Bukkit.getOfflinePlayer(uuid).getName());	
				membersMap.put(Bukkit.getOfflinePlayer(uuid).getName(), uuid);
			}
		}
		if(players.size() > 0){
			for(String member : players){
				if(!members.containsIgnoreCase(member)){
					membersMap.put(member, null);
				}				
			}			
			return membersMap;
		} else{
			return membersMap;
		}		
	}
	
	/**
	 * Owner counterpart of getAllMembers, built the same way from the owners domain.
	 */
	public static Map<String, UUID> getAllOwners(Player player){
		Map<String, UUID> ownersMap = new HashMap<>();
		CustomStringList owners = new CustomStringList();
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(RegionEditing.getWorld(player))));		
		ProtectedRegion region = rm.getRegion(RegionEditing.getRegion(player));
		Set<UUID> uuids = null;
		Set<String> players = null;
		if(region.getOwners().getUniqueIds() != null){
			uuids = region.getOwners().getUniqueIds();
		}
		if(region.getOwners().getPlayers() != null){
			players = region.getOwners().getPlayers();
		}			
		if(uuids.size() > 0){
			for(UUID uuid : uuids){
				owners.add(Bukkit.getOfflinePlayer(uuid).getName());	
				ownersMap.put(Bukkit.getOfflinePlayer(uuid).getName(), uuid);
			}
		}
		if(players.size() > 0){
			for(String owner : players){
				if(!owners.containsIgnoreCase(owner)){
					ownersMap.put(owner, null);
				}				
			}			
			return ownersMap;
		} else{
			return ownersMap;
		}		
	}
	
	/**
	 * Groups the regions of every loaded world by world. Each list is a new ArrayList filled from
	 * the manager's map, so changing a list does not change the manager; the HashMap keeps no
	 * world order.
	 */
	public static Map<World, List<ProtectedRegion>> getAllRegions(){
		Map<World, List<ProtectedRegion>> allRegions = new HashMap<>();
		List<World> allWorlds = Bukkit.getWorlds();
		for(World world : allWorlds){
			List<ProtectedRegion> allWorldRegions = new ArrayList<>();
			RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
			Map<String, ProtectedRegion> regions = rm.getRegions();
			for(Map.Entry<String, ProtectedRegion> region : regions.entrySet()){
				allWorldRegions.add(region.getValue());
			}
			allRegions.put(world, allWorldRegions);
		}
		return allRegions;
	}
	
	/**
	 * Deletes the region the player is editing: the GUI is closed under CLOSING_GUI, the region
	 * removed, and only then RegionDeleteEvent fired on the main thread, so the event reports a
	 * removal already made and its state is not read afterwards.
	 */
	public static void removeRegion(Player player){
		String regionName = RegionEditing.getRegion(player);
		String world = RegionEditing.getWorld(player);
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
		if(rm.hasRegion(regionName)){
			PlayerStates.setState(player, State.CLOSING_GUI);
			player.closeInventory();
			rm.removeRegion(regionName);
			RegionDeleteEvent event = new RegionDeleteEvent(player, Bukkit.getWorld(world), regionName);
			BukkitTask task = Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Bukkit.getPluginManager().callEvent(event));
			// Only isCurrentlyRunning is polled here, so a task still waiting in the queue does
			// not hold this loop back.
			while(Bukkit.getScheduler().isCurrentlyRunning(task.getTaskId())){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					PlayerStates.setState(player, State.IDLE);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
					return;
				}
			}
			// Message, IDLE and save follow the wait; an interrupt returns before the save, though
			// the region is already gone from the manager in memory.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionRemoved").replaceAll("<region>",regionName)));
			PlayerStates.setState(player, State.IDLE);
			saveData(rm);
		}
	}
	
	/**
	 * Moves the edited region to the player's current WorldEdit selection. The selection is read
	 * in the player's current world, while the manager is that of the stored world name. A
	 * temporary cuboid named "temp_" plus the player name, with the existing region's settings
	 * copied in, is added to test the new bounds against unowned regions; players without
	 * wggui.mod.bounds are refused. On success the region is rebuilt under its old id, and the
	 * editing region is cleared and the state set to IDLE.
	 */
	public static void editBounds(Player player){
		String regionName = RegionEditing.getRegion(player);
		String world = RegionEditing.getWorld(player);
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
		BukkitPlayer bp = BukkitAdapter.adapt(player);
		BlockVector3 min;
		BlockVector3 max;
		try {
			// An incomplete selection prints the stack trace and returns with no message, leaving
			// the editing region and the state unchanged.
			min = WorldEdit.getInstance().getSessionManager()
				.get(bp)
				.getSelection(BukkitAdapter.adapt(player.getWorld())).getMinimumPoint();
			max = WorldEdit.getInstance().getSessionManager()
				.get(bp)
				.getSelection(BukkitAdapter.adapt(player.getWorld())).getMaximumPoint();
		} catch (IncompleteRegionException e) {
			e.printStackTrace();
			return;
		}
		if(rm.hasRegion(regionName)){
			ProtectedRegion existing = rm.getRegion(regionName);			
			ProtectedCuboidRegion tempRegion = new ProtectedCuboidRegion("temp_" + player.getName(),min,max);
			// The temporary id keeps the existing region in place while the new bounds are tested.
			tempRegion.copyFrom(existing);
			rm.addRegion(tempRegion);
			// The refusal path removes the temporary region and returns before the editing region
			// and the state are reset.
			if(isRegionCollidingUnowned(tempRegion, player) && !WG_GUI.getPermsManager().get().checkPermission(player, "wggui.mod.bounds")){
				rm.removeRegion(tempRegion.getId());
				player.sendMessage(WG_GUI.getPrefix() + ChatColor.translateAlternateColorCodes('&',Messenger.getText("General.RegionOverlapsNoPermission")));
				return;
			}		
			// The temporary region is taken out before the real one is rebuilt, so it is never
			// saved.
			if(rm.hasRegion(tempRegion.getId())){
				rm.removeRegion(tempRegion.getId());
			}
			// A new cuboid with the original id replaces the old region. copyFrom carries over
			// flags, owners, members and the rest of its settings; the old region's children,
			// whose parent its removal unsets, get the new one as parent.
			ProtectedRegion region = new ProtectedCuboidRegion(regionName,min,max);
			region.copyFrom(existing);
			List<ProtectedRegion> children = getChildren(rm, existing);
			rm.removeRegion(existing.getId(), RemovalStrategy.UNSET_PARENT_IN_CHILDREN);
			rm.addRegion(region);
			setParent(children, region);
			saveData(rm);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionEdited")));
		} else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
		}
		RegionEditing.deleteRegion(player);
		PlayerStates.setState(player, State.IDLE);
	}
	
	/**
	 * Replaces the flags of the edited region with those of the named template. Each template
	 * entry's list holds the value at index 0 and an optional group name at index 1. The value is
	 * converted by an instanceof chain checked in order, so the first matching branch wins, and a
	 * flag matching no branch gets no value although its group can still be set. The GUI is closed
	 * and the state reset on both paths.
	 */
	public static void setTemplate(Player player, String template){
		String regionName = RegionEditing.getRegion(player);
		String world = RegionEditing.getWorld(player);
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
		if(rm.hasRegion(regionName)){
			ProtectedRegion region = rm.getRegion(regionName);
			Template regionTemplate = Inventories.regionTemplates.getTemplate(template);
			Map<Flag<?>, List<Object>> flags = regionTemplate.getFlags();
			region.getFlags().clear();					
			for(Map.Entry<Flag<?>, List<Object>> entry : flags.entrySet()){
				if(entry.getKey() instanceof StateFlag){
					// State values are held as text such as "ALLOW" and parsed with State.valueOf.
					region.setFlag((StateFlag) entry.getKey(), StateFlag.State.valueOf(entry.getValue().get(0).toString()));
				} else{
					if(entry.getKey() instanceof BooleanFlag){
						region.setFlag((BooleanFlag) entry.getKey(), (boolean) entry.getValue().get(0));
					} else{
						if(entry.getKey() instanceof StringFlag){
							region.setFlag((StringFlag) entry.getKey(), String.valueOf(entry.getValue().get(0)));
						} else{
							if(entry.getKey() instanceof IntegerFlag){
								region.setFlag((IntegerFlag) entry.getKey(), (int) entry.getValue().get(0));
							} else{
								if(entry.getKey() instanceof DoubleFlag){
									region.setFlag((DoubleFlag) entry.getKey(), (double) entry.getValue().get(0));
								} else{
									if(entry.getKey() instanceof LocationFlag){
										region.setFlag((LocationFlag) entry.getKey(), (Location) entry.getValue().get(0));
									} else{
										// Game mode and weather flags are recognised by type or by
										// the names game-mode and weather-lock, and the value text
										// is looked up in WorldEdit's GameModes and WeatherType
										// registries.
										if(entry.getKey() instanceof GameModeTypeFlag || entry.getKey().getName().equalsIgnoreCase("game-mode")){
											region.setFlag((GameModeTypeFlag) entry.getKey(), GameModes.get(entry.getValue().get(0).toString()));
										} else{
											if(entry.getKey() instanceof WeatherTypeFlag|| entry.getKey().getName().equalsIgnoreCase("weather-lock")){
												region.setFlag((RegistryFlag) entry.getKey(), com.sk89q.worldedit.world.weather.WeatherType.REGISTRY.get(entry.getValue().get(0).toString()));
											} else{
												if(entry.getKey() instanceof EnumFlag){
													if(entry.getKey().getName().equalsIgnoreCase("weather-lock")){
														region.setFlag((EnumFlag) entry.getKey(), (WeatherType)(entry.getValue().get(0)));
													}
													if(entry.getKey().getName().equalsIgnoreCase("game-mode")){
														region.setFlag((EnumFlag) entry.getKey(), (GameMode)(entry.getValue().get(0)));
													}
												} else{
													// Set flags take index 0 as an already built Set,
													// and only for allowed-cmds, blocked-cmds and
													// deny-spawn.
													if(entry.getKey() instanceof SetFlag){
														if(entry.getKey().getName().equalsIgnoreCase("allowed-cmds") || entry.getKey().getName().equalsIgnoreCase("blocked-cmds")){
															region.setFlag((SetFlag) entry.getKey(), (Set<String>)(entry.getValue().get(0)));
														}
														if(entry.getKey().getName().equalsIgnoreCase("deny-spawn")){
															region.setFlag((SetFlag) entry.getKey(), (Set<EntityType>)(entry.getValue().get(0)));
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Index 1, when present, is the group name, upper-cased for RegionGroup.valueOf;
				// for example "members" becomes MEMBERS.
				if(entry.getValue().get(1) != null){
					Flag<?> flag = entry.getKey();						
					region.setFlag(flag.getRegionGroupFlag(), RegionGroup.valueOf(entry.getValue().get(1).toString().toUpperCase()));
				}					
			}
			saveData(rm);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionEdited")));
		} else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
		}
		PlayerStates.setState(player, State.CLOSING_GUI);
		player.closeInventory();
		PlayerStates.setState(player, State.IDLE);
	}

	/**
	 * Returns the cached list itself rather than a copy, so every caller shares it.
	 */
	public static List<Flag<?>> getAllFlags() {
		return allFlags;
	}
	
	/**
	 * Resolves the flag names listed under groupName in the flagGroups config into Flag objects,
	 * in config order; a name matching no cached flag adds a null element. Bukkit's getStringList
	 * gives an empty list for a missing key, which yields an empty result.
	 */
	public static List<Flag<?>> getGroupFlags(String groupName){
		List<Flag<?>> groupFlags = new ArrayList<>();
		if(ConfigContainer.flagGroups.getConfig().getStringList(groupName) != null){
			List<String> flagNames = ConfigContainer.flagGroups.getConfig().getStringList(groupName);
			for(String flagName : flagNames){
				groupFlags.add(getFlag(flagName));
			}
			return groupFlags;
		} else{
			return groupFlags;
		}
	}
	
	/**
	 * Linear, case-insensitive search of the cached flags by name; returns null when nothing
	 * matches.
	 */
	public static Flag<?> getFlag(String name){
		for(Flag<?> flag : allFlags){
			if(flag.getName().equalsIgnoreCase(name)){
				return flag;
			}
		}
		return null;		
	}
	
	/**
	 * Builds the display text of a flag on a region. Unset gives the configured DEFAULT label;
	 * otherwise the value is shown in yellow, replaced by the GUI.ValueNames.<value> text when
	 * that key has one, and followed by the group in brackets when a group is set. Example: DENY
	 * with group MEMBERS and both keys present shows as yellow "<DENY text> [ <MEMBERS text> ]".
	 * Returns null when the world is not loaded or the region is missing.
	 */
	public static String getFlagValue(String world, String region, Flag<?> flag){
		String value = null;
		if(Bukkit.getWorld(world) != null){
			RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
			if(rm.hasRegion(region)){
				ProtectedRegion pregion = rm.getRegion(region);
				if(pregion.getFlag(flag) == null ){					
					// Only this branch runs translateAlternateColorCodes; the others put
					// ChatColor.YELLOW before the configured text as it is.
					value = ChatColor.translateAlternateColorCodes('&', Messenger.getText("GUI.ValueNames.DEFAULT"));
				} else{
					if(pregion.getFlag(flag.getRegionGroupFlag()) != null){
						if(Messenger.getText("GUI.ValueNames." + pregion.getFlag(flag).toString()) != null){
							value = ChatColor.YELLOW  + Messenger.getText("GUI.ValueNames." + pregion.getFlag(flag).toString()) + " [ " + Messenger.getText("GUI.ValueNames." + pregion.getFlag(flag.getRegionGroupFlag())) + " ]";
						} else{
							// Without a ValueNames entry for the value, both value and group are
							// shown as their raw toString text.
							value = ChatColor.YELLOW + pregion.getFlag(flag).toString() + " [ " + pregion.getFlag(flag.getRegionGroupFlag()) + " ]";
						}					
					}  else{
						if(Messenger.getText("GUI.ValueNames." + pregion.getFlag(flag).toString()) != null){
							value = ChatColor.YELLOW +  Messenger.getText("GUI.ValueNames." + pregion.getFlag(flag).toString());
						} else{

							value = ChatColor.YELLOW +  pregion.getFlag(flag).toString();
						}					
					}
				}				
			}
		}			
		return value;		
	}
	
	/**
	 * Handles a click on a flag in the flags menu. With groupEdit the flag's group is moved on
	 * through getNextGroup, starting at ALL when none is set. Otherwise state and boolean flags
	 * toggle, game-mode and weather flags step through fixed cycles, and flags that need typed
	 * input close the GUI, store the flag in RegionEditing, set a WAITING_INPUT state and return
	 * without saving. Direct changes are saved, and the flags menu is rebuilt and reopened on the
	 * main thread at the player's stored page.
	 */
	@SuppressWarnings("unchecked")
	public static void editFlag(Player player, String world, String region, String flag, boolean groupEdit){		
		if(Bukkit.getWorld(world) != null){
			RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
			if(rm.hasRegion(region)){
				ProtectedRegion pregion = rm.getRegion(region);
				Flag<?> thisFlag = getFlag(flag);
				Object value = pregion.getFlag(thisFlag);
				Object groupValue = pregion.getFlag(thisFlag.getRegionGroupFlag());
				if(groupEdit){
					if(groupValue != null){
						pregion.setFlag(thisFlag.getRegionGroupFlag(), RegionGroup.valueOf(getNextGroup(groupValue.toString())));
					} else{
						pregion.setFlag(thisFlag.getRegionGroupFlag(), RegionGroup.ALL);
					}
				} else{					
					// A state flag goes unset -> ALLOW -> DENY -> ALLOW; clicking never brings it
					// back to unset, which resetFlag does.
					if(thisFlag instanceof StateFlag){
						if(value == null){
							pregion.setFlag((StateFlag) thisFlag, StateFlag.State.ALLOW);
						} else{
							if(value.toString().equalsIgnoreCase("ALLOW")){
								pregion.setFlag((StateFlag) thisFlag, StateFlag.State.DENY);
							} else{
								if(value.toString().equalsIgnoreCase("DENY")){
									pregion.setFlag((StateFlag) thisFlag, StateFlag.State.ALLOW);
								}
							}
						}
					} else{
						// A boolean flag goes unset -> true, then flips between false and true on
						// each click.
						if(thisFlag instanceof BooleanFlag){
							if(value == null){
								pregion.setFlag((BooleanFlag) thisFlag, true);
							} else{
								if((boolean) value){
									pregion.setFlag((BooleanFlag) thisFlag, false);
								} else{
									pregion.setFlag((BooleanFlag) thisFlag, true);
								}
							}
						} else{
							// Typed-input flags: the flag is stored in RegionEditing, the GUI
							// closed under CLOSING_GUI, and the player left in the
							// WAITING_INPUT_FLAG state matching the flag's type, with a prompt
							// naming the flag.
							if(thisFlag instanceof StringFlag){
								RegionEditing.setFlag(player, thisFlag);
								PlayerStates.setState(player, State.CLOSING_GUI);
								player.closeInventory();
								PlayerStates.setState(player, State.WAITING_INPUT_FLAG_STRING_VALUE);								
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>", flag));
								return;
							} else{
								if(thisFlag instanceof IntegerFlag){
									RegionEditing.setFlag(player, thisFlag);
									PlayerStates.setState(player, State.CLOSING_GUI);
									player.closeInventory();
									PlayerStates.setState(player, State.WAITING_INPUT_FLAG_INTEGER_VALUE);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeIntegerValue")).replaceAll("<flagName>", flag));
									return;
								} else{
									if(thisFlag instanceof DoubleFlag){
										RegionEditing.setFlag(player, thisFlag);
										PlayerStates.setState(player, State.CLOSING_GUI);
										player.closeInventory();
										PlayerStates.setState(player, State.WAITING_INPUT_FLAG_DOUBLE_VALUE);
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeDoubleValue")).replaceAll("<flagName>", flag));
										return;						
									} else{
										if(thisFlag instanceof LocationFlag){
											RegionEditing.setFlag(player, thisFlag);
											PlayerStates.setState(player, State.CLOSING_GUI);
											player.closeInventory();
											PlayerStates.setState(player, State.WAITING_INPUT_FLAG_LOCATION_VALUE);
											player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeLocationValue")).replaceAll("<flagName>", flag));
											return;
										} else{
											// allowed-cmds and blocked-cmds wait for a command
											// string and deny-spawn for an entity type; all of
											// them get the TypeSetValue prompt.
											if(thisFlag instanceof SetFlag){
												RegionEditing.setFlag(player, thisFlag);
												PlayerStates.setState(player, State.CLOSING_GUI);
												player.closeInventory();
												if(thisFlag.getName().equalsIgnoreCase("allowed-cmds") || thisFlag.getName().equalsIgnoreCase("blocked-cmds")){						
													PlayerStates.setState(player, State.WAITING_INPUT_FLAG_SET_STRING_VALUE);
												} else{
													if(thisFlag.getName().equalsIgnoreCase("deny-spawn")){						
														PlayerStates.setState(player, State.WAITING_INPUT_FLAG_SET_ENTITYTYPE_VALUE);
													}
												}
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeSetValue")).replaceAll("<flagName>", flag));
												return;
											} else{
												// Game mode cycles unset -> SURVIVAL -> CREATIVE ->
												// SPECTATOR -> ADVENTURE -> SURVIVAL, comparing the
												// current value's text without case.
												if(thisFlag instanceof GameModeTypeFlag || thisFlag.getName().equalsIgnoreCase("game-mode")){
													if(value == null){
														pregion.setFlag((RegistryFlag) thisFlag, GameModes.SURVIVAL);
													} else{
														if(value.toString().equalsIgnoreCase("SURVIVAL")){
															pregion.setFlag((RegistryFlag) thisFlag, GameModes.CREATIVE);
														} else{
															if(value.toString().equalsIgnoreCase("CREATIVE")){
																pregion.setFlag((RegistryFlag) thisFlag, GameModes.SPECTATOR);
															} else{
																if(value.toString().equalsIgnoreCase("SPECTATOR")){
																	pregion.setFlag((RegistryFlag) thisFlag, GameModes.ADVENTURE);
																} else{
																	if(value.toString().equalsIgnoreCase("ADVENTURE")){
																		pregion.setFlag((RegistryFlag) thisFlag, GameModes.SURVIVAL);
																	}
																}
															}
														}
													}
												} else{
													// Weather cycles unset -> CLEAR -> RAIN ->
													// THUNDER_STORM -> CLEAR, by the same text
													// comparison.
													if(thisFlag instanceof WeatherTypeFlag || thisFlag.getName().equalsIgnoreCase("weather-lock")){
														if(value == null){
															pregion.setFlag((RegistryFlag) thisFlag, WeatherTypes.CLEAR);
														} else{
															if(value.toString().equalsIgnoreCase("CLEAR")){
																pregion.setFlag((RegistryFlag) thisFlag, WeatherTypes.RAIN);
															} else{
																if(value.toString().equalsIgnoreCase("RAIN")){
																	pregion.setFlag((RegistryFlag) thisFlag, WeatherTypes.THUNDER_STORM);
																} else{
																	if(value.toString().equalsIgnoreCase("THUNDER_STORM")){
																		pregion.setFlag((RegistryFlag) thisFlag, WeatherTypes.CLEAR);
																	}
																}
															}
														}
													} else{
														if(thisFlag instanceof EnumFlag){
															RegionEditing.setFlag(player, thisFlag);
															PlayerStates.setState(player, State.CLOSING_GUI);
															player.closeInventory();
															if(thisFlag.getName().equalsIgnoreCase("weather-lock")){						
																PlayerStates.setState(player, State.WAITING_INPUT_FLAG_WEATHER_VALUE);
															}														
															player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.TypeStringValue")).replaceAll("<flagName>", flag));
															return;
														} 
													}
												}
											}
										}
									}
								}
							}
						}
					}					
				}
				// Reached only by direct changes; every branch that waits for typed input has
				// already returned.
				saveData(rm);
				Inventories.regionFlagsInv.prepareInventories(player);
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionFlagsInv.sendInventory(player, RegionEditing.getFlagsPage(player)));
			}
		}				
	}
	
	/**
	 * Unsets the named flag, so getFlagValue shows the DEFAULT label again, then saves and reopens
	 * the flags menu at the stored page.
	 */
	public static void resetFlag(Player player, String world, String region, String flag){		
		if(Bukkit.getWorld(world) != null){
			RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
			if(rm.hasRegion(region)){
				ProtectedRegion pregion = rm.getRegion(region);
				pregion.setFlag(getFlag(flag), null);
				saveData(rm);
				Inventories.regionFlagsInv.prepareInventories(player);
				Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionFlagsInv.sendInventory(player, RegionEditing.getFlagsPage(player)));
			}
		}
	}
	
	/**
	 * Stores a typed value collected from player input. flagType, matched case-insensitively,
	 * picks the cast from String, Integer, Double, Location, StringSet, EntityTypeSet, GameMode
	 * and Weather; for any other text nothing changes but the manager is still saved. Nothing
	 * happens when the world is not loaded or the region is missing.
	 */
	public static void setFlag(Player player, String world, String region, Flag<?> flag, String flagType, Object value){
		if(Bukkit.getWorld(world) != null){
			RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
			if(rm.hasRegion(region)){
				ProtectedRegion pregion = rm.getRegion(region);
				if(flagType.equalsIgnoreCase("String")){
					pregion.setFlag((StringFlag) flag, (String) value);
				} else{
					if(flagType.equalsIgnoreCase("Integer")){
						pregion.setFlag((IntegerFlag) flag, (int) value);
					} else{
						if(flagType.equalsIgnoreCase("Double")){
							pregion.setFlag((DoubleFlag) flag, (double) value);
						} else{
							if(flagType.equalsIgnoreCase("Location")){
								pregion.setFlag((LocationFlag) flag, (Location) value);
							} else{
								if(flagType.equalsIgnoreCase("StringSet")){									
									// The current set is read, value added and the set written
									// back, so calls accumulate entries instead of replacing them;
									// for example {"/spawn"} plus "/home" gives {"/spawn",
									// "/home"}. An unset flag starts from an empty HashSet.
									Set<String> set = pregion.getFlag((SetFlag<String>) flag);
									if(set == null){
										set = new HashSet<>();
									}
									set.add((String)value);
									pregion.setFlag((SetFlag<String>) flag, set);
								} else {
									if(flagType.equalsIgnoreCase("EntityTypeSet")){
										Set<EntityType> set = pregion.getFlag((SetFlag<EntityType>) flag);																		
										if(set == null){
											set = new HashSet<>();
										}
										set.add((EntityType)value);
										pregion.setFlag((SetFlag<EntityType>) flag, set);
									} else {
										if(flagType.equalsIgnoreCase("GameMode")){
											pregion.setFlag((GameModeTypeFlag) flag, (com.sk89q.worldedit.world.gamemode.GameMode) value);
										} else{
											if(flagType.equalsIgnoreCase("Weather")){
												pregion.setFlag((EnumFlag<WeatherType>) flag, (WeatherType) value);
											}
										}
									}
								}	
							}	
						}
					}
				}
				saveData(rm);
			}
		}
	}
	
	/**
	 * Uses the manager of the player's current world, whichever world the region belongs to, and
	 * WorldGuard's overlapsUnownedRegion for the wrapped player.
	 */
	public static boolean isRegionCollidingUnowned(ProtectedRegion region, Player player){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(player.getWorld()));
		LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);		
		if(rm.overlapsUnownedRegion(region, localPlayer)){
			return true;
		} else{
			return false;
		}
	}
	
	/**
	 * Writes the manager's regions to storage; a StorageException is only reported through
	 * Messenger.sendWarning, and callers go on as though the save had worked.
	 */
	public static void saveData(RegionManager manager){
		try {
			manager.save();
		} catch (StorageException e) {
			Messenger.sendWarning("Could not save the regions: " + e.getMessage());
		}
	}	
	
	/**
	 * The regions of the manager whose parent is the given region.
	 */
	private static List<ProtectedRegion> getChildren(RegionManager rm, ProtectedRegion parent){
		List<ProtectedRegion> children = new ArrayList<>();
		for(ProtectedRegion region : rm.getRegions().values()){
			// Compares by identity, so it has to run while the children still point at the parent
			// object, before that parent is removed.
			if(region.getParent() == parent){
				children.add(region);
			}
		}
		return children;
	}
	
	/**
	 * Gives each of the regions the parent, as after the removal of their old one.
	 */
	private static void setParent(List<ProtectedRegion> children, ProtectedRegion parent){
		for(ProtectedRegion child : children){
			try {
				// A circular inheritance only prints the stack trace; that child is skipped and
				// the loop moves on to the next.
				child.setParent(parent);
			} catch (ProtectedRegion.CircularInheritanceException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hands regionFrom's flag map to regionTo through setFlags, both regions looked up in the
	 * given world. On either path the GUI is closed, the state set to IDLE and the player's
	 * editing region and world cleared.
	 */
	public static void copyFlags(Player player, String regionTo, String world, String regionFrom){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));		
		if(rm.hasRegion(regionTo) && rm.hasRegion(regionFrom)){			
			ProtectedRegion toRegion = rm.getRegion(regionTo);
			ProtectedRegion fromRegion = rm.getRegion(regionFrom);
			Map<Flag<?>, Object> flags = fromRegion.getFlags();
			toRegion.setFlags(flags);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',Messenger.getText("General.RegionFlagsCopied")).replaceAll("<regionTo>", regionTo).replaceAll("<regionFrom>", regionFrom));
			saveData(rm);
		} else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
		}
		PlayerStates.setState(player, State.CLOSING_GUI);
		player.closeInventory();
		PlayerStates.setState(player, State.IDLE);
		RegionEditing.deleteRegion(player);
		RegionEditing.deleteWorld(player);
	}
	
	/**
	 * Sets parentRegion as the parent of region in the player's editing world. A parent that would
	 * create a loop makes WorldGuard throw, which prints the stack trace and sends no message. The
	 * save runs whenever the child exists, and the GUI state and editing entries are reset on
	 * every path.
	 */
	public static void setParentRegion(Player player, String region, String parentRegion){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(RegionEditing.getWorld(player))));
		if(rm.hasRegion(region)){
			ProtectedRegion childRegion = rm.getRegion(region);
			if(rm.hasRegion(parentRegion)){
				try {
					childRegion.setParent(rm.getRegion(parentRegion));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionParentSet")).replaceAll("<region>",parentRegion).replaceAll("<childregion>", region));
				} catch (ProtectedRegion.CircularInheritanceException e) {				
					e.printStackTrace();
				}
			} else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
			}
			saveData(rm);			
		} else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.Aborted")));
		}
		PlayerStates.setState(player, State.CLOSING_GUI);
		player.closeInventory();
		PlayerStates.setState(player, State.IDLE);
		RegionEditing.deleteRegion(player);
		RegionEditing.deleteWorld(player);
	}
	
	/**
	 * True when the player is among the region's owners by name entry or by UUID entry; false when
	 * the region does not exist.
	 */
	public static boolean isRegionOwner(Player player, String regionName, String world){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(world)));
		if(rm.hasRegion(regionName)){
			ProtectedRegion region = rm.getRegion(regionName);
			if(region.getOwners().contains(player.getName()) || region.getOwners().contains(player.getUniqueId())){
				return true;
			} else{
				return false;
			}
		} else{
			return false;
		}
	}
	
	/**
	 * Renames the edited region by copying it into a new cuboid with the new id over the old
	 * minimum and maximum points, so a non-cuboid region becomes the cuboid of its bounding box.
	 * Afterwards the options menu reopens on the main thread.
	 */
	public static void renameRegion(Player player, String name){
		RegionManager rm = wg.getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld(RegionEditing.getWorld(player))));
		if(rm.hasRegion(RegionEditing.getRegion(player))){
			ProtectedRegion region = rm.getRegion(RegionEditing.getRegion(player));
			
			ProtectedRegion newRegion = new ProtectedCuboidRegion(name, region.getMinimumPoint(),region.getMaximumPoint());						
			newRegion.copyFrom(region);
			// The new id is added before the old one is removed. The old object is still used
			// afterwards for its id in the message. Its children get the new region as parent.
			List<ProtectedRegion> children = getChildren(rm, region);
			rm.addRegion(newRegion);
			rm.removeRegion(region.getId(), RemovalStrategy.UNSET_PARENT_IN_CHILDREN);
			setParent(children, newRegion);
			saveData(rm);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionRenamed")).replaceAll("<oldName>", region.getId()).replaceAll("<newName>", newRegion.getId()));
			// The options menu that reopens edits the region under its new name.
			RegionEditing.setRegion(player, name);
			Bukkit.getScheduler().runTask(WG_GUI.getInstance(), () -> Inventories.regionOptionsInv.sendInventory(player));
		} else{
			// Missing region: the state goes to IDLE and no menu is reopened.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',WG_GUI.getPrefix() + Messenger.getText("General.RegionDoesntExist")));
			PlayerStates.setState(player, State.IDLE);
		}
	}
}
