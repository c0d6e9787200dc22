// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** A dispenser is about to dispense an item. */
public class BlockDispenseEvent extends Event {

	private final Block block;
	private final ItemStack item;

	public BlockDispenseEvent(Block block, ItemStack item) {
		this.block = block;
		this.item = item;
	}

	public Block getBlock() {
		return block;
	}

	public ItemStack getItem() {
		return item;
	}
}
