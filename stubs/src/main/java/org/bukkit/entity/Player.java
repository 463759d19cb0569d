// Stand-in for the server API in this project (see README.md), not the real API:
// a player, with what the plug-in reads of it and the messages it has received.
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity {

	private final String name;
	private final ArrayList<String> permissions = new ArrayList<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final ArrayList<PotionEffect> effects = new ArrayList<PotionEffect>();
	private final ArrayList<String> messages = new ArrayList<String>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	public ArrayList<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public ArrayList<String> getMessages() {
		return messages;
	}

	// The player goes offline, and the reason is printed on the console.
	public void kickPlayer(String reason) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		Bukkit.getServer().log(name + " was kicked: " + reason);
	}
}
