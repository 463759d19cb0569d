// Stand-in for the server API in this project (see README.md), not the real API:
// any entity; one that is not a Player stands for a mob.
package org.bukkit.entity;

public class Entity {
}
