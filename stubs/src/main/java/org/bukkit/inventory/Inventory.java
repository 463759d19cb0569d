// Stand-in for the server API in this project (see README.md), not the real API:
// an inventory of numbered slots.
package org.bukkit.inventory;

public class Inventory {

	protected final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	// Every slot, an empty one as null.
	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	// Puts the item in the first empty slot.
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				contents[slot] = item;
				return;
			}
		}
	}
}
