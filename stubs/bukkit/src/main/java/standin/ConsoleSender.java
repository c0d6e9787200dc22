// Part of the stand-in server behind the Bukkit API stand-in; not a real Bukkit server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/** The server console: it holds every permission and prints each message it is sent. */
public class ConsoleSender implements CommandSender {

	private final List<String> messages = new ArrayList<String>();

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
