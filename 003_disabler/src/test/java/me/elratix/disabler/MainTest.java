/*
 * Covers the Disabler listeners for placing, crafting, interact, dropping, pick-up, inventory
 * clicks, spawning, dispensing and brewing. It also covers bare-ID versus id:data matching and the
 * all, per-action and delete bypass nodes. Each test lists IDs under a config section, fires the
 * event through the PluginTest helpers and asserts cancellation, what was deleted and the chat
 * lines sent. Brewing here cancels the whole brew and empties matching slots at once. Interact
 * checks the clicked block and the held item separately.
 */
package me.elratix.disabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.PluginTest;
import standin.StandInPlayer;

public class MainTest extends PluginTest {

	private static final String NO_PLACING = "\u00A7cYou may not place this block.";

	/**
	 * Puts one item of type held in the hand, left-clicks a new block of type block, and returns
	 * the fired event so that its cancel flag can be read.
	 */
	private PlayerInteractEvent clickBlockHolding(int block, int held) {
		player.setItemInHand(new ItemStack(held, 1));
		return call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block(block)));
	}

	@Test
	public void enableWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
		// The bundled config must exist before set edits the file.
		assertTrue(config.exists());
		assertEquals(Arrays.asList("[Disabler] Loading messages.", "[Disabler] Loading disabled items.", "[Disabler] Loading event listeners.",
				"[Disabler] Disabler enabled."), logs);
		set("Disable Placing.message", "&aNo &lplacing");
		set("Disable Placing.world", Arrays.asList("1"));
		// Restarting over the edited file shows that enable keeps the edited copy.
		start(new File("target/classes"));
		assertTrue(place(1).isCancelled());
		// The codes &a and &l are translated to the section sign plus that letter.
		assertEquals(Arrays.asList("\u00A7aNo \u00A7lplacing"), player.getMessages());
	}

	@Test
	public void reloadAnswersTheConsoleAndElseGivesTheValidCommandsAndUsage() throws Exception {
		set("Disable Placing.world", Arrays.asList("1"));
		// Reload answers in gold with one line per part reloaded.
		assertEquals(Arrays.asList("\u00A76[Disabler] Messages reloaded.", "\u00A76[Disabler] Disabled items reloaded."), reload());
		assertTrue(place(1).isCancelled());
		List<String> refused = Arrays.asList("\u00A7cValid commands: reloadmessages", "/disabler reload");
		assertEquals(refused, command(server.getConsoleSender(), "disabler"));
		assertEquals(refused, command(server.getConsoleSender(), "disabler messages"));
		// A player sending reload gets the same two lines as the console.
		assertEquals(refused, command(player, "disabler reload"));
	}

	@Test
	public void craftingAListedResultLeavesAnEmptyStackAndAMissingResultIsIgnored() throws Exception {
		list("Disable Crafting", "35");
		CraftingInventory grid = new CraftingInventory();
		// When there is no result it stays null and no message is sent, since only one message is
		// expected below.
		call(new CraftItemEvent(player, grid));
		assertNull(grid.getResult());
		grid.setResult(stack(35, 14));
		call(new CraftItemEvent(player, grid));
		// A listed result becomes an empty stack of type 0 and amount 0.
		assertEquals(new ItemStack(0, 0), grid.getResult());
		assertEquals(Arrays.asList("\u00A7cYou may not craft this item."), player.getMessages());
	}

	@Test
	public void placingIsCancelledAndWithDeleteTheHandIsEmptied() throws Exception {
		list("Disable Placing", "35:14");
		assertTrue(place(35, 14).isCancelled());
		// Without a delete entry the held stack is untouched.
		assertEquals(new ItemStack(35, 64, (short) 14), player.getItemInHand());
		list("Delete Item If Found", "35:14");
		assertTrue(place(35, 14).isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
		// There is one message per cancelled placing.
		assertEquals(Arrays.asList(NO_PLACING, NO_PLACING), player.getMessages());
	}

	@Test
	public void interactWithAListedBlockOrHeldItemIsCancelledAndDeleted() throws Exception {
		list("Disable Interact", "35:14", "46");
		list("Delete Item If Found", "35:14", "46");
		Block wool = block(35, 14);
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, wool)).isCancelled());
		// The clicked listed block is set to type 0.
		assertEquals(0, wool.getTypeId());
		player.setItemInHand(new ItemStack(46, 3));
		// A right click on air is checked against the held item, and the held 46 is then deleted.
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null)).isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
		// One refusal is sent per cancelled click.
		assertEquals(Collections.nCopies(2, "\u00A7cYou may not use this."), player.getMessages());
	}

	@Test
	public void droppingIsCancelledAndWithDeleteTheDroppedStackIsGone() throws Exception {
		list("Disable Dropping", "46");
		player.setItemInHand(new ItemStack(46, 3));
		assertTrue(player.dropItemInHand().isCancelled());
		// The cancelled drop leaves all 3 items in the hand.
		assertEquals(new ItemStack(46, 3), player.getItemInHand());
		assertEquals(Arrays.asList("\u00A7cYou may not drop this item."), player.getMessages());
		list("Delete Item If Found", "46");
		assertTrue(player.dropItemInHand().isCancelled());
		assertEquals(0, player.getItemInHand().getTypeId());
	}

	@Test
	public void pickUpIsCancelledAndWithDeleteOnlyThatItemGoes() throws Exception {
		list("Disable Pick-Up", "46");
		list("Delete Item If Found", "46");
		Item tnt = world.dropItem(new Location(world, 2, 64, 2), new ItemStack(46, 1));
		// Both drops lie in chunk 0,0, because 2 >> 4 and 15 >> 4 are both 0, so keeping other
		// shows that only the picked-up entity is deleted.
		Item other = world.dropItem(new Location(world, 15, 64, 15), new ItemStack(46, 1));
		assertTrue(call(new PlayerPickupItemEvent(player, tnt)).isCancelled());
		assertEquals(Arrays.<Entity>asList(other), world.getEntities());
		assertEquals(Arrays.asList("\u00A7cYou may not pick up this item."), player.getMessages());
	}

	@Test
	public void inventoryClickIsCancelledWithDeleteTheSlotIsEmptiedAndAnEmptySlotIsIgnored() throws Exception {
		list("Disable Item In Inventory", "35:14");
		list("Delete Item If Found", "35:14");
		InventoryClickEvent click = click(player, stack(35, 14));
		assertTrue(click.isCancelled());
		// The clicked slot is replaced by an empty stack of type 0 and amount 0.
		assertEquals(new ItemStack(0, 0), click.getCurrentItem());
		assertEquals(Arrays.asList("\u00A7cYou may not use this item in your inventory."), player.getMessages());
		// Clicking an empty slot is not cancelled.
		assertFalse(click(player, null).isCancelled());
	}

	@Test
	public void aListedItemDoesNotSpawn() throws Exception {
		list("Disable Spawning", "46");
		world.dropItem(player.getLocation(), new ItemStack(46, 1));
		Item stone = world.dropItem(player.getLocation(), new ItemStack(1, 1));
		// The listed 46 never joins the world entities.
		assertEquals(Arrays.<Entity>asList(stone), world.getEntities());
	}

	@Test
	public void dispensingIsCancelledAndFiveTicksLaterDeleteEmptiesTheDispenserOfThatType() throws Exception {
		list("Disable Dispensing", "46");
		list("Delete Item If Found", "46");
		Block block = block(Block.DISPENSER);
		Inventory inventory = ((Dispenser) block.getState()).getInventory();
		inventory.setItem(0, stack(46, 0));
		inventory.setItem(1, stack(46, 1));
		inventory.setItem(2, stack(1, 0));
		assertTrue(call(new BlockDispenseEvent(block, stack(46, 0))).isCancelled());
		// Four ticks pass without change, because removal happens on the fifth tick.
		ticks(4);
		assertEquals(stack(46, 1), inventory.getItem(1));
		ticks(1);
		// Both 46 stacks are gone whatever their data, and type 1 in slot 2 stays.
		assertEquals(Arrays.asList(null, null, stack(1, 0)), Arrays.asList(inventory.getContents()).subList(0, 3));
	}

	@Test
	public void aListedItemCancelsTheWholeBrewAndDeleteEmptiesOnlyItsSlots() throws Exception {
		// The entry 374 matches any data, while 373:16 matches only data 16.
		list("Disable Brewing", "374", "373:16");
		Block block = block(Block.BREWING_STAND);
		BrewerInventory stand = ((BrewingStand) block.getState()).getInventory();
		stand.setItem(0, stack(373, 16));
		stand.setItem(1, stack(373, 0));
		stand.setItem(2, stack(374, 0));
		// One listed slot cancels the whole brew, even though slot 1 holds the unlisted 373:0.
		assertTrue(call(new BrewEvent(block, stand)).isCancelled());
		// Without a delete entry no slot is emptied.
		assertEquals(stack(373, 16), stand.getItem(0));
		list("Delete Item If Found", "374", "373:16");
		assertTrue(call(new BrewEvent(block, stand)).isCancelled());
		ItemStack empty = new ItemStack(0, 0);
		// Deleted slots hold empty 0, 0 stacks rather than null, slot 1 stays, and slot 3 was
		// never set, so it is null.
		assertEquals(Arrays.asList(empty, stack(373, 0), empty, null), Arrays.asList(stand.getContents()));
	}

	@Test
	public void bareIdsAndIdDataEntriesMatch() throws Exception {
		list("Disable Item In Inventory", "35", "5:2");
		// The bare entry 35 matches data 14.
		assertTrue(click(player, stack(35, 14)).isCancelled());
		assertTrue(click(player, stack(5, 2)).isCancelled());
		// The entry 5:2 does not match 5:1.
		assertFalse(click(player, stack(5, 1)).isCancelled());
	}

	@Test
	public void theAllBypassAndTheActionsBypassExempt() throws Exception {
		list("Disable Dropping", "46", "1");
		// An all node for 46:0 spares drops of 46 with data 0 only.
		player.addPermission("disabler.bypass.all.world.46:0");
		// An action node for bare 1 spares type 1 with any data.
		player.addPermission("disabler.bypass.dropping.world.1");
		assertFalse(call(new PlayerDropItemEvent(player, world.dropItem(player.getLocation(), stack(46, 0)))).isCancelled());
		assertFalse(call(new PlayerDropItemEvent(player, world.dropItem(player.getLocation(), stack(1, 0)))).isCancelled());
		// 46:1 is not covered by the 46:0 node, so this drop is refused.
		assertTrue(call(new PlayerDropItemEvent(player, world.dropItem(player.getLocation(), stack(46, 1)))).isCancelled());
	}

	@Test
	public void anAllBypassOnTheClickedBlockSparesTheHeldItemButAnInteractBypassDoesNot() throws Exception {
		list("Disable Interact", "35:14", "46");
		// The interact node names block 54, which is not on the list.
		player.addPermission("disabler.bypass.interact.world.54");
		// The held 46 is still refused, because an interact node on the block does not reach the
		// held item; one message is sent.
		assertTrue(clickBlockHolding(54, 46).isCancelled());
		assertEquals(Arrays.asList("\u00A7cYou may not use this."), player.getMessages());
		player.addPermission("disabler.bypass.all.world.54");
		// An all node on the clicked block spares the whole click, held item included.
		assertFalse(clickBlockHolding(54, 46).isCancelled());
	}

	@Test
	public void theDeleteBypassKeepsTheItemButTheActionStaysCancelled() throws Exception {
		list("Disable Placing", "1");
		list("Delete Item If Found", "1");
		// A delete node in id:data form keeps the placed item in the hand, while the placing is
		// still cancelled.
		player.addPermission("disabler.bypass.delete.world.1:0");
		assertTrue(place(1).isCancelled());
		assertEquals(new ItemStack(1, 64), player.getItemInHand());
	}

	@Test
	public void aWorldWithNoListBlocksNothing() throws Exception {
		list("Disable Placing", "1");
		// world_the_end has no list, so nothing is blocked there.
		player = new StandInPlayer("nether", new Location(server.getWorld("world_the_end"), 0, 64, 0));
		assertFalse(place(1).isCancelled());
	}
}
