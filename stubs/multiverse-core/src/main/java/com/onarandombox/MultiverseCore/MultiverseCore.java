// Stand-in of the Multiverse-Core plugin, written for this project from what it calls; not the real plugin.
package com.onarandombox.MultiverseCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.onarandombox.MultiverseCore.api.MVWorldManager;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;

/** The plugin named Multiverse-Core; its world manager knows every world of the server. */
public class MultiverseCore extends JavaPlugin {

	public MVWorldManager getMVWorldManager() {
		return new MVWorldManager() {
			@Override
			public Collection<MultiverseWorld> getMVWorlds() {
				List<MultiverseWorld> worlds = new ArrayList<MultiverseWorld>();
				for (final World world : getServer().getWorlds()) {
					worlds.add(new MultiverseWorld() {
						@Override
						public World getCBWorld() {
							return world;
						}
					});
				}
				return worlds;
			}
		};
	}
}
