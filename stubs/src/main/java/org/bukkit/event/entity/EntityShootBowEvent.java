// Stand-in for the server API in this project (see README.md), not the real API:
// an entity shooting a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityShootBowEvent extends Event {

	private final Entity entity;

	public EntityShootBowEvent(Entity shooter) {
		this.entity = shooter;
	}

	public Entity getEntity() {
		return entity;
	}
}
