// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.math;

public final class BlockVector3 {
	private final int x;
	private final int y;
	private final int z;

	private BlockVector3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockVector3 at(int x, int y, int z) {
		return new BlockVector3(x, y, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockVector3 getMinimum(BlockVector3 v) {
		return at(Math.min(x, v.x), Math.min(y, v.y), Math.min(z, v.z));
	}

	public BlockVector3 getMaximum(BlockVector3 v) {
		return at(Math.max(x, v.x), Math.max(y, v.y), Math.max(z, v.z));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockVector3 v && v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
