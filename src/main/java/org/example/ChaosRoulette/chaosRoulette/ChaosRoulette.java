/*
 * Runs a last-player-standing game on a Bukkit server in rounds of about 20 seconds. In each round
 * one surviving player (survival or adventure mode, not dead) is picked at random as the imposter
 * and gets a random weapon kit and a random potion effect, while the other survivors get one
 * random defensive item. Three commands start, stop and reset the game. A timer task that runs
 * once a second checks whether the game has ended, takes back the last round's items and effect
 * before handing out new ones, and shows a countdown. Event handlers block dropping round items,
 * turn dead players into spectators and keep them there; all of them share the instance fields
 * below.
 */
package org.example.ChaosRoulette.chaosRoulette;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Serves as the plugin itself, as the executor for all three commands and as the event listener,
 * so a single instance owns all game state.
 */
public final class ChaosRoulette extends JavaPlugin implements CommandExecutor, Listener {

    // Oyun Durumu Değişkenleri
    private boolean oyunAktif = false;
    /**
     * Handle of the repeating round timer; it is null whenever no game is running, and both the
     * stop path and the end-check path cancel and null it.
     */
    private BukkitTask oyunTaski = null;
    /**
     * Current imposter, compared by the drop and death handlers; esyalariVeEfektleriGeriAl resets
     * it to null, so it is only set between a hand-out and the next revoke.
     */
    private UUID suAnkiSecilenOyuncu = null;
    /**
     * Survives the revoke step so that the next pick can skip the same player; only game start and
     * stop clear it.
     */
    private UUID oncekiSecilenOyuncu = null;

    // Şuanki ve son eşyalar/efektler
    private final List<ItemStack> sonVerilenImposterItemler = new ArrayList<>();
    /**
     * Template stacks for this round; only their materials are used when taking items back, so
     * every stack of that material is removed or blocked, not just the ones handed out.
     */
    private final List<ItemStack> sonVerilenMasumItemler = new ArrayList<>();
    /**
     * Effect type given to the current imposter, kept so that exactly this effect can be removed
     * later.
     */
    private PotionEffectType sonVerilenEfekt = null;

    private final Random random = new Random();

    // --- PLUGIN YAŞAM DÖNGÜSÜ ---
    @Override
    public void onEnable() {
        // getCommand returns null for a command missing from the plugin descriptor, so enabling
        // fails early with a NullPointerException instead of failing later.
        Objects.requireNonNull(getCommand("baslat")).setExecutor(this);
        Objects.requireNonNull(getCommand("durdur")).setExecutor(this);
        Objects.requireNonNull(getCommand("yenidenbaslat")).setExecutor(this);

        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("ChaosRoulette v1.6 Aktif - Imposter Modu (20 Saniye)!");
    }

    @Override
    public void onDisable() {
        // Cancels the timer and takes back round items and effects so that players do not keep
        // them when the plugin is unloaded.
        oyunuDurdur();
    }

    // --- KOMUT İŞLEYİCİ ---
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only player senders must be operators; the console and other non-player senders pass
        // without a check.
        if (sender instanceof Player && !sender.isOp()) {
            sender.sendMessage(Component.text("Bu komutu kullanmak için OP olmalısınız!", NamedTextColor.RED));
            return true;
        }

        if (command.getName().equalsIgnoreCase("baslat")) {
            if (oyunAktif) {
                sender.sendMessage(Component.text("Oyun zaten aktif!", NamedTextColor.RED));
                return true;
            }

            // Needs two active players, the same number below which kontrolEtVeBitir would end the
            // game on the timer's first tick.
            if (getAktifOyuncuSayisi() < 2) {
                sender.sendMessage(Component.text("Oyunu başlatmak için en az 2 aktif hayatta kalan oyuncu olmalı!", NamedTextColor.RED));
                return true;
            }

            oyunuBaslat();
            return true;

        } else if (command.getName().equalsIgnoreCase("durdur")) {
            if (!oyunAktif) {
                sender.sendMessage(Component.text("Oyun zaten aktif değil!", NamedTextColor.RED));
                return true;
            }

            oyunuDurdur();
            Bukkit.broadcast(Component.text("Kaos Ruleti oyunu durduruldu ve tamamen sıfırlandı!", NamedTextColor.RED));
            return true;

        } else if (command.getName().equalsIgnoreCase("yenidenbaslat")) {

            // Stopping first sets oyunAktif to false, so onGameModeChange lets spectators be
            // switched back to survival below; it also takes back round items while the lists
            // still record them.
            oyunuDurdur();

            // Tüm oyuncuları sıfırla
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Every online player, spectators included, returns to survival mode, so players
                // knocked out last game count as active again in the check below.
                p.setGameMode(GameMode.SURVIVAL);
                p.getInventory().clear();
                p.setHealth(20.0);
                p.setFoodLevel(20);
                for (PotionEffect effect : p.getActivePotionEffects()) {
                    p.removePotionEffect(effect.getType());
                }
            }

