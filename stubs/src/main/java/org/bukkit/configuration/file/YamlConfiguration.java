// Stand-in for the Bukkit API, not the real one: top-level keys in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /** Block-style YAML; an item is written as the map of {@link ItemStack#serialize()}. */
    public String saveToString() {
        Map<String, Object> out = new LinkedHashMap<>(values);
        out.replaceAll((path, value) -> value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(out);
    }

    /** Throws when the text is no YAML map. */
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        Object loaded = new Yaml().load(contents);
        if (!(loaded instanceof Map)) throw new IllegalArgumentException("Top level is not a map");
        values = (Map<String, Object>) loaded;
    }

    @SuppressWarnings("unchecked")
    public ItemStack getItemStack(String path, ItemStack def) {
        Object value = values.get(path);
        return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : def;
    }
}
