// Stand-in of the Bukkit API, written for this project from what its plugins call; not the real library.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads plugins, each in a class loader of its own, and hands events to their handlers. */
public class PluginManager {

	private final Server server;
	private final File directory;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Loader> loaders = new ArrayList<Loader>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server, File directory) {
		this.server = server;
		this.directory = directory;
	}

	/** Reads plugin.yml from a plugin jar or classes folder and creates its main class; its data folder is plugins/<name>/. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws Exception {
		Loader loader = new Loader(file.toURI().toURL());
		Map<String, Object> description;
		InputStream in = loader.findResource("plugin.yml").openStream();
		try {
			description = (Map<String, Object>) new Yaml().load(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, description, loader, new File(directory, (String) description.get("name")));
		plugins.put(plugin.getName(), plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		server.getLogger().info("Enabling " + plugin.getName() + " v" + ((JavaPlugin) plugin).getDescription().get("version"));
		((JavaPlugin) plugin).setEnabled(true);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/** Collects the listener's public @EventHandler methods, kept in priority order. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, method, annotation));
			}
		}
		Collections.sort(handlers, new Comparator<Handler>() {
			@Override
			public int compare(Handler a, Handler b) {
				return a.annotation.priority().compareTo(b.annotation.priority());
			}
		});
	}

	/** Calls each handler whose parameter takes the event; a handler's failure is logged, as a server does. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static class Handler {

		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Listener listener, Method method, EventHandler annotation) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	/** A plugin's class loader; a class it lacks is looked for in the other plugins, as one plugin uses another's. */
	private class Loader extends URLClassLoader {

		Loader(URL url) {
			super(new URL[] {url}, PluginManager.class.getClassLoader());
			loaders.add(this);
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return own(name);
			} catch (ClassNotFoundException e) {
				for (Loader other : loaders) {
					if (other != this) {
						try {
							return other.own(name);
						} catch (ClassNotFoundException notThere) {
							continue;
						}
					}
				}
				throw e;
			}
		}

		Class<?> own(String name) throws ClassNotFoundException {
			Class<?> found = findLoadedClass(name);
			return found != null ? found : super.findClass(name);
		}
	}
}
