// Stand-in for Paper's API: an item's enchantments.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public final class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

    /**
     * Ignores the restriction flag and always returns true, unlike Paper.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.enchants.putAll(enchants);
        return copy;
    }

    @Override
    public String toString() {
        return enchants.isEmpty() ? "" : " " + enchants;
    }
}
