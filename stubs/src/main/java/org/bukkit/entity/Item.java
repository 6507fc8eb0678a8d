// Stand-in for Paper's API: a dropped stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public final class Item {
    private final ItemStack stack;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
