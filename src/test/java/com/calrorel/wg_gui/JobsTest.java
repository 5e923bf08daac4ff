/*
 * Drives the plugin end to end on a running server. Each test sends player commands, chat lines
 * and menu clicks through run and checks the returned text, the resulting WorldGuard regions,
 * flags, owners and members, and the events fired. The clicked slots follow the handlers' layouts:
 * 49 closes a paged list, 45 and 53 turn pages, and 8 closes the main menu. Several tests chain on
 * menus left open by earlier steps, so the order of run arguments matters.
 */
package com.calrorel.wg_gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorel.wg_gui.events.RegionCreateEvent;
import com.calrorel.wg_gui.events.RegionDeleteEvent;
import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.permissions.Permissions_Default;
import com.calrorel.wg_gui.permissions.Permissions_Vault;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/**
 * One test a job of the plugin, run as a player uses it.
 */
class JobsTest extends ServerTest {

	/**
	 * Permission nodes expected to be registered on enable and removed again on disable.
	 */
	static final String[] NODES = {"wggui.user", "wggui.flags.default", "wggui.mod.remove", "wggui.mod.reload", "wggui.mod.bounds"};

	/**
	 * Records region names from create and delete events; once cancelCreate is set, it cancels
	 * each later create event.
	 */
	public static class Recorder implements Listener {
		List<String> created = new ArrayList<>();
		List<String> deleted = new ArrayList<>();
		boolean cancelCreate;

		@EventHandler
		public void onCreate(RegionCreateEvent event) {
			created.add(event.getRegionName());
			event.setCancelled(cancelCreate);
		}

		@EventHandler
		public void onDelete(RegionDeleteEvent event) {
			deleted.add(event.getRegionName());
		}
	}

	/**
	 * Registering under the plugin lets the recorder see the plugin's events; call it before the
	 * action whose events are to be caught.
	 */
	Recorder record() {
		Recorder recorder = new Recorder();
		Bukkit.getPluginManager().registerEvents(recorder, host.plugin());
		return recorder;
	}

	@Test
	void enableWritesFilesDisableClosesMenus() {
		for(String file : new String[] {"config.yml", "lang.yml", "region_templates.yml", "flag_descriptions.yml", "flag_groups.yml"}) {
			assertTrue(new File(folder, "plugins/WG_GUI/" + file).isFile(), file);
		}
		for(String node : NODES) assertNotNull(Bukkit.getPluginManager().getPermission(node), node);
		run("/wggui");
		String out = run("stop");
		assertTrue(out.contains("[Steve] [WG-GUI] The region menu was closed because the plugin is disabling."), out);
		assertTrue(out.contains("== MENU CLOSED"), out);
		for(String node : NODES) assertNull(Bukkit.getPluginManager().getPermission(node), node);
	}

	@Test
	void wgguiOpensTheMainMenu() {
		String out = run("/wggui");
		assertTrue(out.contains("== MENU: Regions"), out);
		for(String slot : new String[] {"0: DIAMOND_AXE", "2: WOODEN_SHOVEL", "4: WRITABLE_BOOK", "6: COMPASS", "8: REDSTONE_BLOCK"}) {
			assertTrue(out.contains(slot), slot);
		}
		// The console is refused because the command needs a player.
		assertTrue(run("console wggui").contains("[console] [WG-GUI] Only players can use this command."));
		// Slot 8 first closes the open main menu; without operator rights the reload book in slot
		// 4 is not offered.
		out = run("click 8", "deop", "/wggui");
		assertFalse(out.contains("4: WRITABLE_BOOK"), out);
		// Denying wggui.user.gui blocks the menu entirely.
		out = run("click 8", "perm wggui.user.gui false", "/wggui");
		assertTrue(out.contains("You do not have permission to do that."), out);
		assertFalse(out.contains("== MENU: Regions"), out);
	}

