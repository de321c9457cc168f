package lanmeren.utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class PluginUtils {
    // Serializes the item as YAML under key "i", with line breaks stored as ';' to keep it on one line;
    // the YAML's own ';' is stored as the control character U+001F, which YAML never writes unescaped
    public static String itemToStringBlob(ItemStack item)
    {
        // A null item is stored as AIR, so the blob always holds key "i".
        if (item == null)
            item = new ItemStack(Material.AIR);

        YamlConfiguration config = new YamlConfiguration();
        config.set("i", item);
        return config.saveToString().replace(";", "\u001F").replaceAll("\n", ";");
    }

    // Reverses itemToStringBlob; returns null if the YAML cannot be parsed
    public static ItemStack stringBlobToItem(String itemStringBlob)
    {
        // Semicolons must become line breaks before U+001F becomes ';' again, or the restored YAML
        // semicolons would also turn into line breaks.
        itemStringBlob = itemStringBlob.replaceAll(";", "\n").replace("\u001F", ";");
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(itemStringBlob);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Null is also returned when "i" is missing or isn't an item.
        return config.getItemStack("i", null);
    }
}
