package lanmeren.utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class PluginUtils {
    // Serializes the item as YAML under key "i", with line breaks stored as ';' to keep it on one line
    public static String itemToStringBlob(ItemStack item)
    {
        if (item == null)
            item = new ItemStack(Material.AIR);

        YamlConfiguration config = new YamlConfiguration();
        config.set("i", item);
        return config.saveToString().replaceAll("\n", ";");
    }

    // Reverses itemToStringBlob; returns null if the YAML cannot be parsed
    public static ItemStack stringBlobToItem(String itemStringBlob)
    {
        itemStringBlob = itemStringBlob.replaceAll(";", "\n");
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(itemStringBlob);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return config.getItemStack("i", null);
    }
}
