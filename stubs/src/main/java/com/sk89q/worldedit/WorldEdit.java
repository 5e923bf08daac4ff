// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

public class WorldEdit {
	private static final WorldEdit INSTANCE = new WorldEdit();
	private final SessionManager sessionManager = new SessionManager();

	public static WorldEdit getInstance() {
		return INSTANCE;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}
}
