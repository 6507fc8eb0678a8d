// Stand-in for Paper's API: only the materials the plug-in hands out.
package org.bukkit;

public enum Material {
    DIAMOND_SWORD, DIAMOND_AXE, CROSSBOW, BOW, ARROW, SHIELD, COOKED_BEEF, COBWEB
}
