// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.inventory;

/** A brewing stand's slots: 0 to 2 the bottles, 3 the ingredient. */
public class BrewerInventory extends Inventory {

	public BrewerInventory(InventoryHolder holder) {
		super(4, holder);
	}
}
