/*
 * Tests that drive the plug-in through the stub server and check what it leaves behind. Each test
 * builds a server in a fresh temporary folder, loads the plug-in from plugin.yml and joins an
 * unarmed watcher who collects every broadcast. It then fires events for players carrying an
 * overpowered sword, and reads config.yml back from disk to see which records were saved. The
 * Settings fields are static, so each start() must reload them from config.yml before they are
 * trusted. Tracker.scanPlayer is also called directly, on players who never join a server.
 */
package cyvidor.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cyvidor.util.Settings;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrackerTest {

	/**
	 * The middle of a record for a player whose only finding is the level 10 sword, so Bob with no
	 * kicks is saved as "Bob | [Overpowered Enchantments] | 0".
	 */
	private static final String SWORD_TAGS = " | [Overpowered Enchantments] | ";

	/**
	 * A new folder per test means config.yml is missing at first, so saveDefaultConfig copies the
	 * bundled one.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private Main plugin;
	private Player watcher;

	// Loads the plug-in from plugin.yml, after setting the given config.yml keys when there are any
	private void start(Object... settings) throws Exception {
		// With settings, a first load writes the default config.yml, the keys are overwritten and
		// saved, and the load below makes onEnable read them; start("kickTimes", 1) thus enables
		// with kickTimes 1, not 5. Settings come as key, value pairs.
		if (settings.length > 0) {
			start();
			for (int i = 0; i < settings.length; i += 2) {
				plugin.getConfig().set((String) settings[i], settings[i + 1]);
			}
			plugin.saveConfig();
		}
		// The new Server becomes the one Bukkit reaches, so broadcasts and kicks go to its
		// players, and the earlier plug-in's listeners stay with the old manager.
		server = new Server(folder.getRoot());
		plugin = (Main) server.getPluginManager().loadPlugin();
		watcher = new Player("Watcher");
		server.join(watcher);
	}

	/**
	 * One item that stacks to one, so only its enchantment level can flag it.
	 */
	private static ItemStack sword(int level) {
		ItemStack sword = new ItemStack(1, 1);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, level);
		return sword;
	}

	// A player who joins, then picks up a sword with a level 10 enchantment
	private Player cheater(String name) {
		Player player = new Player(name);
		server.join(player);
		// The sword arrives after the join, so the join scan finds nothing and the first flagged
		// scan comes from the next event.
		player.getInventory().addItem(sword(10));
		return player;
	}

	private void breakBlock(Player player) {
		server.getPluginManager().callEvent(new BlockBreakEvent(player));
	}

	/**
	 * Read from the file, not Settings.logs, so a record counts only once it has been saved.
	 */
	private ArrayList<String> savedRecords() {
		return new FileConfiguration(new File(folder.getRoot(), "plugins/CyviDor/config.yml")).getStringList("players");
	}

	/**
	 * The result reads: flagged, armour reason, item reason, potion reason, stack reason.
	 */
	private static String[] scan(ItemStack helmet, ItemStack item, PotionEffect effect) {
		Player player = new Player("Steve");
		player.getInventory().setItem(PlayerInventory.HELMET, helmet);
		player.getInventory().addItem(item);
		if (effect != null) {
			player.addPotionEffect(effect);
		}
		return Tracker.scanPlayer(player);
	}

	@Test
	public void enablingWritesTheDefaultConfig() throws Exception {
		// A value no config gives, so the 5 below can only come from onEnable reading the bundled
		// default.
		Settings.kickTimes = -7;
		start();
		assertTrue(new File(folder.getRoot(), "plugins/CyviDor/config.yml").exists());
		assertEquals(5, Settings.kickTimes);
		assertEquals(new ArrayList<String>(), savedRecords());
	}

	@Test
	public void scanFlagsEachOutOfRangeValue() {
		// Level 5, a full stack, 9600 ticks and amplifier 4 are still in range.
		assertArrayEquals(new String[] { "false", "", "", "", "" },
				scan(sword(5), new ItemStack(16, 16), new PotionEffect(9600, 4)));
		// The armour slots are part of the contents too, so armour also gives the item reason.
		assertArrayEquals(new String[] { "true", " [OVERPOWERED ENCHANTS ON ARMOR] ", " [OVERPOWERED ENCHANTS ON ITEM(S)] ", "", "" },
				scan(sword(6), null, null));
		// A sword in an ordinary slot gives only the item reason.
		assertArrayEquals(new String[] { "true", "", " [OVERPOWERED ENCHANTS ON ITEM(S)] ", "", "" },
				scan(null, sword(6), null));
		// Each amount is one over its stack size.
		for (ItemStack stack : new ItemStack[] { new ItemStack(65, 64), new ItemStack(17, 16) }) {
			assertArrayEquals(new String[] { "true", "", "", "", " [OVERSIZE STACKS] " }, scan(null, stack, null));
		}
		// Past 9600 ticks, or an amplifier above 4 or below 0.
		for (PotionEffect effect : new PotionEffect[] { new PotionEffect(9601, 0), new PotionEffect(20, 5),
				new PotionEffect(20, -1) }) {
			assertArrayEquals(new String[] { "true", "", "", " [OVERPOWERED POTION EFFECTS] ", "" },
					scan(null, null, effect));
		}

		// The permission replaces the flag with "admin" and suppresses every reason, even for a
		// level 10 sword.
		Player admin = new Player("Admin");
		admin.addPermission("MA.admin");
		admin.getInventory().addItem(sword(10));
		assertArrayEquals(new String[] { "admin", "", "", "", "" }, Tracker.scanPlayer(admin));
	}

	@Test
	public void firstFlaggedScanAlertsAndSavesSortedRecords() throws Exception {
		start();
		breakBlock(cheater("Bob"));
		breakBlock(cheater("amy"));
		assertTrue(watcher.getMessages().contains(ChatColor.RED + "CHEATER ALERT!!!"));
		// Saved in case-blind order, so "amy" comes before "Bob" although plain string order puts
		// capitals first.
		assertEquals(Arrays.asList("amy" + SWORD_TAGS + "0", "Bob" + SWORD_TAGS + "0"), savedRecords());
	}

	@Test
	public void flaggedScansCountUpToKickTimesThenKick() throws Exception {
		// With kickTimes 1, the first flagged scan saves the record at 0, the second raises it to
		// 1, and the third passes the limit, kicks Bob and sets the count back to 0.
		start("kickTimes", 1);
		Player bob = cheater("Bob");
		breakBlock(bob);
		breakBlock(bob);
		assertEquals(Arrays.asList("Bob" + SWORD_TAGS + "1"), savedRecords());
		assertTrue(server.getOnlinePlayers().contains(bob));

		breakBlock(bob);
		assertFalse(server.getOnlinePlayers().contains(bob));
		assertEquals(Arrays.asList("Bob" + SWORD_TAGS + "0"), savedRecords());
		String last = watcher.getMessages().get(watcher.getMessages().size() - 1);
		assertTrue(last.endsWith("Bob" + ChatColor.AQUA + " was just kicked for cheating! Cheaters beware!"));
	}

	@Test
	public void negativeKickTimesNeverKicksAndQuietModeBroadcastsNothing() throws Exception {
		// A negative limit keeps the count at 0 for all ten scans, and with announcing off the
		// watcher gets not even the alert.
		start("kickTimes", -1, "announceToServer", false);
		Player bob = cheater("Bob");
		for (int i = 0; i < 10; i++) {
			breakBlock(bob);
		}
		assertTrue(server.getOnlinePlayers().contains(bob));
		assertEquals(new ArrayList<String>(), watcher.getMessages());
		assertEquals(Arrays.asList("Bob" + SWORD_TAGS + "0"), savedRecords());
	}

	@Test
	public void eventScansOnlyWhenItsFlagIsOn() throws Exception {
		start("blockbreak", false);
		Player bob = cheater("Bob");
		breakBlock(bob);
		assertEquals(new ArrayList<String>(), savedRecords());
		server.getPluginManager().callEvent(new BlockPlaceEvent(bob));
		assertEquals(Arrays.asList("Bob" + SWORD_TAGS + "0"), savedRecords());
	}

	@Test
	public void hitsScanEachPlayerInvolvedOnce() throws Exception {
		start();
		// Both players in a hit are scanned. A second scan of either would have raised its count
		// to 1, so three records at 0 show one scan each. The mob is skipped.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(cheater("amy"), cheater("Bob")));
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(cheater("Cid"), new Entity()));
		assertEquals(Arrays.asList("amy" + SWORD_TAGS + "0", "Bob" + SWORD_TAGS + "0", "Cid" + SWORD_TAGS + "0"),
				savedRecords());
	}

	@Test
	public void randomModeScansByScanChance() throws Exception {
		start("random", true, "scanChance", 1);
		breakBlock(cheater("amy"));
		// The second start uses the same folder, so random stays on and only scanChance changes.
		start("scanChance", 0);
		breakBlock(cheater("Bob"));
		assertEquals(Arrays.asList("amy" + SWORD_TAGS + "0"), savedRecords());
	}

	@Test
	public void recordsOutliveARestartUnlessResetLogs() throws Exception {
		start();
		breakBlock(cheater("Bob"));
		// Emptied by hand so that the next start must rebuild it from the saved file.
		Settings.logs = new ArrayList<String>();
		start();
		assertEquals(Arrays.asList("Bob" + SWORD_TAGS + "0"), Settings.logs);
		start("resetLogs", true);
		assertEquals(new ArrayList<String>(), Settings.logs);
		assertEquals(new ArrayList<String>(), savedRecords());
	}

	@Test
	public void joiningScansWhenPlayerjoinIsOn() throws Exception {
		start();
		Player amy = new Player("amy");
		amy.getInventory().addItem(sword(10));
		// Amy has her sword when she joins, so the join scan alone flags her; Bob's join after
		// playerjoin is turned off leaves no record.
		server.join(amy);
		start("playerjoin", false);
		Player bob = new Player("Bob");
		bob.getInventory().addItem(sword(10));
		server.join(bob);
		assertEquals(Arrays.asList("amy" + SWORD_TAGS + "0"), savedRecords());
	}
}
