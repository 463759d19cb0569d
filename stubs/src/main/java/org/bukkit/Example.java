// Stand-in for the server API in this project (see README.md), not the real API:
// the example start. It plays the server's part only: it loads the plug-in, lets two players join
// and fires events for them, and the plug-in does the rest.
package org.bukkit;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Example {

	public static void main(String[] args) throws Exception {
		File config = new File("target/server/plugins/CyviDor/config.yml");
		config.delete();
		Server server = new Server(new File("target/server"));
		PluginManager manager = server.getPluginManager();
		manager.loadPlugin();

		Player alex = new Player("Alex");
		Player steve = new Player("Steve");
		ItemStack sword = new ItemStack(1, 1);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 10);
		steve.getInventory().addItem(sword);
		System.out.println("-- Alex joins, then Steve, carrying a sword with a level 10 enchantment");
		server.join(alex);
		server.join(steve);

		// Every flagged scan of Steve after the first raises his count, until it passes kickTimes.
		for (int i = 1; server.getOnlinePlayers().contains(steve); i++) {
			System.out.println("-- Alex and Steve each break a block (" + i + ")");
			manager.callEvent(new BlockBreakEvent(alex));
			manager.callEvent(new BlockBreakEvent(steve));
		}
		System.out.println("-- " + config);
		System.out.print(new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}
}
