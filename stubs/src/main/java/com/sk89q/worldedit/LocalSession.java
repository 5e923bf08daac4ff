// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
	private World world;
	private BlockVector3 pos1;
	private BlockVector3 pos2;

	public Region getSelection(World world) throws IncompleteRegionException {
		if (pos1 == null || pos2 == null || !world.equals(this.world)) {
			throw new IncompleteRegionException();
		}
		return new CuboidRegion(world, pos1, pos2);
	}

	// [host] corner 1 or 2; a corner in another world clears the other corner.
	public void setPosition(int corner, World world, BlockVector3 pos) {
		if (!world.equals(this.world)) {
			pos1 = null;
			pos2 = null;
			this.world = world;
		}
		if (corner == 1) {
			pos1 = pos;
		} else {
			pos2 = pos;
		}
	}
}
