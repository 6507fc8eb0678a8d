// Stand-in for Paper's API: an effect of a type, for a number of ticks.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {

    public PotionEffectType getType() {
        return type;
    }
}