	@Test
	void createRegion() {
		Recorder recorder = record();
		// The asserts expect create("home", 0) to make a cuboid from (0, 60, 0) to (10, 70, 10),
		// owned by the player's UUID, and then to show the template menu.
		String out = create("home", 0);
		assertTrue(out.contains("Region home created."), out);
		assertTrue(out.contains("== MENU: Select a template"), out);
		assertEquals(BlockVector3.at(0, 60, 0), region("home").getMinimumPoint());
		assertEquals(BlockVector3.at(10, 70, 10), region("home").getMaximumPoint());
		assertTrue(region("home").getOwners().contains(host.player().getUniqueId()));
		assertEquals(List.of("home"), recorder.created);
		// From here the recorder cancels, so barn must end with Aborted and no region; click 49
		// first closes the open template menu.
		recorder.cancelCreate = true;
		run("click 49");
		out = create("barn", 20);
		assertTrue(out.contains("Aborted.") && !out.contains("Region barn created."), out);
		assertNull(region("barn"));
	}

	@Test
	void findRegion() {
		create("home", 0);
		create("barn", 20);
		// zoo is added straight to the manager with no owner, so it shows in the full list but not
		// in the player's own list.
		manager().addRegion(new ProtectedCuboidRegion("zoo", BlockVector3.at(50, 0, 50), BlockVector3.at(60, 10, 60)));
		String out = run("click 49", "/wggui", "click 2");
		assertTrue(out.contains("0: GRASS_BLOCK \"world\"") && out.contains("1: GRASS_BLOCK \"world_nether\""), out);
		out = run("click 0");
		// Region signs are listed in name order: barn, home, zoo.
		assertTrue(out.contains("0: OAK_SIGN \"barn\"") && out.contains("1: OAK_SIGN \"home\"") && out.contains("2: OAK_SIGN \"zoo\""), out);
		out = run("click 47");
		assertTrue(out.contains("47: LEVER \"Change region visibility\" | Showing: your regions"), out);
		assertFalse(out.contains("zoo"), out);
		// With zoo hidden, slot 1 is still home.
		out = run("click 1");
		assertTrue(out.contains("== MENU: Region options"), out);
		assertEquals("home", RegionEditing.getRegion(host.player()));
	}

	@Test
	void editFlags() {
		createHomeAndOpenOptions();
		String out = run("click 0");
		assertTrue(out.contains("== MENU: Region flags"), out);
		// Each flag item shows the value line, the current value or Default, and the flag's
		// description.
		assertTrue(out.contains("2: WHITE_BANNER \"build\" | Value: | Default | Whether blocks can be placed and broken"), out);
		// A left click on an unset state flag sets it to ALLOW; the right click that follows sets
		// its group, ALL here.
		out = run("click 2");
		assertEquals(StateFlag.State.ALLOW, flag("home", "build"));
		assertTrue(out.contains("2: WHITE_BANNER \"build\" | Value: | Allow"), out);
		run("click 2 right");
		assertEquals(RegionGroup.ALL, group("home", "build"));
		// Slot 8 is heal-amount, a numeric flag, so the menu closes and a whole number is asked
		// for in chat.
		out = run("click 8");
		assertTrue(out.contains("Type a whole number for heal-amount") && out.contains("== MENU CLOSED"), out);
		// A non-number gets the prompt again; 7 is stored and the flags menu reopens.
		assertTrue(run("five").contains("Type a whole number for heal-amount"));
		out = run("7");
		assertEquals(7, flag("home", "heal-amount"));
		assertTrue(out.contains("== MENU: Region flags"), out);
		// A shift click unsets build, even after both its value and group were set.
		run("click 2 shift");
		assertNull(flag("home", "build"));
	}

	@Test
	void applyTemplate() {
		create("home", 0);
		region("home").setFlag((StateFlag) WGUtils.getFlag("use"), StateFlag.State.ALLOW);
		// create leaves the template menu open, so slot 0 applies the first template; the use flag
		// set beforehand must be gone, so a template replaces flags rather than merging.
		String out = run("click 0");
		assertTrue(out.contains("Region edited."), out);
		assertEquals(StateFlag.State.DENY, flag("home", "build"));
		assertEquals(RegionGroup.NON_MEMBERS, group("home", "build"));
		assertEquals(StateFlag.State.DENY, flag("home", "pvp"));
		assertEquals("&eWelcome!", flag("home", "greeting"));
		assertEquals(Set.of(EntityType.ZOMBIE, EntityType.CREEPER), flag("home", "deny-spawn"));
		assertNull(flag("home", "use"));
	}

