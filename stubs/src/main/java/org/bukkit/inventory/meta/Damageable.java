// Stand-in for the Bukkit API, not the real one: every ItemMeta is Damageable, as on 1.13+.
package org.bukkit.inventory.meta;

public interface Damageable {

    int getDamage();

    void setDamage(int damage);
}
