/*
 * Drives the plugin's menus through ServerTest's console host and checks both the printed menu
 * text and the WorldGuard state read back afterwards. Each step is one console line: a slash
 * command, "click N" on a menu slot (with "right" for a right click), a typed answer to a prompt,
 * "q" to abort, or "perm <node> <true|false>" to toggle a permission node. Menu output lists each
 * slot as slot, material and quoted name, such as 44: STONE "T45", and the string checks match
 * against that. Every test runs on a fresh server folder, so regions and template files made in
 * one test do not carry into another.
 */
package com.calrorel.wg_gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorel.wg_gui.inventories.Inventories;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: name patterns, flag cycles, template reading, paging, flag groups,
 * overlap and aborting a step.
 */
class RulesTest extends ServerTest {

	@Test
	void regionAndPlayerNamePatterns() {
		run("/wggui", "click 0");
		// Each of these fourteen punctuation marks is refused at the region-name prompt. The
		// accepted "my home-1.x" below shows that spaces, hyphens, dots and digits pass.
		for(String bad : new String[] {"a,b", "a;b", "a\\b", "a!b", "a@b", "a#b", "a$b", "a%b", "a^b", "a&b", "a*b", "a(b", "a)b", "a+b"}) {
			assertTrue(run(bad).contains("That name holds a character that is not allowed."), bad);
		}
		assertTrue(run("my home-1.x").contains("Select the area with WorldEdit"));
		run("q", "click 8");
		createHomeAndOpenOptions();
		run("click 4", "click 0");
		// Player names follow a stricter rule. Hyphen, dot, slash and "!" are refused, while an
		// underscore and a digit pass, as "Alex_2" shows.
		for(String bad : new String[] {"a-b", "a.b", "a/b", "a b!"}) {
			assertTrue(run(bad).contains("That is not a valid player name."), bad);
		}
		assertTrue(run("Alex_2").contains("Alex_2 is now an owner of home."));
	}

	@Test
	void flagClicksCycleValuesAndGroups() {
		createHomeAndOpenOptions();
		run("click 0");
		// The first left click on an unset flag sets the first value of its cycle. Build then goes
		// to DENY and wraps back to ALLOW.
		assertCycle("build", 2, StateFlag.State.ALLOW, StateFlag.State.DENY, StateFlag.State.ALLOW);
		assertCycle("notify-enter", 12, true, false, true);
		// Game modes cycle survival, creative, spectator, adventure and then wrap to survival.
		assertCycle("game-mode", 6, "survival", "creative", "spectator", "adventure", "survival");
		assertCycle("weather-lock", 18, "clear", "rain", "thunder_storm", "clear");
		// A right click on the same slot cycles build's "-group" companion flag instead of its
		// value, starting at ALL, then NONE, then MEMBERS.
		for(RegionGroup expected : new RegionGroup[] {RegionGroup.ALL, RegionGroup.NONE, RegionGroup.MEMBERS}) {
			run("click 2 right");
			assertEquals(expected, group("home", "build"));
		}
	}

	/**
	 * Clicks the slot once for each expected value and reads the flag after each click. String
	 * expectations are compared with the value's string form because game-mode and weather-lock
	 * hold GameMode and WeatherType objects rather than strings.
	 */
	void assertCycle(String flag, int slot, Object... values) {
		for(Object expected : values) {
			run("click " + slot);
			Object value = flag("home", flag);
			assertEquals(expected, expected instanceof String ? String.valueOf(value) : value, flag);
		}
	}

	@Test
	void templatesReadEveryFlagType() {
		// Each template flag maps to a two-item list: the value in its flag's own type, then the
		// group name, or null when the template gives none.
		Map<Flag<?>, List<Object>> protectedFlags = Inventories.regionTemplates.getTemplate("Protected").getFlags();
		assertEquals(Arrays.asList(StateFlag.State.DENY, "non_members"), protectedFlags.get(WGUtils.getFlag("build")));
		assertEquals(Arrays.asList("&eWelcome!", null), protectedFlags.get(WGUtils.getFlag("greeting")));
		assertEquals(Arrays.asList(Set.of(EntityType.ZOMBIE, EntityType.CREEPER), null), protectedFlags.get(WGUtils.getFlag("deny-spawn")));
		Map<Flag<?>, List<Object>> arena = Inventories.regionTemplates.getTemplate("arena").getFlags();
		assertEquals(Arrays.asList(StateFlag.State.ALLOW, "all"), arena.get(WGUtils.getFlag("pvp")));
		assertEquals(Arrays.asList(2, null), arena.get(WGUtils.getFlag("heal-amount")));
		assertEquals(Arrays.asList(20.0, null), arena.get(WGUtils.getFlag("heal-max-health")));
		assertEquals(Arrays.asList(true, null), arena.get(WGUtils.getFlag("notify-enter")));
		assertEquals(Arrays.asList(Set.of("/home", "/spawn"), null), arena.get(WGUtils.getFlag("blocked-cmds")));
		assertEquals("clear", arena.get(WGUtils.getFlag("weather-lock")).get(0).toString());
		// The location keeps the template's fractional coordinates, here x 0.5 and y 65.0.
		Location spawn = (Location) arena.get(WGUtils.getFlag("spawn")).get(0);
		assertEquals(0.5, spawn.getX());
		assertEquals(65.0, spawn.getY());
		assertTrue(Inventories.regionTemplates.getTemplate("Empty").getFlags().isEmpty());
	}

