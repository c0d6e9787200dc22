package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Set-up shared by the parts' tests: a stand-in server in a new folder with the part loaded from target/classes as the
 * server loads a plugin, the player "alex" in "world", and config edits applied by "disabler reload" at the console.
 */
public abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected File root;
	protected Server server;
	protected File config;
	protected JavaPlugin plugin;
	protected World world;
	protected StandInPlayer player;
	protected final List<String> logs = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		root = folder.newFolder();
		start(new File("target/classes"));
	}

	/** A new server in the same folder, with these plugins loaded and enabled in turn; plugin is the last. */
	protected void start(File... plugins) throws Exception {
		server = new Server(root);
		config = new File(root, "plugins/Disabler/config.yml");
		for (File file : plugins) {
			plugin = (JavaPlugin) server.getPluginManager().loadPlugin(file);
			plugin.getLogger().addHandler(new Handler() {
				@Override
				public void publish(LogRecord record) {
					logs.add(record.getMessage());
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
			server.getPluginManager().enablePlugin(plugin);
		}
		world = server.getWorld("world");
		player = new StandInPlayer("alex", new Location(world, 1, 64, 1));
	}

	/** Sets a key ("Disable Fire") or a section's key ("Disable Placing.world") in config.yml, as an admin edits it. */
	@SuppressWarnings("unchecked")
	protected void set(String path, Object value) throws IOException {
		Map<String, Object> values;
		InputStream in = Files.newInputStream(config.toPath());
		try {
			values = (Map<String, Object>) new Yaml().load(in);
		} finally {
			in.close();
		}
		String[] keys = path.split("\\.");
		if (keys.length == 1) {
			values.put(path, value);
		} else {
			((Map<String, Object>) values.get(keys[0])).put(keys[1], value);
		}
		Files.write(config.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}

	/** Lists the ids for "world" in a section and reloads. */
	protected void list(String section, String... ids) throws IOException {
		set(section + ".world", Arrays.asList(ids));
		reload();
	}

	/** Types "disabler reload" at the console and gives back its answer. */
	protected List<String> reload() {
		return command(server.getConsoleSender(), "disabler reload");
	}

	/** Runs a command line from the console or the player and gives back what that sender was sent. */
	protected List<String> command(CommandSender sender, String line) {
		List<String> seen = sender == player ? player.getMessages() : server.getConsoleSender().getMessages();
		int before = seen.size();
		server.dispatchCommand(sender, line);
		return new ArrayList<String>(seen.subList(before, seen.size()));
	}

	protected <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	protected void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
	}

	protected static ItemStack stack(int type, int data) {
		return new ItemStack(type, 1, (short) data);
	}

	protected BlockPlaceEvent place(int type) {
		return place(type, 0);
	}

	/** The player, holding 64 of the type and data, places a block of it. */
	protected BlockPlaceEvent place(int type, int data) {
		player.setItemInHand(new ItemStack(type, 64, (short) data));
		return call(new BlockPlaceEvent(block(type, data), player));
	}

	/** A click on the one slot of an inventory that holds the item. */
	protected InventoryClickEvent click(HumanEntity who, ItemStack item) {
		Inventory inventory = new Inventory(9, null);
		inventory.setItem(0, item);
		return call(new InventoryClickEvent(who, inventory, 0));
	}

	protected Block block(int type) {
		return block(type, 0);
	}

	/** A block of this type and data in "world", each at its own place. */
	protected Block block(int type, int data) {
		Block block = world.getBlockAt(blocks++, 64, 0);
		block.setTypeId(type);
		block.setData((byte) data);
		return block;
	}

	private int blocks;
}
