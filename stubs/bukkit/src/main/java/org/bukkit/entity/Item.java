// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in a world. */
public interface Item extends Entity {

	ItemStack getItemStack();

	void setItemStack(ItemStack stack);
}
