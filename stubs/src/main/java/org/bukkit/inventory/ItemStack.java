// Stand-in for the server API in this project (see README.md), not the real API:
// a stack of items of a type that holds at most maxStackSize, with its enchantments.
package org.bukkit.inventory;

import java.util.EnumMap;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {

	private final int amount;
	private final int maxStackSize;
	private final EnumMap<Enchantment, Integer> enchantments = new EnumMap<Enchantment, Integer>(Enchantment.class);

	public ItemStack(int amount, int maxStackSize) {
		this.amount = amount;
		this.maxStackSize = maxStackSize;
	}

	public int getAmount() {
		return amount;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	// Any level is taken, as the plug-in must see levels beyond the game's own.
	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return enchantments.containsKey(enchantment);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}
}
