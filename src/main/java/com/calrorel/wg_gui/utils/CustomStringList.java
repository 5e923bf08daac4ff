/*
 * A string ArrayList that can test membership while ignoring case; null entries are skipped, not
 * compared.
 */
package com.calrorel.wg_gui.utils;

import java.util.ArrayList;

public class CustomStringList extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	public boolean containsIgnoreCase(String text) {
		for(String entry : this) {
			if(entry != null && entry.equalsIgnoreCase(text)) return true;
		}
		return false;
	}
}
