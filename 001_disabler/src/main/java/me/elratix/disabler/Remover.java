/*
 * Scheduled from the dispense handler, removes every stack with the given item's type id from the
 * stored dispenser's inventory.
 */
package me.elratix.disabler;

import org.bukkit.block.Dispenser;
import org.bukkit.inventory.ItemStack;

class Remover implements Runnable{
	
	private Dispenser dispenser = null;
	private ItemStack i = null;
	
	public Remover(Dispenser disp, ItemStack it){
		this.dispenser = disp;
		this.i = it;
	}
	
	@Override
	public void run() {
		this.dispenser.getInventory().remove(i.getTypeId());
	}
	
}
