// Stand-in for the server API in this project (see README.md), not the real API:
// a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
