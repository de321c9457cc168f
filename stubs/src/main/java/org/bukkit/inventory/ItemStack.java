// Stand-in for the Bukkit API, not the real one: an item of a material and amount, with a meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    /** Material, amount, and the name, lore and damage that are set. */
    public Map<String, Object> serialize() {
        // Keys here are material, amount, name, lore and damage, with amount always written;
        // Bukkit's serialize uses type, writes amount only when it is not 1, and keeps the meta
        // under meta.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("material", type.name());
        map.put("amount", amount);
        if (meta != null) {
            if (meta.getDisplayName() != null) map.put("name", meta.getDisplayName());
            if (meta.getLore() != null) map.put("lore", meta.getLore());
            if (meta.getDamage() != 0) map.put("damage", meta.getDamage());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("material")), (Integer) map.get("amount"));
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName((String) map.get("name"));
            meta.setLore((List<String>) map.get("lore"));
            meta.setDamage((Integer) map.getOrDefault("damage", 0));
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && serialize().equals(((ItemStack) o).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }

    @Override
    public String toString() {
        return serialize().toString();
    }
}
