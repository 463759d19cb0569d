// Stand-in for the server API in this project (see README.md), not the real API:
// a player's 36 slots, then the four armour slots, boots first; getContents() holds them all.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public static final int BOOTS = 36, LEGGINGS = 37, CHESTPLATE = 38, HELMET = 39;

	public PlayerInventory() {
		super(40);
	}

	public ItemStack getHelmet() {
		return contents[HELMET];
	}

	public ItemStack getChestplate() {
		return contents[CHESTPLATE];
	}

	public ItemStack getLeggings() {
		return contents[LEGGINGS];
	}

	public ItemStack getBoots() {
		return contents[BOOTS];
	}
}
