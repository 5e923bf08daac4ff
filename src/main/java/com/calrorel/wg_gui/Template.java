/*
 * Plain holder for one region template: a display name, a description, an icon, and a flag map
 * that is set after construction. getFlags returns null until setFlags is called, and afterwards
 * returns the very map that was passed in.
 */
package com.calrorel.wg_gui;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.List;
import java.util.Map;

public class Template {
	private String displayName;
	private String description;
	private String icon;
	private Map<Flag<?>, List<Object>> flags;
	
	public Template(String name, String desc, String ico){
		this.displayName = name;
		this.description = desc;
		this.icon = ico;
	}
	
	public void setFlags(Map<Flag<?>, List<Object>> input){
		this.flags = input;
	}
	
	public Map<Flag<?>, List<Object>> getFlags(){
		return flags;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public String getDescription(){
		return description;
	}
	
	public String getIcon(){
		return icon;
	}
}
