/*
 * Turns each entry under Templates in region_templates.yml into a Template with a display name,
 * description, icon and a map from WorldGuard flags to values. Each configured flag key is
 * matched, ignoring case, against every flag from WGUtils.getAllFlags. The value is then parsed
 * according to the matched flag's type. Each stored entry is a two-item list: the parsed value,
 * then the flag's group string.
 */
package com.calrorel.wg_gui;

import com.calrorel.wg_gui.utils.PluginUtils;
import com.calrorel.wg_gui.utils.WGUtils;
import com.sk89q.worldedit.world.weather.WeatherTypes;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.DoubleFlag;
import com.sk89q.worldguard.protection.flags.EnumFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.IntegerFlag;
import com.sk89q.worldguard.protection.flags.LocationFlag;
import com.sk89q.worldguard.protection.flags.SetFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StringFlag;
import com.sk89q.worldguard.protection.flags.WeatherTypeFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

/**
 * Built once in the constructor from region_templates.yml, so ConfigContainer.setupConfigs must
 * have run before it.
 */
public class RegionTemplates {

	/**
	 * Filled once during construction; getTemplates hands out this same list rather than a copy.
	 */
	private List<Template> templates = new ArrayList<Template>();
	
	public RegionTemplates(){
		prepareTemplates();
	}
	
	@SuppressWarnings("deprecation")
	private void prepareTemplates(){
		
		// Requires a Templates section in the file, because getConfigurationSection returns null
		// when the path is missing.
		Set<String> configTemplates = ConfigContainer.templates.getConfig().getConfigurationSection("Templates").getKeys(false);
		for(String configTemplate : configTemplates){
			// Only the display name passes through PluginUtils.getCleanString; the description and
			// icon are stored as read.
			Template template = new Template(
				PluginUtils.getCleanString(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".DisplayName")),
				ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Description"),
				ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Icon")
			);
			Map<Flag<?>, List<Object>> flags = new HashMap<>();

			// A template without a Flags section still gets an empty map, so getFlags is never
			// null for templates built here.
			if(ConfigContainer.templates.getConfig().getConfigurationSection("Templates." + configTemplate + ".Flags") == null){
				template.setFlags(flags);
				templates.add(template);

				continue;
			}

			Set<String> templateFlags = ConfigContainer.templates.getConfig().getConfigurationSection("Templates." + configTemplate + ".Flags").getKeys(false);
			for(String templateFlag : templateFlags){
				// Every WorldGuard flag is scanned for each configured key, so the cost is keys
				// times flags. A key that matches no flag name adds nothing.
				for(Flag<?> wgFlag : WGUtils.getAllFlags()){
					// Recreated for each flag, so a flag that does not match leaves no values
					// behind.
					List<Object> values = new ArrayList<Object>();
					//STRING, INTEGER, DOUBLE, STATE, WEATHER, GAMEMODE, SET, BOOL, LOC, ENTITY
					if(wgFlag.getName().equalsIgnoreCase(templateFlag)){
						if(wgFlag instanceof StringFlag){
							values.add(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value"));
						} else if(wgFlag instanceof IntegerFlag){
							values.add(ConfigContainer.templates.getConfig().getInt("Templates." + configTemplate + ".Flags." + templateFlag + ".value"));
						} else if(wgFlag instanceof DoubleFlag){
							values.add(ConfigContainer.templates.getConfig().getDouble("Templates." + configTemplate + ".Flags." + templateFlag + ".value"));
						} else if(wgFlag instanceof StateFlag){
							// State values such as allow are upper-cased to match the
							// StateFlag.State constants; a word with no matching constant makes
							// valueOf throw IllegalArgumentException.
							values.add(StateFlag.State.valueOf(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value").toUpperCase()));
						} else if(wgFlag instanceof BooleanFlag){							
							values.add(ConfigContainer.templates.getConfig().getBoolean("Templates." + configTemplate + ".Flags." + templateFlag + ".value"));
						} else if(wgFlag instanceof WeatherTypeFlag || wgFlag.getName().equalsIgnoreCase("weather-lock")){
							values.add(WeatherTypes.get(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value")));
						} else if(wgFlag instanceof EnumFlag){
							// Among enum flags, only game-mode and weather-lock produce a value;
							// any other enum flag leaves values empty and is skipped by the size
							// check below.
							if(wgFlag.getName().equalsIgnoreCase("game-mode")){
								values.add(GameMode.valueOf(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value").toUpperCase()));
							} else if(wgFlag.getName().equalsIgnoreCase("weather-lock")){
								values.add(WeatherType.valueOf(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value").toUpperCase()));
							}
						} else if(wgFlag instanceof SetFlag){
							// Only allowed-cmds, blocked-cmds and deny-spawn are parsed among set
							// flags. deny-spawn entries are upper-cased into EntityType names, for
							// example zombie becomes ZOMBIE.
							if(wgFlag.getName().equalsIgnoreCase("allowed-cmds") || wgFlag.getName().equalsIgnoreCase("blocked-cmds")){
								Set<String> setValues = new HashSet<String>();
								for(String value : ConfigContainer.templates.getConfig().getStringList("Templates." + configTemplate + ".Flags." + templateFlag + ".value")){
									setValues.add(value);
								}
								values.add(setValues);
							} else if(wgFlag.getName().equalsIgnoreCase("deny-spawn")){
								Set<EntityType> setValues = new HashSet<EntityType>();
								for(String value : ConfigContainer.templates.getConfig().getStringList("Templates." + configTemplate + ".Flags." + templateFlag + ".value")){
									setValues.add(EntityType.valueOf(value.toUpperCase()));
								}
								values.add(setValues);
							}
						} else if(wgFlag instanceof LocationFlag){
							
							// The location is read from the World, X, Y and Z subkeys.
							// Bukkit.getWorld gives null when no world with that name is loaded.
							World world = Bukkit.getWorld(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".value.World"));
							double x = ConfigContainer.templates.getConfig().getDouble("Templates." + configTemplate + ".Flags." + templateFlag + ".value.X");
							double y = ConfigContainer.templates.getConfig().getDouble("Templates." + configTemplate + ".Flags." + templateFlag + ".value.Y");
							double z = ConfigContainer.templates.getConfig().getDouble("Templates." + configTemplate + ".Flags." + templateFlag + ".value.Z");
							
							values.add(PluginUtils.convertLocation(new Location(world, x, y, z)));
						}
						// A flag is kept only when its type produced exactly one value. The group
						// string is then appended, so the entry reads [parsed value, group]; a
						// flag type not handled above leaves values empty and is not stored.
						if(values.size() == 1){
							values.add(ConfigContainer.templates.getConfig().getString("Templates." + configTemplate + ".Flags." + templateFlag + ".group"));
							flags.put(wgFlag, values);
						}
					}
				}
			}
			template.setFlags(flags);
			templates.add(template);
		}
	}
	
	public List<Template> getTemplates(){
		return templates;
	}
	
	/**
	 * Returns the first template whose cleaned display name equals name, ignoring case, or null
	 * when none matches.
	 */
	public Template getTemplate(String name){
		for(Template template : templates){
			if(PluginUtils.getCleanString(template.getDisplayName()).equalsIgnoreCase(name)) return template;
		}
		return null;
	}
	
}
