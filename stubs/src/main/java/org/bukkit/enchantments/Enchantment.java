// Stand-in for Paper's API: only the enchantments the plug-in uses.
package org.bukkit.enchantments;

public enum Enchantment {
    PIERCING, INFINITY
}
