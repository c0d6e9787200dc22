// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** A dispenser's state; its inventory is the block's own, so later changes reach the block. */
public class Dispenser extends BlockState implements InventoryHolder {

	public Dispenser(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		if (block.inventory == null) {
			block.inventory = new Inventory(9, this);
		}
		return block.inventory;
	}
}
