// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.block;

import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.InventoryHolder;

/** A brewing stand's state; its inventory is the block's own, so later changes reach the block. */
public class BrewingStand extends BlockState implements InventoryHolder {

	public BrewingStand(Block block) {
		super(block);
	}

	@Override
	public BrewerInventory getInventory() {
		if (block.inventory == null) {
			block.inventory = new BrewerInventory(this);
		}
		return (BrewerInventory) block.inventory;
	}
}
