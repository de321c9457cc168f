// Stand-in for the Bukkit API, not the real one: the chat colours the project uses.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
