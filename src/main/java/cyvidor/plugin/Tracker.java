/*
 * Watches many kinds of player actions and checks the acting player's armor, inventory and potion
 * effects against fixed limits. Each event handler has a Settings toggle, and in random mode it
 * also needs a random draw before it scans. scanPlayer gathers the findings into a five-slot
 * string array, and triggerScan turns that array into broadcasts, a kick counter update and a log
 * entry. The state shared between calls is the static fields of Settings, including the logs list,
 * and whatever main keeps for kick counts and config.
 */
package cyvidor.plugin;

import java.util.ArrayList;

import cyvidor.util.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * Registers itself as a listener when constructed. Every handler runs at HIGHEST priority and only
 * uses the event to pick which player to scan; none of them cancels or changes the event.
 */
public class Tracker implements Listener {

	/**
	 * The plugin instance, assigned once in the constructor. It supplies log lookups, kick
	 * counters, random numbers and config saving to triggerScan and the handlers.
	 */
	private Main main;

	public Tracker(Main plugin) {
		// Building a Tracker is enough to switch on every handler below. Each new instance would
		// register its own full set of handlers.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

		this.main = plugin;
	}

	public static char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_{}[]';:<>.,/?~`"
			.toCharArray();

	// True if any known enchantment on the item is above level 5
	private static boolean hasBadEnchants(ItemStack item) {

		// Levels are gathered first and compared afterwards. An item with none of the listed
		// enchantments leaves the list empty and returns false.
		ArrayList<Integer> enchantValues = new ArrayList<Integer>();

		// Only the enchantments named in these checks are looked at. Any other enchantment on the
		// item never counts, whatever its level.
		if (item.containsEnchantment(Enchantment.ARROW_DAMAGE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.ARROW_DAMAGE));
		if (item.containsEnchantment(Enchantment.ARROW_FIRE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.ARROW_FIRE));
		if (item.containsEnchantment(Enchantment.ARROW_INFINITE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
		if (item.containsEnchantment(Enchantment.ARROW_KNOCKBACK))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK));
		if (item.containsEnchantment(Enchantment.DAMAGE_ALL))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		if (item.containsEnchantment(Enchantment.DAMAGE_ARTHROPODS))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DAMAGE_ARTHROPODS));
		if (item.containsEnchantment(Enchantment.DAMAGE_UNDEAD))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DAMAGE_UNDEAD));
		if (item.containsEnchantment(Enchantment.DEPTH_STRIDER))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DEPTH_STRIDER));
		if (item.containsEnchantment(Enchantment.DIG_SPEED))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DIG_SPEED));
		if (item.containsEnchantment(Enchantment.DURABILITY))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.DURABILITY));
		if (item.containsEnchantment(Enchantment.FIRE_ASPECT))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.FIRE_ASPECT));
		if (item.containsEnchantment(Enchantment.KNOCKBACK))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.KNOCKBACK));
		if (item.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
		if (item.containsEnchantment(Enchantment.LOOT_BONUS_MOBS))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS));
		if (item.containsEnchantment(Enchantment.LUCK))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.LUCK));
		if (item.containsEnchantment(Enchantment.OXYGEN))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.OXYGEN));
		if (item.containsEnchantment(Enchantment.LURE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.LURE));
		if (item.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
		if (item.containsEnchantment(Enchantment.PROTECTION_EXPLOSIONS))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.PROTECTION_EXPLOSIONS));
		if (item.containsEnchantment(Enchantment.PROTECTION_FALL))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.PROTECTION_FALL));
		if (item.containsEnchantment(Enchantment.PROTECTION_FIRE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.PROTECTION_FIRE));
		if (item.containsEnchantment(Enchantment.PROTECTION_PROJECTILE))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.PROTECTION_PROJECTILE));
		if (item.containsEnchantment(Enchantment.SILK_TOUCH))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.SILK_TOUCH));
		if (item.containsEnchantment(Enchantment.THORNS))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.THORNS));
		if (item.containsEnchantment(Enchantment.WATER_WORKER))
			enchantValues.add(item.getEnchantmentLevel(Enchantment.WATER_WORKER));

		// The test is strictly greater than 5, so level 5 passes and level 6 fails. Example:
		// Sharpness 5 with Unbreaking 10 collects [5, 10], and the 10 returns true.
		for (int value : enchantValues) {
			if (value > 5)
				return true;
		}

		return false;

	}

	// Index 0: "true", "false" or "admin"; indices 1-4: armor, item, potion and stack reasons
	public static String[] scanPlayer(Player player) {
		// The reason slots start as empty strings rather than null, so triggerScan can test them
		// against "". A slot holds its text once at least one matching problem is found, and
		// further hits just write the same text again.
		String[] returnArray = { "", "", "", "", "" };
		PlayerInventory inventory = player.getInventory();

		// Each armor slot is null-checked before the enchant test, because an empty slot may come
		// back as null.
		ItemStack helmet = player.getInventory().getHelmet();
		ItemStack chestplate = player.getInventory().getChestplate();
		ItemStack leggings = player.getInventory().getLeggings();
		ItemStack boots = player.getInventory().getBoots();

		boolean hasIllegalModifications = false;
		// Permission is checked first. Holders get "admin" in slot 0, skip every check, and keep
		// empty reason slots.
		boolean isAdmin = player.hasPermission("MA.admin");

		if (!isAdmin) {

			if (helmet != null && hasBadEnchants(helmet)) {
				returnArray[1] = " [OVERPOWERED ENCHANTS ON ARMOR] ";
				hasIllegalModifications = true;
			}
			if (chestplate != null && hasBadEnchants(chestplate)) {
				returnArray[1] = " [OVERPOWERED ENCHANTS ON ARMOR] ";
				hasIllegalModifications = true;
			}
			if (leggings != null && hasBadEnchants(leggings)) {
				returnArray[1] = " [OVERPOWERED ENCHANTS ON ARMOR] ";
				hasIllegalModifications = true;
			}
			if (boots != null && hasBadEnchants(boots)) {
				returnArray[1] = " [OVERPOWERED ENCHANTS ON ARMOR] ";
				hasIllegalModifications = true;
			}

			// Two stack tests share one reason: more than 64 items, or more than the item's own
			// maximum stack size. Example: 20 ender pearls, whose maximum is 16, fail the second
			// test although they are under 64.
			for (ItemStack stack : player.getInventory().getContents()) {
				if (stack != null) {
					if (stack.getAmount() > 64) {
						returnArray[4] = " [OVERSIZE STACKS] ";
						hasIllegalModifications = true;
					}

					if (stack.getMaxStackSize() < stack.getAmount()) {
						returnArray[4] = " [OVERSIZE STACKS] ";
						hasIllegalModifications = true;
					}
				}
			}

			// Effect duration is counted in ticks, so 9600 ticks is eight minutes at 20 ticks per
			// second. Amplifier 0 is level I, so an amplifier above 4 means level VI or higher; a
			// negative amplifier is flagged as well.
			for (PotionEffect effect : player.getActivePotionEffects()) {
				int potionDuration = effect.getDuration();
				int potionAmplifier = effect.getAmplifier();

				if (potionDuration > 9600 || potionAmplifier > 4 || potionAmplifier < 0) {
					hasIllegalModifications = true;
					returnArray[3] = " [OVERPOWERED POTION EFFECTS] ";
				}
			}

			// Inventory items get the same level test as the armor, but their finding goes into
			// slot 2 instead of slot 1.
			for (ItemStack stack : inventory.getContents()) {
				if (stack != null) {
					if (hasBadEnchants(stack)) {
						hasIllegalModifications = true;
						returnArray[2] = " [OVERPOWERED ENCHANTS ON ITEM(S)] ";
					}
				}
			}

			// Slot 0 holds a boolean as text so that triggerScan can read it back with
			// Boolean.parseBoolean.
			if (hasIllegalModifications) {
				returnArray[0] = "true";
			} else {
				returnArray[0] = "false";
			}

		} else {
			returnArray[0] = "admin";
		}

		return returnArray;
	}

	/**
	 * Runs one scan and acts on the result. Nothing happens for admins or for players with no
	 * findings. Both the broadcast lines and the log tags are built from the reason slots of
	 * result.
	 */
	private void triggerScan(Player player) {
		String[] result = scanPlayer(player);

		// The messages and tags come from result, while the admin and illegal decisions each come
		// from a fresh scanPlayer call. Each trigger therefore inspects the player three times.
		if (!scanPlayer(player)[0].equalsIgnoreCase("admin")) {
			boolean illegal = Boolean.parseBoolean(scanPlayer(player)[0]);

			if (illegal) {
				boolean detected = false;

				// A non-null result from searchLogs selects the branch that counts kicks. A
				// null result only broadcasts the alert and logs, and never kicks.
				String[] matches = main.searchLogs(player.getName());
				if (matches != null)
					detected = true;

				if (detected) {
					// Tags are joined with no separator. Example: findings for armor and potions
					// give "[Overpowered Armor][Overpowered Potions]".
					String tags = "";
					if (Settings.announceToServer) {
						String warn = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "CyviDor Warning"
								+ ChatColor.DARK_GRAY + "] " + ChatColor.RED + player.getDisplayName()
								+ ChatColor.AQUA + " Has the following: ";
						broadcast(warn);
						// The header line goes out first. After it, one line is sent for each
						// reason slot that is non-empty, in the order armor, items, potions,
						// stacks.
						if (result[1] != null && !result[1].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[1]);
						}
						if (result[2] != null && !result[2].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[2]);
						}
						if (result[3] != null && !result[3].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[3]);
						}
						if (result[4] != null && !result[4].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[4]);
						}
					}
					if (result[1] != null && !result[1].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Armor]";
					}
					if (result[2] != null && !result[2].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Enchantments]";
					}
					if (result[3] != null && !result[3].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Potions]";
					}
					if (result[4] != null && !result[4].equalsIgnoreCase("")) {
						tags = tags + "[Oversize Stacks]";
					}

					// The kick count is read once before the limit test. It is only written back
					// through setPlayerKick, either incremented or reset.
					int kicks = main.getPlayerKick(player.getName());

					// A negative kickTimes turns off both kicking and counting. Otherwise each
					// illegal scan under the limit adds one, and the scan that finds the count at
					// the limit kicks the player. Example: with kickTimes 2 the counts go 0 to 1,
					// then 1 to 2, and the next failed scan kicks.
					if (Settings.kickTimes >= 0) {

						if (kicks >= Settings.kickTimes) {
							player.kickPlayer(ChatColor.GRAY + "[" + ChatColor.RED + "CyviDor" + ChatColor.GRAY
									+ "] " + ChatColor.RED
									+ "You failed too many virus scans! Remove the modded items or potion effects to avoid being kicked again!");
							// The counter goes back to 0 right after the kick, so a player who
							// rejoins starts a new cycle. With kickTimes 0 the limit test passes
							// at once, so every failed scan kicks.
							main.setPlayerKick(player.getName(), 0);
							if (Settings.announceToServer)
								broadcast(ChatColor.GRAY + "[" + ChatColor.RED + "CyviDor" + ChatColor.GRAY + "] "
										+ ChatColor.GOLD + player.getDisplayName() + ChatColor.AQUA
										+ " was just kicked for cheating! Cheaters beware!");

						} else if (kicks < Settings.kickTimes) {
							main.setPlayerKick(player.getName(), kicks + 1);
						}
					}

					// The log entry is written only when hasRecord returns false. Entries have the
					// form "name | tags | 0", and the whole list is re-sorted and stored under
					// "players" before saving.
					if (!main.hasRecord(player.getName())) {
						Settings.logs.add(player.getName() + " | " + tags + " | " + "0");
						Settings.logs = main.sortAlphabet(Settings.logs);
						main.getConfig().set("players", Settings.logs);
						main.saveConfig();
					}

				} else {
					// Builds the same tags and the same log entry as the branch above. The
					// broadcast here is framed by rule lines and ends with a closing alert, and
					// the kick counter is never read or changed.
					String tags = "";
					if (Settings.announceToServer) {
						broadcast(ChatColor.DARK_AQUA + "====================================================");
						String warn = ChatColor.DARK_RED + "[CyviDor Warning] " + ChatColor.RED
								+ player.getDisplayName() + ChatColor.AQUA + " Has the following: ";
						broadcast(warn);
						if (result[1] != null && !result[1].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[1]);
						}
						if (result[2] != null && !result[2].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[2]);
						}
						if (result[3] != null && !result[3].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[3]);
						}
						if (result[4] != null && !result[4].equalsIgnoreCase("")) {
							broadcast(ChatColor.LIGHT_PURPLE + result[4]);
						}
						broadcast(ChatColor.RED + "CHEATER ALERT!!!");
						broadcast(ChatColor.DARK_AQUA + "====================================================");
					}

					if (result[1] != null && !result[1].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Armor]";
					}
					if (result[2] != null && !result[2].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Enchantments]";
					}
					if (result[3] != null && !result[3].equalsIgnoreCase("")) {
						tags = tags + "[Overpowered Potions]";
					}
					if (result[4] != null && !result[4].equalsIgnoreCase("")) {
						tags = tags + "[Oversize Stacks]";
					}

					if (!main.hasRecord(player.getName())) {
						Settings.logs.add(player.getName() + " | " + tags + " | " + "0");
						Settings.logs = main.sortAlphabet(Settings.logs);
						main.getConfig().set("players", Settings.logs);
						main.saveConfig();
					}
				}
			}
		}
	}

	/**
	 * This pattern repeats in every handler below. With random mode off, a scan runs whenever the
	 * event's toggle is on. With random mode on, scanChance must also be above 0 and randomInt(1,
	 * scanChance) must return 1.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e) {

		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.blockplace_) {
				triggerScan(play);
			}
		} else {
			// A scanChance of 0 or less stops this event from scanning while random mode is on.
			// The draw happens before the toggle is tested, so randomInt is called even when the
			// toggle is off.
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.blockplace_) {
					triggerScan(play);
				}

			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageByEntityEvent e) {
		// Only a player hitting an entity that is not a player is handled here. Hits between two
		// players go to onPvp, which listens to the same event type.
		if (e.getDamager() instanceof Player && !(e.getEntity() instanceof Player)) {
			Player play = (Player) e.getDamager();

			if (!Settings.random) {
				if (Settings.entityhit_) {
					triggerScan(play);
				}
			} else {
				if (Settings.scanChance > 0) {
					int r = main.randomInt(1, Settings.scanChance);
					if (r == 1 && Settings.entityhit_) {
						triggerScan(play);
					}

				}
			}
		}
	}

	/**
	 * Every alert line in this class goes out through this one call to Bukkit.broadcastMessage,
	 * which sends it to every online player.
	 */
	static void broadcast(String s) {
		Bukkit.broadcastMessage(s);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.blockbreak_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.blockbreak_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		Player play = e.getPlayer();

		// On join the same two-mode check applies, with the playerjoin_ toggle.
		if (!Settings.random) {
			if (Settings.playerjoin_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.playerjoin_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemDrop(PlayerDropItemEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.itemdrop_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.itemdrop_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityShootBow(EntityShootBowEvent e) {

		// Bows can be fired by entities other than players, so only player shooters are cast and
		// scanned.
		if (e.getEntity() instanceof Player) {
			Player play = (Player) e.getEntity();
			if (!Settings.random) {
				if (Settings.shootbow_) {
					triggerScan(play);
				}
			} else {
				if (Settings.scanChance > 0) {
					int r = main.randomInt(1, Settings.scanChance);
					if (r == 1 && Settings.shootbow_) {
						triggerScan(play);
					}

				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBucketFill(PlayerBucketFillEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.bucketfill_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.bucketfill_) {
					triggerScan(play);
				}

			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBucketEmpty(PlayerBucketEmptyEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			// Emptying a bucket reads the bucketfill_ toggle, the same one onBucketFill uses, so
			// that one setting governs both bucket events.
			if (Settings.bucketfill_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.bucketfill_) {
					triggerScan(play);
				}

			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onWorldChange(PlayerChangedWorldEvent e) {

		Player play = e.getPlayer();

		if (!Settings.random) {
			// World changes share the teleport_ toggle with onTP. A teleport that also crosses
			// worlds can therefore pass through both handlers and be scanned twice.
			if (Settings.teleport_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.teleport_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTP(PlayerTeleportEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.teleport_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.teleport_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCut(PlayerShearEntityEvent e) {

		Player play = e.getPlayer();

		if (!Settings.random) {
			// Shearing an entity uses the shear_ toggle, with the same random-mode gate as the
			// other handlers.
			if (Settings.shear_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.shear_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPortal(PlayerPortalEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.portal_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.portal_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPickup(PlayerPickupItemEvent e) {

		Player play = e.getPlayer();

		if (!Settings.random) {
			// Item pickups follow the itempickup_ toggle.
			if (Settings.itempickup_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.itempickup_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBreak(PlayerItemBreakEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.itembreak_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.itembreak_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEat(PlayerItemConsumeEvent e) {

		Player play = e.getPlayer();

		if (!Settings.random) {
			// Eating or drinking an item follows the foodeat_ toggle.
			if (Settings.foodeat_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.foodeat_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEdit(PlayerEditBookEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.bookwrite_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.bookwrite_) {
					triggerScan(play);
				}

			}
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onFish(PlayerFishEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			// Fishing follows the fishing_ toggle.
			if (Settings.fishing_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.fishing_) {
					triggerScan(play);
				}

			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEgg(PlayerEggThrowEvent e) {
		Player play = e.getPlayer();

		if (!Settings.random) {
			if (Settings.eggthrow_) {
				triggerScan(play);
			}
		} else {
			if (Settings.scanChance > 0) {
				int r = main.randomInt(1, Settings.scanChance);
				if (r == 1 && Settings.eggthrow_) {
					triggerScan(play);
				}

			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPvp(EntityDamageByEntityEvent e) {
		// Both players in a hit between players are scanned, victim first, each under the
		// pvpevent_ toggle.
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player victim = (Player) e.getEntity();
			Player damager = (Player) e.getDamager();

			if (!Settings.random) {
				if (Settings.pvpevent_) {
					triggerScan(victim);
				}
			} else {
				if (Settings.scanChance > 0) {
					int r = main.randomInt(1, Settings.scanChance);
					if (r == 1 && Settings.pvpevent_) {
						triggerScan(victim);
					}

				}
			}

			// The damager gets its own random draw, separate from the victim's. In random mode
			// one, both or neither of the two players may be scanned on a single hit.
			if (!Settings.random) {
				if (Settings.pvpevent_) {
					triggerScan(damager);
				}
			} else {
				if (Settings.scanChance > 0) {
					int r = main.randomInt(1, Settings.scanChance);
					if (r == 1 && Settings.pvpevent_) {
						triggerScan(damager);
					}

				}
			}
		}
	}
}
