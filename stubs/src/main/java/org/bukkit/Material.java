// Stand-in for the Bukkit API, not the real one: the materials the project and the console use.
package org.bukkit;

public enum Material {
    AIR, ARROW, GREEN_CONCRETE, DIAMOND_BLOCK, BARRIER, STONE, DIRT, COBBLESTONE, OAK_PLANKS
}
