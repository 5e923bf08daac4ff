// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.world.gamemode;

public class GameModes {
	public static final GameMode SURVIVAL = get("survival");
	public static final GameMode CREATIVE = get("creative");
	public static final GameMode ADVENTURE = get("adventure");
	public static final GameMode SPECTATOR = get("spectator");

	public static GameMode get(String id) {
		return GameMode.REGISTRY.get(id);
	}
}
