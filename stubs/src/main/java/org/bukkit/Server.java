// Stand-in for a Bukkit server, not the real one: loads plugin jars through their plugin.yml, keeps the
// online players, passes commands, clicks, drags and ticks to the plugins, and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private record Slot(Inventory inventory, int index) {
    }

    /** Every line the server printed. */
    public final List<String> printed = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> print("[console] " + message);
    private PluginManager pluginManager = new PluginManager();
    /** Each plugin sees the classes of the plugins loaded before it. */
    private ClassLoader classes = getClass().getClassLoader();

    public Server() {
        // Each new Server takes over the static Bukkit access, replacing any earlier one; Bukkit's
        // own setServer refuses a second server once one is set.
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** The online player of that name, case ignored, or null. */
    public Player getPlayer(String name) {
        // Only an exact name matches, case ignored; Bukkit's getPlayer also finds a player whose
        // name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /** Loads a plugin jar (or classes folder) through its plugin.yml and enables it. */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, classes);
        classes = loader;
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plugins while the players are online, then they leave. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        plugins.clear();
        pluginManager = new PluginManager();
        players.clear();
    }

    private Player player(String name) {
        return Objects.requireNonNull(getPlayer(name), name + " is not online");
    }

    public void join(String name) {
        players.put(name.toLowerCase(), new Player(name));
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(player(name)));
        players.remove(name.toLowerCase());
    }

    public void die(String name) {
        pluginManager.callEvent(new PlayerDeathEvent(player(name)));
    }

    public void respawn(String name) {
        Player p = player(name);
        p.respawn();
        pluginManager.callEvent(new PlayerRespawnEvent(p));
    }

    /** NAME ("console" for the console) types a command line; a player's line is preprocessed first. */
    public void command(String name, String line) {
        CommandSender sender = name.equalsIgnoreCase("console") ? console : player(name);
        if (sender instanceof Player) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent((Player) sender, line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
        }
        String[] words = line.replaceFirst("^/", "").split(" ");
        String label = words[0];
        Command command = plugins.stream().map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst().orElse(null);
        if (command == null)
            sender.sendMessage("Unknown command.");
        else if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(command.getUsage().replace("<command>", label));
    }

    /** A raw slot below the open inventory's size is in it, the others are the player's own. */
    private Slot slot(Player p, int raw) {
        Inventory top = p.getOpenInventory();
        if (top != null && raw < top.getSize()) return new Slot(top, raw);
        // Raw slots past the open inventory map straight onto own slots, so raw slot equal to the
        // top size is own slot 0; in Bukkit that raw slot is own slot 9, the hotbar coming last.
        return new Slot(p.getInventory(), top == null ? raw : raw - top.getSize());
    }

    /** Returns false when the click was cancelled. */
    public boolean click(String name, int raw, ClickType click) {
        Player p = player(name);
        Slot slot = slot(p, raw);
        InventoryClickEvent event = new InventoryClickEvent(p, slot.inventory(), click, slot.index());
        pluginManager.callEvent(event);
        if (event.isCancelled()) return false;
        ItemStack item = slot.inventory().getItem(slot.index());
        Inventory other = slot.inventory() == p.getInventory() ? p.getOpenInventory() : p.getInventory();
        // RIGHT swaps the whole stack with the cursor just as LEFT does, and stacks of one type
        // are swapped, not merged; on a real server a right click takes half a stack or places one
        // item.
        if (click == ClickType.LEFT || click == ClickType.RIGHT) {
            slot.inventory().setItem(slot.index(), p.getItemOnCursor());
            p.setItemOnCursor(item);
        } else if ((click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT) && item != null && other != null && other.firstEmpty() >= 0) {
            // Shift-click only moves the whole stack into the other inventory's first empty slot,
            // without filling partial stacks of the same type as a real server does; DOUBLE_CLICK
            // changes nothing.
            other.setItem(other.firstEmpty(), item);
            slot.inventory().setItem(slot.index(), null);
        }
        return true;
    }

    /** Returns false when the drag was cancelled; else each slot gets one of the cursor's items. */
    public boolean drag(String name, int... raws) {
        Player p = player(name);
        LinkedHashSet<Integer> rawSlots = new LinkedHashSet<>();
        Arrays.stream(raws).forEach(rawSlots::add);
        InventoryDragEvent event = new InventoryDragEvent(p, rawSlots);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return false;
        for (int raw : rawSlots) {
            Slot slot = slot(p, raw);
            ItemStack cursor = p.getItemOnCursor();
            ItemStack there = slot.inventory().getItem(slot.index());
            if (cursor == null || there != null && there.getType() != cursor.getType()) continue;
            // Every dragged slot gets exactly one item and no stack limit applies; a real server
            // spreads a left drag evenly over the slots.
            ItemStack placed = there == null ? cursor.clone() : there;
            placed.setAmount(there == null ? 1 : there.getAmount() + 1);
            slot.inventory().setItem(slot.index(), placed);
            cursor.setAmount(cursor.getAmount() - 1);
            if (cursor.getAmount() == 0) p.setItemOnCursor(null);
        }
        return true;
    }

    public void give(String name, Material material, int amount) {
        Inventory own = player(name).getInventory();
        own.setItem(own.firstEmpty(), new ItemStack(material, amount));
    }

    /** Prints the open inventory: title, size, each filled slot, and the cursor. */
    public void look(String name) {
        Player p = player(name);
        Inventory open = p.getOpenInventory();
        if (open == null) {
            print("[look " + name + "] nothing open");
        } else {
            print("[look " + name + "] " + open.getTitle() + ", " + open.getSize() + " slots");
            for (int i = 0; i < open.getSize(); i++)
                if (open.getItem(i) != null) print("  " + i + ": " + open.getItem(i));
        }
        print("  cursor: " + p.getItemOnCursor());
    }

    /** Runs n ticks, 50 ms apart. */
    public void tick(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(50);
            scheduler.tick();
        }
    }

    /** Loads the plugin jars given, then runs the console lines of standard input until "stop". */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] w = line.trim().split(" +");
            try {
                switch (w[0]) {
                    case "join" -> server.join(w[1]);
                    case "quit" -> server.quit(w[1]);
                    case "die" -> server.die(w[1]);
                    case "respawn" -> server.respawn(w[1]);
                    case "cmd" -> server.command(w[1], line.trim().split(" +", 3)[2]);
                    case "click" -> server.print(server.click(w[1], Integer.parseInt(w[2]), ClickType.valueOf(w.length > 3 ? w[3] : "LEFT")) ? "done" : "cancelled");
                    case "drag" -> server.print(server.drag(w[1], Arrays.stream(w, 2, w.length).mapToInt(Integer::parseInt).toArray()) ? "done" : "cancelled");
                    case "close" -> server.player(w[1]).closeInventory();
                    case "give" -> server.give(w[1], Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                    case "look" -> server.look(w[1]);
                    case "tick" -> server.tick(Integer.parseInt(w[1]));
                    case "" -> { }
                    default -> server.print("Unknown console line: " + line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
