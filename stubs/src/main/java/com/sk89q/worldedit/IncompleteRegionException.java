// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
	public IncompleteRegionException() {
		super("Make a region selection first.");
	}
}
