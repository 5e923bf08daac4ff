// Stand-in for WorldEdit (stubs/): only the members this plugin and its console host use.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
	// Keys compare by the wrapped server player object, so each server's players get their own sessions.
	private final Map<SessionOwner, LocalSession> sessions = new HashMap<>();

	public synchronized LocalSession get(SessionOwner owner) {
		return sessions.computeIfAbsent(owner, o -> new LocalSession());
	}
}
