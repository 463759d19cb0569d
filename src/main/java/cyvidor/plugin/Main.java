package cyvidor.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import cyvidor.util.Settings;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it reads config.yml into Settings, starts the Tracker and keeps the
 * players' log records, each of the form "name | tags | kicks".
 */
public class Main extends JavaPlugin {

	private Random random = new Random();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		FileConfiguration config = getConfig();

		Settings.kickTimes = config.getInt("kickTimes");
		Settings.announceToServer = config.getBoolean("announceToServer");
		Settings.resetLogs = config.getBoolean("resetLogs");
		Settings.scanChance = config.getInt("scanChance");
		Settings.random = config.getBoolean("random");

		Settings.blockplace_ = config.getBoolean("blockplace");
		Settings.blockbreak_ = config.getBoolean("blockbreak");
		Settings.entityhit_ = config.getBoolean("entityhit");
		Settings.playerjoin_ = config.getBoolean("playerjoin");
		Settings.itemdrop_ = config.getBoolean("itemdrop");
		Settings.bucketfill_ = config.getBoolean("bucketfill");
		Settings.itempickup_ = config.getBoolean("itempickup");
		Settings.itembreak_ = config.getBoolean("itembreak");
		Settings.shootbow_ = config.getBoolean("shootbow");
		Settings.foodeat_ = config.getBoolean("foodeat");
		Settings.pvpevent_ = config.getBoolean("pvpevent");
		Settings.bookwrite_ = config.getBoolean("bookwrite");
		Settings.eggthrow_ = config.getBoolean("eggthrow");
		Settings.fishing_ = config.getBoolean("fishing");
		Settings.portal_ = config.getBoolean("portal");
		Settings.shear_ = config.getBoolean("shear");
		Settings.teleport_ = config.getBoolean("teleport");

		if (Settings.resetLogs) {
			Settings.logs = new ArrayList<String>();
			config.set("players", Settings.logs);
			saveConfig();
		} else {
			Settings.logs = config.getStringList("players");
		}

		// The Tracker registers itself as a listener, so only one is created.
		new Tracker(this);
	}

	// The index of the player's record in Settings.logs, or -1 when the player has none
	private int recordIndex(String name) {
		for (int i = 0; i < Settings.logs.size(); i++) {
			if (Settings.logs.get(i).split("\\|")[0].trim().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	// The player's record split into its trimmed fields, or null when the player has none
	public String[] searchLogs(String name) {
		int index = recordIndex(name);
		if (index < 0) {
			return null;
		}
		String[] fields = Settings.logs.get(index).split("\\|");
		for (int i = 0; i < fields.length; i++) {
			fields[i] = fields[i].trim();
		}
		return fields;
	}

	// True when the player already has a record
	public boolean hasRecord(String name) {
		return recordIndex(name) >= 0;
	}

	// The kick count, the last field of the player's record; 0 without a record
	public int getPlayerKick(String name) {
		String[] fields = searchLogs(name);
		if (fields == null) {
			return 0;
		}
		return Integer.parseInt(fields[fields.length - 1]);
	}

	// Writes the kick count into the player's record and saves the records
	public void setPlayerKick(String name, int kicks) {
		int index = recordIndex(name);
		if (index >= 0) {
			String record = Settings.logs.get(index);
			Settings.logs.set(index, record.substring(0, record.lastIndexOf('|') + 1) + " " + kicks);
		}
		getConfig().set("players", Settings.logs);
		saveConfig();
	}

	// The entries in alphabetical order, case ignored
	public ArrayList<String> sortAlphabet(ArrayList<String> list) {
		ArrayList<String> sorted = new ArrayList<String>(list);
		Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		return sorted;
	}

	// A random whole number from min to max, both included
	public int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
