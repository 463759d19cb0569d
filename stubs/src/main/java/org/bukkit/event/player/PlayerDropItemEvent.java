// Stand-in for the server API in this project (see README.md), not the real API:
// the event of its name, made from the player who caused it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {

	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
