/*
 * Drives the built plug-in through its listeners and commands. Each test writes a config.yml from
 * target/classes with chosen texts swapped and loads the plug-in into a fresh Server. It then
 * fires block-break or food events, or dispatches commands, and checks the player's inventory, the
 * world's dropped items, messages, sounds and effects. JUnit builds every field anew for each
 * test, so no inventory, message list or plug-in carries over. Update tests serve files over local
 * HTTP from a temporary folder, and a handler on the PrisonMain logger collects what the plug-in
 * logs.
 */
package com.jaltavel.prisonmain;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.FilesService;

/**
 * Each test enables the plug-in from target/classes through the stand-in server, as a server does,
 * and plays a survival non-op player in the world "world".
 */
class PrisonMainTest {
	/**
	 * With the shipped config the message starts with &c, which the plug-in turns into the red
	 * code; the test at 373 proves this by swapping &c for &e and getting the yellow code.
	 */
	static final String FULL = "\u00a7cYour inventory is full!";

	/**
	 * The server's plugins folder: load puts the data folder PrisonMain under it, and Updater
	 * writes its update folder beside that.
	 */
	@TempDir
	File plugins;
	/**
	 * The folder the files service serves from.
	 */
	@TempDir
	File served;

	Server server = new Server();
	CommandSender console = new CommandSender("CONSOLE", true);
	Player player = new Player("Steve", false, new World("world"));
	List<String> log = new ArrayList<>();
	/**
	 * Logger.getLogger hands back one shared logger for the name, so the handler must come off
	 * again after each test (236), or messages would pile into old lists.
	 */
	Logger logger = Logger.getLogger("PrisonMain");
	Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@BeforeEach
	void listen() {
		logger.addHandler(handler);
		// Commands and hunger tests need something in hand; breakBlock swaps in its own pickaxe.
		player.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
	}

	@AfterEach
	void stopListening() {
		logger.removeHandler(handler);
	}

