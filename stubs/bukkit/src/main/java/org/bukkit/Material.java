// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** An item type by its id; the stand-in names the types it knows and shows others by id. */
public final class Material {

	private static final Map<Integer, String> NAMES = new HashMap<Integer, String>();

	static {
		String[] known = {"0 AIR", "1 STONE", "23 DISPENSER", "35 WOOL", "46 TNT", "117 BREWING_STAND", "372 NETHER_STALK",
				"373 POTION", "374 GLASS_BOTTLE"};
		for (String entry : known) {
			String[] parts = entry.split(" ");
			NAMES.put(Integer.valueOf(parts[0]), parts[1]);
		}
	}

	private final int id;

	public Material(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		String name = NAMES.get(id);
		return name != null ? name : "ID_" + id;
	}
}
