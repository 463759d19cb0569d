// Stand-in for the server API in this project (see README.md), not the real API:
// the one running server, reached statically.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	// Sends the line to each online player and prints it on the console.
	public static void broadcastMessage(String message) {
		for (Player player : server.getOnlinePlayers()) {
			player.sendMessage(message);
		}
		server.log(message);
	}
}
