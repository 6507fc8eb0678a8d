// Stand-in for Paper's API: only the effect types the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, STRENGTH, GLOWING, BLINDNESS, INVISIBILITY, JUMP_BOOST, SLOWNESS, WEAKNESS, REGENERATION
}
