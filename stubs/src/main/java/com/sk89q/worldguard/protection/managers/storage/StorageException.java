// Stand-in for WorldGuard (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldguard.protection.managers.storage;

public class StorageException extends Exception {
	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
