// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.inventory;

/** Slots of item stacks; an empty slot holds null. */
public class Inventory {

	private final ItemStack[] slots;
	private final InventoryHolder holder;

	public Inventory(int size, InventoryHolder holder) {
		this.slots = new ItemStack[size];
		this.holder = holder;
	}

	/** A copy of the slots. */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Empties every slot that holds this type id. */
	public void remove(int typeId) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getTypeId() == typeId) {
				slots[i] = null;
			}
		}
	}

	/** Empties every slot that holds an equal stack. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public InventoryHolder getHolder() {
		return holder;
	}
}
