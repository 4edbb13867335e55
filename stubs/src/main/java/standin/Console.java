/*
 * Stand-in for a Minecraft server's console, the example of the README. It loads the plug-in file
 * given as its argument with plugins/ as the plug-ins' folder, then plays a survival non-op player,
 * Steve, in the world "world", from the lines typed on standard input:
 *   break MATERIAL [fortune N | silk]   Steve breaks a block with a worn diamond pickaxe
 *   give MATERIAL AMOUNT, gamemode MODE, world NAME, hunger (a food level change)
 *   /command args                       Steve runs a command; without the slash, the console does
 * After each line it prints what the console and Steve got.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File(args[0]), new File("plugins"));
		CommandSender console = new CommandSender("CONSOLE", true);
		Player player = new Player("Steve", false, new World("world"));
		player.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("Ready: break, give, gamemode, world, hunger, /command or command");
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("break")) {
					Block block = new Block(Material.valueOf(words[1]), (byte) 0);
					ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1, (short) 100);
					if (words.length > 2 && words[2].equals("silk")) {
						pickaxe.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
					} else if (words.length > 2 && words[2].equals("fortune")) {
						pickaxe.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, Integer.parseInt(words[3]));
					} else if (words.length > 2) {
						throw new IllegalArgumentException("expected fortune N or silk after the material");
					}
					player.getInventory().setItemInHand(pickaxe);
					BlockBreakEvent event = new BlockBreakEvent(block, player);
					server.getPluginManager().callEvent(event);
					// What the plug-in left in place, the server breaks and drops on the ground.
					if (!event.isCancelled() && block.getType() != Material.AIR) {
						block.getDrops().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
					}
				} else if (words[0].equals("give")) {
					player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
				} else if (words[0].equals("gamemode")) {
					player.setGameMode(GameMode.valueOf(words[1]));
				} else if (words[0].equals("world")) {
					player.teleport(new Location(new World(words[1])));
				} else if (words[0].equals("hunger")) {
					FoodLevelChangeEvent event = new FoodLevelChangeEvent();
					server.getPluginManager().callEvent(event);
					System.out.println("food level change " + (event.isCancelled() ? "cancelled" : "went through"));
				} else if (words[0].startsWith("/")) {
					server.dispatchCommand(player, line.trim().substring(1));
				} else if (!words[0].isEmpty()) {
					server.dispatchCommand(console, line);
				}
			} catch (RuntimeException e) {
				System.out.println("bad input: " + e);
			}
			console.messages.forEach(message -> System.out.println("console: " + message));
			player.messages.forEach(message -> System.out.println("chat: " + message));
			player.sounds.forEach(sound -> System.out.println("sound: " + sound));
			player.getWorld().dropped.forEach(item -> System.out.println("dropped on the ground: " + item));
			player.getWorld().dropped.clear();
			console.messages.clear();
			player.messages.clear();
			player.sounds.clear();
			System.out.println("inventory: " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", ")));
			System.out.println("held item's durability: " + player.getItemInHand().getDurability() + ", effects: " + player.getActivePotionEffects());
		}
	}
}
