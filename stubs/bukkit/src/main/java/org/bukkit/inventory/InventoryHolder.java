// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.inventory;

/** What an inventory belongs to. */
public interface InventoryHolder {

	Inventory getInventory();
}
