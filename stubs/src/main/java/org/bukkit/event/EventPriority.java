// Stand-in for the server API in this project (see README.md), not the real API:
// the order of a handler among others (the plug-in uses only HIGHEST).
package org.bukkit.event;

public enum EventPriority {
	HIGHEST
}
