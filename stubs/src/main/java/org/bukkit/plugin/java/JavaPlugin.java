// Stand-in for the Bukkit API, not the real one: the main class of a plugin, set up from its plugin.yml.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private final Map<String, Command> commands = new HashMap<>();

    /** Host side: takes the name and the commands of the plugin.yml. */
    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description) {
        name = (String) description.get("name");
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, properties) -> commands.put(command.toLowerCase(), new Command(properties.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    /** The plugin's command of that name, case ignored, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