	@Test
	void templateMenuPagesAfterFortyFiveTemplates() throws Exception {
		StringBuilder yml = new StringBuilder("Templates:\n");
		for(int i = 1; i <= 46; i++) {
			// The last one has no icon.
			yml.append("  t").append(i).append(":\n    DisplayName: 'T").append(i).append("'\n").append(i < 46 ? "    Icon: STONE\n" : "").append("    Flags:\n      pvp:\n        value: deny\n");
		}
		// Replaces the templates file after the server has started. The menu checks below show
		// that the replaced list is the one offered.
		Files.writeString(new File(folder, "plugins/WG_GUI/region_templates.yml").toPath(), yml);
		run("/wggui", "click 4");
		String out = create("home", 0);
		// Forty-six templates overflow the first page. Slots 0 to 44 hold T1 to T45, slot 53 links
		// to page 2, and slot 45 stays empty because there is no earlier page.
		assertTrue(out.contains("44: STONE \"T45\"") && out.contains("53: PLAYER_HEAD \"Next page\" | 2"), out);
		assertFalse(out.contains("45: PLAYER_HEAD"), out);
		out = run("click 53");
		assertTrue(out.contains("== MENU: Select a template"), out);
		// T46 has no Icon key, so it is drawn as WHITE_WOOL. Page 2 offers only "Previous page" at
		// slot 45.
		assertTrue(out.contains("0: WHITE_WOOL \"T46\"") && out.contains("45: PLAYER_HEAD \"Previous page\" | 1"), out);
		assertFalse(out.contains("53: PLAYER_HEAD"), out);
		// Choosing a template applies its flags to the region just created, which here sets pvp to
		// deny.
		out = run("click 0");
		assertTrue(out.contains("Region edited."), out);
		assertEquals(StateFlag.State.DENY, flag("home", "pvp"));
	}

	@Test
	void flagsMenuShowsTheFirstPermittedGroupWithoutDefault() {
		createHomeAndOpenOptions();
		// With wggui.flags.default revoked, the flags menu opens on the next permitted group,
		// whose first slots are build and use.
		String out = run("perm wggui.flags.default false", "click 0");
		assertTrue(out.contains("0: WHITE_BANNER \"build\"") && out.contains("3: WHITE_BANNER \"use\""), out);
		assertFalse(out.contains("greeting"), out);
		// The menu is left and reopened so the group is chosen again under the new permissions.
		// With basic revoked as well, farewell and notify-leave come first.
		run("click 49", "perm wggui.flags.basic false");
		openOptions(0);
		out = run("click 0");
		assertTrue(out.contains("0: WHITE_BANNER \"farewell\"") && out.contains("3: WHITE_BANNER \"notify-leave\""), out);
		assertFalse(out.contains("\"build\""), out);
	}

	@Test
	void overlapWithUnownedRegionNeedsBoundsPermission() {
		// zoo spans x 50 to 60 and has no owners, so the player owns none of it.
		manager().addRegion(new ProtectedCuboidRegion("zoo", BlockVector3.at(50, 0, 0), BlockVector3.at(60, 100, 10)));
		run("perm wggui.mod.bounds false");
		// near would span x 45 to 55 and meet zoo on x 50 to 55, so creation is refused while
		// wggui.mod.bounds is revoked.
		String out = create("near", 45);
		assertTrue(out.contains("The region overlaps a region you do not own."), out);
		assertNull(region("near"));
		// The flow stays on the selection step after the refusal, so a new selection at x 20 to 30
		// followed by "create" succeeds without starting over.
		out = run("//pos1 20 60 0", "//pos2 30 70 10", "create");
		assertTrue(out.contains("Region near created."), out);
		run("click 49");
		openOptions(0);
		// Slot 6 starts a bounds edit. Stretching near to x 55 overlaps zoo again, so the region
		// keeps its old maximum.
		out = run("click 6", "//pos1 20 60 0", "//pos2 55 70 10", "edit");
		assertTrue(out.contains("The region overlaps a region you do not own."), out);
		assertEquals(BlockVector3.at(30, 70, 10), region("near").getMaximumPoint());
		// Granting wggui.mod.bounds lets the same overlapping edit through.
		out = run("perm wggui.mod.bounds true", "edit");
		assertTrue(out.contains("Region edited."), out);
		assertEquals(BlockVector3.at(55, 70, 10), region("near").getMaximumPoint());
	}

	@Test
	void abortReturnsToTheMenuOfTheStep() {
		createHomeAndOpenOptions();
		// "q" at a typed step returns to the menu that started it: the options menu here and the
		// flags menu below. The region is left in place.
		String out = run("click 13", "q");
		assertTrue(out.contains("Aborted.") && out.contains("== MENU: Region options"), out);
		out = run("click 0", "click 7", "q");
		assertTrue(out.contains("Aborted.") && out.contains("== MENU: Region flags"), out);
		assertNotNull(region("home"));
	}
}
