// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

/** A human takes the result out of a crafting grid. */
public class CraftItemEvent extends Event {

	private final HumanEntity who;
	private final CraftingInventory inventory;

	public CraftItemEvent(HumanEntity who, CraftingInventory inventory) {
		this.who = who;
		this.inventory = inventory;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}
