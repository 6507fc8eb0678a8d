// Stand-in for Paper's API: a player's stacks, in the order they came in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;

public final class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();

    public void addItem(ItemStack... items) {
        Collections.addAll(contents, items);
    }

    /** Takes every stack of the material. */
    public void remove(Material material) {
        contents.removeIf(stack -> stack.getType() == material);
    }

    public void remove(ItemStack stack) {
        contents.remove(stack);
    }

    public void clear() {
        contents.clear();
    }

    public List<ItemStack> getContents() {
        return List.copyOf(contents);
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
