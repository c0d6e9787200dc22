// Stand-in of the Multiverse-Core plugin, written for this project from what it calls; not the real plugin.
package com.onarandombox.MultiverseCore.api;

import java.util.Collection;

public interface MVWorldManager {

	Collection<MultiverseWorld> getMVWorlds();
}
