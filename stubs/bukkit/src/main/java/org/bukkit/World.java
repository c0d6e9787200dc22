// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

import standin.Entities;

/** A world: its blocks, made on first use as air, and the entities in it. */
public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The live list: adding or removing here adds or removes the entity in the world. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this);
			blocks.put(key, block);
		}
		return block;
	}

	/** Drops an item entity; it enters the world unless an ItemSpawnEvent handler cancels it. */
	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Entities.Dropped(location, item);
		ItemSpawnEvent event = new ItemSpawnEvent(drop);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			entities.add(drop);
		}
		return drop;
	}
}