            if (getAktifOyuncuSayisi() < 2) {
                Bukkit.broadcast(Component.text("Yeniden başlatılamadı: En az 2 aktif oyuncu gerekiyor!", NamedTextColor.RED));
                return true;
            }

            oyunuBaslat();
            return true;
        }
        return false;
    }

    // --- OYUN MANTIĞI ---

    private void oyunuBaslat() {
        // Clears leftovers from any earlier game so that the first round has no previous imposter
        // to skip and nothing to take back.
        oyunAktif = true;
        oncekiSecilenOyuncu = null;
        suAnkiSecilenOyuncu = null;
        sonVerilenImposterItemler.clear();
        sonVerilenMasumItemler.clear();
        sonVerilenEfekt = null;

        Bukkit.broadcast(Component.text("Kaos Ruleti Başladı! Her 20 saniyede bir yeni bir IMPOSTER seçilecek!", NamedTextColor.GREEN));

        // Runs on the main thread with no delay and then every 20 ticks, which is once a second at
        // normal server speed.
        oyunTaski = new BukkitRunnable() {
            // Counts 20 down to 0 and then wraps back to 20, so one round spans 21 runs: items are
            // handed out when the value is 20 and again 21 seconds later.
            int sayac = 20; // 20 saniye tur süresi

            @Override
            public void run() {
                // Runs before the hand-out so that a finished game gives nothing; when it returns
                // true it has already cancelled this task.
                if (kontrolEtVeBitir()) {
                    return;
                }

                // Taking back must come before the hand-out, because the hand-out overwrites the
                // lists and the imposter field that the revoke reads.
                if (sayac == 20) {
                    esyalariVeEfektleriGeriAl();
                    secEsyaVeEfektVer();
                }

                // Shows titles only for 3, 2 and 1; the run with value 0 shows nothing.
                if (sayac <= 3 && sayac > 0) {
                    Title title = Title.title(
                            Component.text(sayac, NamedTextColor.RED),
                            Component.text("Rollerin değişmesine son...", NamedTextColor.YELLOW),
                            Title.Times.times(Duration.ZERO, Duration.ofMillis(600), Duration.ofMillis(200))
                    );

                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.showTitle(title);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.5f);
                    }
                }

                sayac--;
                if (sayac < 0) {
                    sayac = 20;
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }

    /**
     * Can be called with no game running: the null check skips the cancel and the revoke then
     * finds nothing to take back.
     */
    private void oyunuDurdur() {
        oyunAktif = false;
        if (oyunTaski != null) {
            oyunTaski.cancel();
            oyunTaski = null;
        }
        // Must run before the ID fields are cleared, because esyalariVeEfektleriGeriAl uses the
        // current imposter ID to find whose items to remove.
        esyalariVeEfektleriGeriAl();
        suAnkiSecilenOyuncu = null;
        oncekiSecilenOyuncu = null;
    }

    /**
     * Returns true once the game has ended, so the timer stops its current run; it is also called
     * one tick after each death.
     */
    private boolean kontrolEtVeBitir() {
        // Sadece 1 (veya hiç) aktif oyuncu kalırsa oyun biter.
        if (getAktifOyuncuSayisi() <= 1) {
            oyunAktif = false;
            if (oyunTaski != null) {
                oyunTaski.cancel();
                oyunTaski = null;
            }
            esyalariVeEfektleriGeriAl();

            // Uses the same test as getAktifOyuncuSayisi, so the list holds exactly one player (a
            // winner) or none (a draw announcement followed by the restart button).
            List<Player> hayattaKalanlar = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                if ((p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE) && !p.isDead()) {
                    hayattaKalanlar.add(p);
                }
            }

            if (hayattaKalanlar.size() == 1) {
                oyunuBitir(hayattaKalanlar.get(0));
            } else {
                Bukkit.broadcast(Component.text("Hayatta kalan aktif oyuncu kalmadığı için oyun bitti!", NamedTextColor.RED));
                yenidenBaslatButonuGoster();
            }
            return true;
        }
        return false;
    }

    private void oyunuBitir(Player kazanan) {
        Title kazananTitle = Title.title(
                Component.text("KAZANDIN!", NamedTextColor.GREEN, TextDecoration.BOLD),
                Component.text("Tebrikler, ayakta kalan son kişi oldun!", NamedTextColor.GRAY),
                Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(4), Duration.ofSeconds(1))
        );
        kazanan.showTitle(kazananTitle);
        kazanan.playSound(kazanan.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);

        Title digerTitle = Title.title(
                Component.text(kazanan.getName() + " KAZANDI!", NamedTextColor.GOLD, TextDecoration.BOLD),
                Component.text("Oyun bitti!", NamedTextColor.GRAY),
                Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(4), Duration.ofSeconds(1))
        );

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!p.getUniqueId().equals(kazanan.getUniqueId())) {
                p.showTitle(digerTitle);
                p.playSound(p.getLocation(), Sound.ENTITY_WITHER_DEATH, 0.5f, 1.0f);
            }

            p.sendMessage(Component.text("-------------------------------------", NamedTextColor.DARK_GRAY));
            p.sendMessage(Component.text("Oyun Bitti! Şampiyon: ", NamedTextColor.YELLOW).append(Component.text(kazanan.getName(), NamedTextColor.GREEN, TextDecoration.BOLD)));
            p.sendMessage(Component.text("-------------------------------------", NamedTextColor.DARK_GRAY));
        }

        // The restart button appears 40 ticks (about two seconds) after the winner announcement,
        // so it is not buried under the result messages.
        Bukkit.getScheduler().runTaskLater(this, this::yenidenBaslatButonuGoster, 40L);
    }

    private void yenidenBaslatButonuGoster() {
        // The click makes the clicking player run /yenidenbaslat, so the operator check in
        // onCommand still applies.
        Component buton = Component.text("[YENİDEN BAŞLAT]", NamedTextColor.GREEN, TextDecoration.BOLD)
                .clickEvent(ClickEvent.runCommand("/yenidenbaslat"))
                .hoverEvent(HoverEvent.showText(Component.text("Oyunu tüm oyuncularla yeniden başlatmak için tıkla!", NamedTextColor.GRAY)));

        Component mesaj = Component.text("Oyun yeniden başlatılsın mı? ", NamedTextColor.YELLOW).append(buton);

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(mesaj);
        }
    }

    // Sadece Survival ve Adventure modundaki, ölü olmayan oyuncuları sayar.
    private int getAktifOyuncuSayisi() {
        int sayi = 0;
        for (Player p : Bukkit.getOnlinePlayers()) {
            if ((p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE) && !p.isDead()) {
                sayi++;
            }
        }
        return sayi;
    }

    /**
     * Unlike the counting method, this selection does not check isDead, so a dead player still in
     * survival or adventure mode can be picked or get defensive items.
     */
    private void secEsyaVeEfektVer() {
        // Sadece aktif oyuncuları imposter olarak seç.
        List<Player> aktifOyuncular = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE) {
                // Birden fazla aktif oyuncu varsa önceki imposter tekrar seçilmesin.
                if (getAktifOyuncuSayisi() > 1 && p.getUniqueId().equals(oncekiSecilenOyuncu)) {
                    continue;
                }
                aktifOyuncular.add(p);
            }
        }

        // This second pass drops the skip rule; if it still finds nobody, the method returns
        // without picking, leaving no imposter and no items for this round.
        if (aktifOyuncular.isEmpty()) {
            // Eğer tüm oyuncular elenirse (ki bu durum oyun bitmiş olmalı), hata vermeyi önlemek için bir kontrol yapıyoruz.
            // Ancak 2 veya daha fazla kişi varken bu durum olmayacaktır.
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE) {
                    aktifOyuncular.add(p);
                }
            }
            if (aktifOyuncular.isEmpty()) return;
        }

        // nextInt(size) gives an index from 0 to size-1, so every candidate has the same chance.
        Player imposter = aktifOyuncular.get(random.nextInt(aktifOyuncular.size()));
        suAnkiSecilenOyuncu = imposter.getUniqueId();
        // Both fields take the same ID: the first is cleared by the next revoke, while the second
        // stays so the next pick can skip this player.
        oncekiSecilenOyuncu = imposter.getUniqueId();

        // Eski eşyaları temizle
        sonVerilenImposterItemler.clear();

        // Picks one of four kits with equal chance; the list records the templates so that the
        // drop, death and revoke code know which materials to handle.
        switch (random.nextInt(4)) {
            case 0: // Elmas Kılıç
                sonVerilenImposterItemler.add(new ItemStack(Material.DIAMOND_SWORD));
                imposter.sendMessage(Component.text("Sen bir IMPOSTER'sın! Sana Kılıç verildi!", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
                break;
            case 1: // Elmas Balta
                sonVerilenImposterItemler.add(new ItemStack(Material.DIAMOND_AXE));
                imposter.sendMessage(Component.text("Sen bir IMPOSTER'sın! Sana Balta verildi!", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
                break;
            case 2: // Piercing Arbalet
                ItemStack arbalet = new ItemStack(Material.CROSSBOW);
                ItemMeta metaArbalet = arbalet.getItemMeta();
                if (metaArbalet != null) {
                    metaArbalet.addEnchant(Enchantment.PIERCING, 1, true);
                    arbalet.setItemMeta(metaArbalet);
                }
                sonVerilenImposterItemler.add(arbalet);
                sonVerilenImposterItemler.add(new ItemStack(Material.ARROW, 4));
                imposter.sendMessage(Component.text("Sen bir IMPOSTER'sın! Sana Delme I Arbalet ve 4 Ok verildi!", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
                break;
            case 3: // Infinity Bow
                ItemStack yay = new ItemStack(Material.BOW);
                ItemMeta metaYay = yay.getItemMeta();
                if (metaYay != null) {
                    metaYay.addEnchant(Enchantment.INFINITY, 1, true);
                    yay.setItemMeta(metaYay);
                }
                sonVerilenImposterItemler.add(yay);
                sonVerilenImposterItemler.add(new ItemStack(Material.ARROW, 1));
                imposter.sendMessage(Component.text("Sen bir IMPOSTER'sın! Sana Sonsuzluk Yayı ve 1 Ok verildi!", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
                break;
        }

        // Eşyaları oyuncuya ver
        for (ItemStack item : sonVerilenImposterItemler) {
            // Gives clones so that the inventory stacks are separate from the templates kept in
            // the list.
            imposter.getInventory().addItem(item.clone());
        }

        PotionEffectType[] efektHavuzu = {
                PotionEffectType.SPEED,
                PotionEffectType.STRENGTH,
                PotionEffectType.GLOWING,
                PotionEffectType.BLINDNESS,
                PotionEffectType.INVISIBILITY,
                PotionEffectType.JUMP_BOOST,
                PotionEffectType.SLOWNESS,
                PotionEffectType.WEAKNESS,
                PotionEffectType.REGENERATION
        };
        // Chooses one of the nine effects with equal chance; the pool mixes helpful and harmful
        // effects.
        sonVerilenEfekt = efektHavuzu[random.nextInt(efektHavuzu.length)];

        // 400 ticks equal 20 seconds at level I (amplifier 0), not ambient and with particles
        // shown, so the effect roughly covers one round.
        imposter.addPotionEffect(new PotionEffect(sonVerilenEfekt, 400, 0, false, true));
        imposter.playSound(imposter.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.5f, 1.0f);

        // Masum oyunculara savunma eşyası ver
        sonVerilenMasumItemler.clear();
        // Every innocent gets the same one of three items, chosen with equal chance.
        switch (random.nextInt(3)) {
            case 0: // Kalkan
                sonVerilenMasumItemler.add(new ItemStack(Material.SHIELD));
                break;
            case 1: // Pişmiş Biftek x6
                sonVerilenMasumItemler.add(new ItemStack(Material.COOKED_BEEF, 6));
                break;
            case 2: // Örümcek Ağı x4
                sonVerilenMasumItemler.add(new ItemStack(Material.COBWEB, 4));
                break;
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            // Skips the imposter by ID; spectators are left out because of their game mode.
            if ((p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE) && !p.getUniqueId().equals(suAnkiSecilenOyuncu)) {
                for (ItemStack item : sonVerilenMasumItemler) {
                    p.getInventory().addItem(item.clone());
                }
                p.sendMessage(Component.text("Dikkat et! Yeni bir Imposter seçildi. Sana savunma eşyası verildi!", NamedTextColor.GRAY));
            }
        }
    }

    /**
     * Calling this twice is harmless: after the first call the imposter ID is null and both lists
     * are empty, so the second call removes nothing.
     */
    private void esyalariVeEfektleriGeriAl() {
        // Önceki imposterdan eşyaları ve efekti geri al.
        if (suAnkiSecilenOyuncu != null) {
            Player imposter = Bukkit.getPlayer(suAnkiSecilenOyuncu);
            // If the imposter is offline, their items and effect stay with them, yet the state
            // below is still cleared.
            if (imposter != null && imposter.isOnline()) {
                for (ItemStack aranan : sonVerilenImposterItemler) {
                    imposter.getInventory().remove(aranan.getType());
                }

                if (sonVerilenEfekt != null) {
                    imposter.removePotionEffect(sonVerilenEfekt);
                }
            }
        }

        // Masumların verilen savunma eşyalarını geri al
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Innocent item materials are removed from every online player, including the imposter
            // and spectators.
            for (ItemStack aranan : sonVerilenMasumItemler) {
                p.getInventory().remove(aranan.getType());
            }
        }

        // oncekiSecilenOyuncu is left as it is here, so the skip rule still works in the next
        // round.
        suAnkiSecilenOyuncu = null;
        sonVerilenImposterItemler.clear();
        sonVerilenMasumItemler.clear();
        sonVerilenEfekt = null;
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        // Matches by material only, so while the sword kit is active the imposter cannot drop any
        // diamond sword, including one they owned before.
        if (!oyunAktif) return;

        Player oyuncu = event.getPlayer();
        Material atilanTip = event.getItemDrop().getItemStack().getType();

        // Imposter items are blocked only for the current imposter; other players can drop those
        // materials.
        if (suAnkiSecilenOyuncu != null && oyuncu.getUniqueId().equals(suAnkiSecilenOyuncu)) {
            for (ItemStack etkinlikItemi : sonVerilenImposterItemler) {
                if (etkinlikItemi.getType() == atilanTip) {
                    event.setCancelled(true);
                    oyuncu.sendMessage(Component.text("Imposter eşyalarını yere atamazsın!", NamedTextColor.RED));
                    return;
                }
            }
        }

        for (ItemStack masumItemi : sonVerilenMasumItemler) {
            if (masumItemi.getType() == atilanTip) {
                event.setCancelled(true);
                oyuncu.sendMessage(Component.text("Etkinlik savunma eşyalarını yere atamazsın!", NamedTextColor.RED));
                return;
            }
        }
    }

    // Ölen oyuncunun etkinlik eşyalarını yere düşürmesini engelle.
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // Outside a game, deaths keep their normal drops and the player's game mode stays
        // unchanged.
        if (!oyunAktif) return;

        Player olen = event.getEntity();

        // Ölen oyuncunun drop edeceği eşyalardan önemli olanları temizle
        if (olen.getUniqueId().equals(suAnkiSecilenOyuncu)) {
            // Imposterın eşyaları düşmesin
            for (ItemStack aranan : sonVerilenImposterItemler) {
                // Removes every dropped stack of each recorded material, so round weapons do not
                // stay on the ground for others to pick up.
                event.getDrops().removeIf(drop -> drop.getType() == aranan.getType());
            }
        }
        // Masum eşyalar düşmesin
        for (ItemStack aranan : sonVerilenMasumItemler) {
            event.getDrops().removeIf(drop -> drop.getType() == aranan.getType());
        }


        // Runs after the drop filtering because it clears the lists that filtering reads; it also
        // takes back the innocents' items from everyone, and nobody is picked again until the
        // timer reaches 20.
        if (olen.getUniqueId().equals(suAnkiSecilenOyuncu)) {
            esyalariVeEfektleriGeriAl();
        }

        // Deferred by one tick; the end check then runs after the switch to spectator, so the dead
        // player is no longer counted even after respawning.
        Bukkit.getScheduler().runTask(this, () -> {
            olen.setGameMode(GameMode.SPECTATOR);
            olen.sendMessage(Component.text("Öldün! Oyun bitene kadar izleyici modundan çıkamazsın.", NamedTextColor.RED));
            // The game may have ended during that tick, and this guard keeps the end logic from
            // running a second time.
            if (oyunAktif) kontrolEtVeBitir();
        });
    }

    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        // With no game running, mode changes are never blocked, which is what allows the reset
        // command to put spectators back into survival after stopping the game.
        if (!oyunAktif) return;

        Player oyuncu = event.getPlayer();

        // Switching into spectator is always allowed, including the switch made by the death
        // handler.
        if (event.getNewGameMode() == GameMode.SPECTATOR) {
            return;
        }

        // Only leaving spectator is cancelled; changes between other modes are allowed.
        if (oyuncu.getGameMode() == GameMode.SPECTATOR) {
            event.setCancelled(true);
            oyuncu.sendMessage(Component.text("Oyun devam ederken izleyici modundan çıkamazsın!", NamedTextColor.RED));
        }
    }
}
