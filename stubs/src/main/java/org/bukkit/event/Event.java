// Stand-in for the server API in this project (see README.md), not the real API:
// something that happened on the server, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