	/** Writes the shipped config.yml into the data folder, each pair of texts replaced. */
	void writeConfig(String... replacements) throws Exception {
		String config = new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			// A pair whose first text is no longer in the shipped config fails here, naming it,
			// rather than leaving the default silently in force. Texts go in pairs, and an odd
			// count fails at i + 1.
			assertTrue(config.contains(replacements[i]), replacements[i]);
			config = config.replace(replacements[i], replacements[i + 1]);
		}
		// The data folder name must match the name in plugin.yml, which Server.load uses for the
		// plug-in's folder.
		new File(plugins, "PrisonMain").mkdirs();
		Files.write(new File(plugins, "PrisonMain/config.yml").toPath(), config.getBytes(UTF_8));
	}

	void enable(String... replacements) throws Exception {
		writeConfig(replacements);
		server.load(new File("target/classes"), plugins);
	}

	Block breakBlock(Material type, Enchantment enchantment, int level) {
		// The pickaxe starts 100 points worn, so noToolWear can see the plug-in set it back to 0.
		ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1, (short) 100);
		if (enchantment != null) {
			pickaxe.addUnsafeEnchantment(enchantment, level);
		}
		player.getInventory().setItemInHand(pickaxe);
		Block block = new Block(type, (byte) 0);
		// The event goes through every listener the plug-in registered; the block is handed back
		// so a test can see whether it became AIR.
		server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
		return block;
	}

	int count(Material type, int data) {
		// Sums all stacks of that type and data value, so an item split over several slots still
		// counts in full.
		return Arrays.stream(player.getInventory().getContents()).filter(item -> item != null && item.getType() == type && item.getDurability() == data).mapToInt(ItemStack::getAmount).sum();
	}

	boolean hungerCancelled() {
		// A new event each call; cancelled means the plug-in blocked the hunger change.
		FoodLevelChangeEvent event = new FoodLevelChangeEvent();
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void enablingWritesTheConfigAndBindsBothCommands() throws Exception {
		// No writeConfig here, so the plug-in must write its own config.yml; the console is an op
		// and passes the permission check of pmreload.
		server.load(new File("target/classes"), plugins);
		assertTrue(new File(plugins, "PrisonMain/config.yml").isFile());
		server.dispatchCommand(console, "pmreload");
		server.dispatchCommand(console, "nightvision");
		assertEquals(Arrays.asList("\u00a7aReloaded config", "\u00a7cOnly players can use that command!"), console.messages);
	}

	@Test
	void autoSmeltGivesSmeltedOres() throws Exception {
		enable("FortuneMultiplier: 1", "FortuneMultiplier: 2");
		assertEquals(Material.AIR, breakBlock(Material.IRON_ORE, null, 0).getType());
		assertEquals(1, count(Material.IRON_INGOT, 0));
		assertEquals(0, count(Material.IRON_ORE, 0));
		// Fortune 3 with multiplier 2 gives 1 to 6, more than Fortune alone would allow.
		int most = 0;
		for (int i = 0; i < 30; i++) {
			int before = count(Material.DIAMOND, 0);
			breakBlock(Material.DIAMOND_ORE, Enchantment.LOOT_BONUS_BLOCKS, 3);
			// Only the gain from this break counts, since diamonds pile up over the loop.
			int given = count(Material.DIAMOND, 0) - before;
			assertTrue(given >= 1 && given <= 6, "gave " + given);
			most = Math.max(most, given);
		}
		assertTrue(most > 3);
		breakBlock(Material.LAPIS_ORE, null, 0);
		// Lapis ore yields INK_SACK with data value 4, at least four of them.
		assertTrue(count(Material.INK_SACK, 4) >= 4);
		// What finds no room drops at the player's feet.
		player.getInventory().addItem(new ItemStack(Material.COBBLESTONE, 36 * 64));
		breakBlock(Material.GOLD_ORE, null, 0);
		// The list prints with ItemStack.toString, as type:data xamount.
		assertEquals("[GOLD_INGOT:0 x1]", player.getWorld().dropped.toString());
	}

	@Test
	void straightToInventoryGivesBlocksOutsideBlacklistedWorlds() throws Exception {
		enable();
		breakBlock(Material.DIRT, null, 0);
		// Clay yields four clay balls, and silk touch on grass gives the grass block itself.
		breakBlock(Material.CLAY, null, 0);
		breakBlock(Material.GRASS, Enchantment.SILK_TOUCH, 1);
		assertEquals(1, count(Material.DIRT, 0));
		assertEquals(4, count(Material.CLAY_BALL, 0));
		assertEquals(1, count(Material.GRASS, 0));
		player.teleport(new Location(new World("spawn")));
		// In the world "spawn" the block is not taken and the dirt count stays at the 1 from the
		// first world.
		assertEquals(Material.DIRT, breakBlock(Material.DIRT, null, 0).getType());
		assertEquals(1, count(Material.DIRT, 0));
	}

	@Test
	void fortuneBlocksOnlyInFortuneWorlds() throws Exception {
		enable("FortuneMultiplier: 1", "FortuneMultiplier: 10");
		for (int i = 0; i < 10; i++) {
			breakBlock(Material.STONE, Enchantment.LOOT_BONUS_BLOCKS, 3);
		}
		int stone = count(Material.STONE, 0);
		// Ten breaks at a multiplier of 10 should give more than one stone each, with 30 per break
		// as the ceiling checked, hence 10 < stone <= 300.
		assertTrue(stone > 10 && stone <= 300, "gave " + stone);
		breakBlock(Material.STONE, null, 0);
		assertEquals(stone + 1, count(Material.STONE, 0));
		// "mine" is not a fortune world, so each of the next 10 fortune breaks gives exactly one
		// stone.
		player.teleport(new Location(new World("mine")));
		for (int i = 0; i < 10; i++) {
			breakBlock(Material.STONE, Enchantment.LOOT_BONUS_BLOCKS, 3);
		}
		assertEquals(stone + 11, count(Material.STONE, 0));
	}

	@Test
	void nothingHappensOutsideSurvival() throws Exception {
		enable();
		player.setGameMode(GameMode.CREATIVE);
		assertEquals(Material.IRON_ORE, breakBlock(Material.IRON_ORE, null, 0).getType());
		assertEquals(0, count(Material.IRON_INGOT, 0));
	}

	@Test
	void noHungerUntilTheConfigIsReloadedBySomeoneAllowed() throws Exception {
		enable();
		assertTrue(hungerCancelled());
		// The new file alone changes nothing while the loaded settings stay in force; only a
		// reload by an allowed sender reads it.
		writeConfig("NoHunger: true", "NoHunger: false");
		server.dispatchCommand(player, "pmreload");
		assertEquals(Collections.singletonList("\u00a7cYou do not have permission for that command!"), player.messages);
		assertTrue(hungerCancelled());
		server.dispatchCommand(console, "pmreload");
		assertFalse(hungerCancelled());
	}

	@Test
	void noToolWear() throws Exception {
		enable();
		breakBlock(Material.STONE, null, 0);
		assertEquals(0, player.getItemInHand().getDurability());
		// On an item that does not wear, the data value is the variant and stays.
		player.getInventory().setItemInHand(new ItemStack(Material.INK_SACK, 1, (short) 4));
		// The event is fired by hand because breakBlock would put a pickaxe back in the hand.
		server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Material.STONE, (byte) 0), player));
		assertEquals(4, player.getItemInHand().getDurability());
	}

	@Test
	void fullInventoryNoticeAfterTheItemsGoIn() throws Exception {
		// The message is turned yellow, so a yellow line shows which notice sent it.
		enable("DisplayMessage: true\n  PlaySound: true", "DisplayMessage: false\n  PlaySound: false", "FullInventoryMessage: '&c", "FullInventoryMessage: '&e");
		breakBlock(Material.IRON_ORE, null, 0);
		assertEquals(Collections.emptyList(), player.messages);
		// Slot 0 holds the pickaxe and slot 1 the first iron ingot, so 34 stacks fill slots 2 to
		// 35; the second ingot still fits onto slot 1, which leaves the inventory full only after
		// it goes in.
		player.getInventory().addItem(new ItemStack(Material.COBBLESTONE, 34 * 64));
		breakBlock(Material.IRON_ORE, null, 0);
		// Once, though the ore reaches both the auto-smelt and the auto-inventory listener.
		assertEquals(Collections.singletonList("\u00a7eYour inventory is full!"), player.messages);
		assertEquals(Collections.singletonList("NOTE_PLING 1.0 1.0"), player.sounds);
	}

	@Test
	void fullInventoryNoticeBeforeTheDropsOncePerDelay() throws Exception {
		enable("UseFullInventory: true", "UseFullInventory: false");
		// Slots 1 to 35 fill with cobblestone, the last stack at 63, so the next cobblestone drop
		// still fits and brings no notice.
		player.getInventory().addItem(new ItemStack(Material.COBBLESTONE, 35 * 64 - 1));
		breakBlock(Material.COBBLESTONE, null, 0);
		assertEquals(Collections.emptyList(), player.sounds);
		breakBlock(Material.STONE, null, 0);
		breakBlock(Material.STONE, null, 0);
		assertEquals(Collections.singletonList(FULL), player.messages);
		// Each full break plays the sound, but the message is held back within the delay.
		assertEquals(2, player.sounds.size());
	}

	@Test
	void nightVisionTogglesForAPlayer() throws Exception {
		enable();
		server.dispatchCommand(player, "nightvision");
		assertEquals(1, player.getActivePotionEffects().size());
		server.dispatchCommand(player, "nightvision");
		assertEquals(0, player.getActivePotionEffects().size());
		assertEquals(Arrays.asList("\u00a7aNight vision enabled", "\u00a7cNight vision disabled"), player.messages);
	}

	/** Enables the plug-in with Auto-Update against the files service stand-in serving the file named. */
	void enableWithUpdates(String served) throws Exception {
		new File(this.served, "85946").mkdirs();
		// The file holds its own name, so the downloaded copy can be matched to it (421).
		Files.write(new File(this.served, "85946/" + served).toPath(), served.getBytes(UTF_8));
		// Port 0 lets the system pick a free port; getAddress().getPort() reads back the one
		// chosen.
		HttpServer service = FilesService.start(0, this.served);
		try {
			// The second pair points the config's service address at the local port.
			enable("Auto-Update: false", "Auto-Update: true", "https://api.curseforge.com", "http://127.0.0.1:" + service.getAddress().getPort());
			assertTrue(log.contains("The latest version is available here: http://127.0.0.1:" + service.getAddress().getPort() + "/files/85946/" + served.replace(" ", "%20")), log.toString());
		} finally {
			// Stopped in finally, so the port is freed even when the assertion fails.
			service.stop(0);
		}
	}

	@Test
	void updateCheckDownloadsANewerVersion() throws Exception {
		enableWithUpdates("PrisonMain v1.0.1.jar");
		// Updater names the download after the plug-in file, and that file here is the
		// target/classes folder, so it lands as update/classes under the plugins folder.
		assertEquals("PrisonMain v1.0.1.jar", new String(Files.readAllBytes(new File(plugins, "update/classes").toPath()), UTF_8));
	}

	@Test
	void updateCheckKeepsTheSameVersion() throws Exception {
		enableWithUpdates("PrisonMain v1.0.jar");
		// With no newer version, no download happens and no update folder is made.
		assertFalse(new File(plugins, "update").exists());
	}

	@Test
	void updateCheckWithoutAServiceStillEnables() throws Exception {
		int port;
		// The socket takes a free port and closes at once, so the connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		enable("Auto-Update: false", "Auto-Update: true", "https://api.curseforge.com", "http://127.0.0.1:" + port);
		assertTrue(log.get(0).startsWith("Could not check for updates"));
		// After the failed check getLatestFileLink is still null, and the enable message prints it
		// as such.
		assertEquals("The latest version is available here: null", log.get(1));
		// The failed check must not stop the plug-in from working.
		breakBlock(Material.IRON_ORE, null, 0);
		assertEquals(1, count(Material.IRON_INGOT, 0));
	}
}
