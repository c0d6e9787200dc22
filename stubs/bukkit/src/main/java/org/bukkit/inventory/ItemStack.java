// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** A stack of one item type, with an amount and a damage value; type 0 is nothing. */
public class ItemStack {

	private final int type;
	private final int amount;
	private final short damage;

	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public int getTypeId() {
		return type;
	}

	public Material getType() {
		return new Material(type);
	}

	public short getDurability() {
		return damage;
	}

	public MaterialData getData() {
		return new MaterialData((byte) damage);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && damage == stack.damage;
	}

	@Override
	public int hashCode() {
		return (type * 31 + amount) * 31 + damage;
	}
}
