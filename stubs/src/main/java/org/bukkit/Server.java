// Stand-in for the server API in this project (see README.md), not the real API:
// a server in a folder, with its online players and its plugin manager.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ArrayList<Player> onlinePlayers = new ArrayList<Player>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public File getFolder() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ArrayList<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	// The player comes online, and the join is announced to the plug-ins.
	public void join(Player player) {
		onlinePlayers.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	// Prints a line on the console, without its colour codes.
	public void log(String line) {
		System.out.println(line.replaceAll("\u00a7.", ""));
	}
}
