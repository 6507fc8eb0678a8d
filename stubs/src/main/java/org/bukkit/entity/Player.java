// Stand-in for Paper's API: an online player. What the player is sent is printed as one line.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    /**
     * Every player stays at the same fixed point for good, whereas Paper reports a player's
     * current position.
     */
    private final Location location = new Location(0, 64, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private double health = 20;
    private int foodLevel = 20;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return server.getPlayer(uniqueId) == this;
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Fires PlayerGameModeChangeEvent; when it is cancelled, the mode stays. */
    public void setGameMode(GameMode mode) {
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            gameMode = mode;
        }
    }

    public double getHealth() {
        return health;
    }

    public boolean isDead() {
        return health <= 0;
    }

    /** Health 0 kills: PlayerDeathEvent with the inventory as drops, then the inventory is emptied. */
    public void setHealth(double health) {
        this.health = health;
        if (health <= 0) {
            List<ItemStack> drops = new ArrayList<>(inventory.getContents());
            server.getPluginManager().callEvent(new PlayerDeathEvent(this, drops));
            inventory.clear();
            server.print(name, "died, dropping " + drops);
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /**
     * Always stores and returns true; Paper also fires EntityPotionEffectEvent, which can cancel
     * the effect and make this return false.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** Drops the first stack of the material; PlayerDropItemEvent cancelled, the stack stays. */
    public void dropItem(Material material) {
        ItemStack stack = inventory.getContents().stream().filter(s -> s.getType() == material).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " has no " + material));
        PlayerDropItemEvent event = new PlayerDropItemEvent(this, new Item(stack));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            inventory.remove(stack);
            server.print(name, "dropped " + stack);
        }
    }

    @Override
    public void sendMessage(Component message) {
        server.print(name, message);
    }

    public void showTitle(Title title) {
        server.print(name, Component.text("title: ").append(title.title()).append(Component.text(" / ")).append(title.subtitle()));
    }

    /**
     * Plays nothing: only the sound's name is printed, and location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name, "sound: " + sound);
    }
}
