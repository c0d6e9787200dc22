// Part of the stand-in server behind the Bukkit API stand-in; not a real Bukkit server.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;

/** The entities of the stand-in server. */
public final class Entities {

	private Entities() {
	}

	/** An entity with a unique id at a location; remove() takes it out of its world. */
	public static class Base implements Entity {

		private final UUID uuid = UUID.randomUUID();
		private final Location location;

		public Base(Location location) {
			this.location = location;
		}

		@Override
		public UUID getUniqueId() {
			return uuid;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public void remove() {
			getWorld().getEntities().remove(this);
		}
	}

	/** An item lying on the ground. */
	public static class Dropped extends Base implements Item {

		private ItemStack stack;

		public Dropped(Location location, ItemStack stack) {
			super(location);
			this.stack = stack;
		}

		@Override
		public ItemStack getItemStack() {
			return stack;
		}

		@Override
		public void setItemStack(ItemStack stack) {
			this.stack = stack;
		}
	}

	public static class CreeperEntity extends Base implements Creeper {

		public CreeperEntity(Location location) {
			super(location);
		}
	}

	public static class FireballEntity extends Base implements Fireball {

		public FireballEntity(Location location) {
			super(location);
		}
	}

	public static class PrimedTnt extends Base implements TNTPrimed {

		public PrimedTnt(Location location) {
			super(location);
		}
	}
}
