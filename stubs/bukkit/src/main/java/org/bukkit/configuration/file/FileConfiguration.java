// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's values; a path names nested sections with '.', as "Disable Crafting.world". */
public class FileConfiguration {

	private final Object root;

	public FileConfiguration(File file) {
		Object read = null;
		if (file.exists()) {
			try {
				InputStream in = Files.newInputStream(file.toPath());
				try {
					read = new Yaml().load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("Could not read " + file, e);
			}
		}
		this.root = read;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The value as text, or null when missing. */
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	/** The list's entries as text (a number becomes its digits); empty when missing. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object entry : (List<?>) value) {
				if (entry != null) {
					list.add(entry.toString());
				}
			}
		}
		return list;
	}

	/** The value when it is true or false; false when missing. */
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}
}
