// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.material;

/** A type id with its data value, the byte that tells apart the kinds of one type ("35:14"). */
public class MaterialData {

	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