	@Test
	void ownersAndMembers() {
		createHomeAndOpenOptions();
		String out = run("click 4");
		assertTrue(out.contains("== MENU: Owners and members"), out);
		// A typed owner is stored by name; the later member Steve is stored by UUID.
		out = run("click 0", "Alex");
		assertTrue(out.contains("Alex is now an owner of home.") && out.contains("== MENU: Region options"), out);
		assertTrue(region("home").getOwners().contains("Alex"));
		out = run("click 4", "click 1", "bad name!");
		assertTrue(out.contains("That is not a valid player name."), out);
		run("Steve");
		assertTrue(region("home").getMembers().contains(host.player().getUniqueId()));
		out = run("click 4", "click 3");
		// Heads may come in either order, so Alex's slot is read from the output.
		int alex = out.contains("0: PLAYER_HEAD \"Alex\"") ? 0 : 1;
		run("click " + alex);
		assertFalse(region("home").getOwners().contains("Alex"));
		// This chain goes back through main menu, worlds, world, home, owners and members, and
		// member removal; Steve's head carries his UUID as lore, so removal goes by UUID.
		out = run("click 49", "/wggui", "click 2", "click 0", "click 0", "click 4", "click 4");
		assertTrue(out.contains("0: PLAYER_HEAD \"Steve\" | " + host.player().getUniqueId()), out);
		out = run("click 0");
		assertTrue(out.contains("Steve is no longer a member of home."), out);
		assertEquals(0, region("home").getMembers().size());
	}

	@Test
	void redefineBounds() throws Exception {
		create("home", 0);
		// Applying the first template gives home the pvp DENY that must survive the redefinition.
		run("click 0");
		// shed is a child of home, to check that the parent link survives too.
		ProtectedCuboidRegion shed = new ProtectedCuboidRegion("shed", BlockVector3.at(2, 60, 2), BlockVector3.at(5, 65, 5));
		shed.setParent(region("home"));
		manager().addRegion(shed);
		openOptions(0);
		String out = run("click 6");
		assertTrue(out.contains("Select the area with WorldEdit"), out);
		// Typing edit after both corners are set confirms the selection; the corners change while
		// flags, owners and the child link stay.
		out = run("//pos1 -5 50 -5", "//pos2 20 80 20", "edit");
		assertTrue(out.contains("Region edited."), out);
		assertEquals(BlockVector3.at(-5, 50, -5), region("home").getMinimumPoint());
		assertEquals(BlockVector3.at(20, 80, 20), region("home").getMaximumPoint());
		assertEquals(StateFlag.State.DENY, flag("home", "pvp"));
		assertTrue(region("home").getOwners().contains(host.player().getUniqueId()));
		assertSame(region("home"), region("shed").getParent());
	}

	@Test
	void copyFlags() {
		create("home", 0);
		// Only home gets the template, so shop's pvp value can only come from copying.
		run("click 0");
		create("shop", 20);
		run("click 49");
		openOptions(1);
		String out = run("click 9");
		assertTrue(out.contains("== MENU: Select a region"), out);
		// Slot 0 is home, the source; shop, the region being edited, is the target.
		out = run("click 0");
		assertTrue(out.contains("Flags of home copied to shop."), out);
		assertEquals(StateFlag.State.DENY, flag("shop", "pvp"));
	}

	@Test
	void setParent() {
		create("home", 0);
		create("shop", 20);
		run("click 49");
		openOptions(1);
		// Slot 11 opens the region list for parent choice, and slot 0 picks home as shop's parent.
		String out = run("click 11", "click 0");
		assertTrue(out.contains("home is now the parent of shop."), out);
		assertEquals(region("home"), region("shop").getParent());
	}

	@Test
	void rename() throws Exception {
		createHomeAndOpenOptions();
		ProtectedCuboidRegion shed = new ProtectedCuboidRegion("shed", BlockVector3.at(2, 60, 2), BlockVector3.at(5, 65, 5));
		shed.setParent(region("home"));
		manager().addRegion(shed);
		// new! is refused for its character, and the step keeps waiting, so the next line is taken
		// as the name.
		String out = run("click 13", "new!");
		assertTrue(out.contains("That name holds a character that is not allowed."), out);
		out = run("house");
		// Renaming keeps owners, updates the edited region to house and moves the child's parent
		// link.
		assertTrue(out.contains("Region home renamed to house.") && out.contains("== MENU: Region options"), out);
		assertNull(region("home"));
		assertTrue(region("house").getOwners().contains(host.player().getUniqueId()));
		assertEquals("house", RegionEditing.getRegion(host.player()));
		assertSame(region("house"), region("shed").getParent());
	}

