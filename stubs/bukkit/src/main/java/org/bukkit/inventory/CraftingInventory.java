// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.inventory;

/** A crafting grid: slot 0 is the result, slots 1 to 9 the matrix. */
public class CraftingInventory extends Inventory {

	public CraftingInventory() {
		super(10, null);
	}

	public ItemStack getResult() {
		return getItem(0);
	}

	public void setResult(ItemStack result) {
		setItem(0, result);
	}
}
