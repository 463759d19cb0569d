/*
 * Holds static settings with default values that the whole program shares: a fixed page size,
 * prison and log options, a scan chance, a shared list of log strings and a set of boolean flags
 * named after game events.
 */
package cyvidor.util;

import java.util.ArrayList;

public class Settings {

	/**
	 * Final, so unlike every other field here it cannot change at runtime.
	 */
	public final static int pageSize = 4;
	
	// Prison Settings
	public static int kickTimes = 5;
	public static boolean announceToServer = true;
	public static boolean notifySubjectsOnScan = true;
	
	// Logs Settings
	public static boolean resetLogs = false;
	
	public static int scanChance = 5;
	public static boolean random = false;
	/**
	 * There is one static list, so every caller adds to and reads the same entries.
	 */
	public static ArrayList<String> logs = new ArrayList<String>();
	
	public static boolean blockplace_ = true;
	public static boolean blockbreak_ = true;
	public static boolean entityhit_ = true;
	public static boolean playerjoin_ = true;
	public static boolean itemdrop_ = true;
	public static boolean bucketfill_ = true;
	public static boolean itempickup_ = true;
	public static boolean itembreak_ = true;
	public static boolean shootbow_ = true;
	public static boolean foodeat_ = true;
	public static boolean pvpevent_ = true;
	public static boolean bookwrite_ = true;
	public static boolean eggthrow_ = true;
	public static boolean fishing_ = true;
	public static boolean portal_ = true;
	public static boolean shear_ = true;
	public static boolean teleport_ = true;
}