	@Test
	void remove() {
		Recorder recorder = record();
		createHomeAndOpenOptions();
		// Without the permission, slot 15 only gains the no-permission lore.
		String out = run("perm wggui.mod.remove false", "click 15");
		assertTrue(out.contains("15: LAVA_BUCKET \"Remove the region\" | You do not have permission to do that."), out);
		out = run("perm wggui.mod.remove true", "click 15");
		assertTrue(out.contains("Click again to confirm"), out);
		// Closing the options goes back to the region list, where slot 0 reopens home with the
		// plain item, so the confirmation is lost.
		out = run("close", "click 0");
		assertTrue(out.contains("15: LAVA_BUCKET \"Remove the region\"\n"), out);
		// After the reset, a first click only asks again and home survives; the second removes it
		// and fires a single delete event.
		run("click 15");
		assertNotNull(region("home"));
		out = run("click 15");
		assertTrue(out.contains("Region home removed."), out);
		assertNull(region("home"));
		assertEquals(List.of("home"), recorder.deleted);
	}

	@Test
	void reload() throws Exception {
		File lang = new File(folder, "plugins/WG_GUI/lang.yml");
		// The main menu title is changed on disk; slot 4 reloads and closes, and the next menu
		// shows the new title.
		Files.writeString(lang.toPath(), Files.readString(lang.toPath()).replace("&3&lRegions", "&3&lZones"));
		String out = run("/wggui", "click 4");
		assertTrue(out.contains("== MENU CLOSED"), out);
		assertTrue(run("/wggui").contains("== MENU: Zones"));
	}

	@Test
	void getGuiItem() {
		run("/wggui", "click 6");
		// The compass lands in the empty first hotbar slot with its colour-coded name.
		assertEquals(Material.COMPASS, host.player().getInventory().getItem(0).getType());
		assertEquals("§bRegion menu", host.player().getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void inputStepsAndNavigation() {
		// While a region name is awaited, /spawn is not reported as unknown and WorldEdit commands
		// still run; typing q aborts back to the main menu.
		String out = run("/wggui", "click 0", "/spawn");
		assertTrue(out.contains("Type the region name in chat") && !out.contains("Unknown command"), out);
		assertTrue(run("//pos1").contains("First position set"));
		out = run("q");
		assertTrue(out.contains("Aborted.") && out.contains("== MENU: Regions"), out);
		// Closing a submenu reopens its parent, and closing the main menu leaves the player IDLE.
		out = run("click 2", "close");
		assertTrue(out.contains("== MENU: Regions"), out);
		out = run("close");
		assertTrue(out.contains("== MENU CLOSED"), out);
		assertEquals(PlayerStates.State.IDLE, PlayerStates.getState(host.player()));
		create("home", 0);
		// From the template menu after create, the first close leads to region options and the
		// second to the region list; a third reaches the world list.
		out = run("close", "close");
		assertTrue(out.contains("== MENU: Region options") && out.contains("0: OAK_SIGN \"home\""), out);
		assertTrue(run("close").contains("== MENU: Select a world"));
		// Typing quit once a name is given aborts the creation and leaves nothing pending.
		run("click 49", "/wggui", "click 0", "barn", "quit");
		assertEquals(PlayerStates.State.IDLE, PlayerStates.getState(host.player()));
		assertNull(RegionsCreation.getRegion(host.player()));
		Inventories.mainInv.prepareInventory(host.player());
		// A menu opened directly, outside the plugin's flow, is expected not to stay open.
		host.player().openInventory(Inventories.mainInv.getInv().get(host.player()));
		assertNull(host.player().getOpenInventory());
	}

	@Test
	void vaultPermissions() {
		assertTrue(WG_GUI.getPermsManager().get() instanceof Permissions_Default);
		// Restarts with Vault and a permission provider select the Vault backend; the last
		// restart, with no provider registered, must fall back to the default backend.
		host.stop();
		host = new ConsoleServer(new File(folder, "vault"), true, true);
		assertTrue(WG_GUI.getPermsManager().get() instanceof Permissions_Vault);
		assertTrue(run("/wggui").contains("== MENU: Regions"));
		host.stop();
		host = new ConsoleServer(new File(folder, "noprovider"), true, false);
		assertTrue(WG_GUI.getPermsManager().get() instanceof Permissions_Default);
	}
}
