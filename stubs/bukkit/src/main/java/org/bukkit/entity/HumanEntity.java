// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A human in a world, with permissions and hands; an empty hand holds a stack of type 0. */
public interface HumanEntity extends Entity {

	boolean hasPermission(String name);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);
}
