// Stand-in for Paper's API: a position in the one world.
package org.bukkit;

public record Location(double x, double y, double z) {
}
