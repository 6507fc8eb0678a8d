/*
 * Loads the plug-in through Server.loadPlugin, joins Ali, an operator, and Veli, and drives the
 * game by dispatching commands, ticking the scheduler and setting health and game modes. All text
 * sent to players and the console lands in one UTF-8 buffer, which printed() reads and clears, so
 * each assertion sees only the output since the previous read. Roles are traced by tick counts:
 * imposter() is checked one tick after baslat, and roles switch every 420 ticks after that. The
 * imposter is recognised as the only player with a potion effect, and innocents by their shared
 * defence inventory.
 */
package org.example.ChaosRoulette.chaosRoulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server, loaded from plugin.yml as the console host loads it. */
class ChaosRouletteTest {
    /**
     * Inventory texts the imposter may hold at round start, one per weapon kit; they must match
     * the inventory's toString exactly.
     */
    private static final List<String> WEAPONS = List.of("[DIAMOND_SWORD x1]", "[DIAMOND_AXE x1]",
            "[CROSSBOW x1 {PIERCING=1}, ARROW x4]", "[BOW x1 {INFINITY=1}, ARROW x1]");
    private static final List<String> DEFENCES = List.of("[SHIELD x1]", "[COOKED_BEEF x6]", "[COBWEB x4]");
    private static final String BUTTON = "Oyun yeniden başlatılsın mı? [YENİDEN BAŞLAT] (click: /yenidenbaslat)";

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Player ali;
    private Player veli;

    @BeforeEach
    void setUp() throws Exception {
        // Prints in UTF-8, the charset printed() decodes with, so Turkish letters compare equal.
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.loadPlugin();
        ali = server.join("Ali");
        ali.setOp(true);
        veli = server.join("Veli");
    }

    /**
     * Returns and clears the buffer, so two calls never see the same line twice.
     */
    private String printed() {
        String text = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return text;
    }

    private static String line(Player player, String text) {
        return "[" + player.getName() + "] " + text;
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    private void console(String command) {
        server.dispatchCommand(server.getConsoleSender(), command);
    }

    /**
     * The single tick lets the first round be set up before a test inspects roles.
     */
    private void startRound() {
        console("baslat");
        ticks(1);
    }

    /** The one player with an effect; every other active player holds the same defence item. */
    private Player imposter() {
        List<Player> imposters = server.getOnlinePlayers().stream().filter(p -> !p.getActivePotionEffects().isEmpty()).toList();
        assertEquals(1, imposters.size());
        // Only survival players count as innocents, which leaves out the dead, who are made
        // spectators; distinct() must then leave exactly one defence text.
        List<String> defences = server.getOnlinePlayers().stream().filter(p -> p.getGameMode() == GameMode.SURVIVAL
                && p != imposters.get(0)).map(p -> p.getInventory().toString()).distinct().toList();
        assertEquals(1, defences.size());
        assertTrue(DEFENCES.contains(defences.get(0)), defences.get(0));
        return imposters.get(0);
    }

    /**
     * Meant for Ali and Veli: anyone but Ali maps to Ali, so it never returns a third player.
     */
    private Player other(Player player) {
        return player == ali ? veli : ali;
    }

    private void assertAllTakenBack() {
        for (Player p : server.getOnlinePlayers()) {
            assertEquals("[]", p.getInventory().toString());
            assertTrue(p.getActivePotionEffects().isEmpty());
        }
    }

    @Test
    void enableDeclaresTheThreeCommandsAndLogs() {
        // The enable log is still in the buffer from setUp; each command from Veli, who is not an
        // operator, gets the OP refusal.
        assertTrue(printed().contains("[ChaosRoulette] ChaosRoulette v1.6 Aktif"));
        for (String command : List.of("baslat", "durdur", "yenidenbaslat")) {
            server.dispatchCommand(veli, command);
            assertTrue(printed().contains(line(veli, "Bu komutu kullanmak için OP olmalısınız!")), command);
        }
    }

    @Test
    void baslatNeedsTwoActivePlayersAndNoRunningGame() {
        // Creative Veli and spectator Can do not count, leaving one active player; once Veli is in
        // adventure mode the start goes through.
        veli.setGameMode(GameMode.CREATIVE);
        server.join("Can").setGameMode(GameMode.SPECTATOR);
        server.dispatchCommand(ali, "baslat");
        assertTrue(printed().contains(line(ali, "Oyunu başlatmak için en az 2 aktif")));
        veli.setGameMode(GameMode.ADVENTURE);
        server.dispatchCommand(ali, "baslat");
        // Ali started it, yet the console receives the announcement too.
        assertTrue(printed().contains("[CONSOLE] Kaos Ruleti Başladı!"));
        console("baslat");
        assertTrue(printed().contains("[CONSOLE] Oyun zaten aktif!"));
    }

    @Test
    void eachRoundArmsOneImposterAndCountsDown() {
        Player can = server.join("Can");
        startRound();
        Player first = imposter();
        assertTrue(WEAPONS.contains(first.getInventory().toString()), first.getInventory().toString());
        // The effect lasts 400 ticks, 20 short of the 420-tick round.
        assertEquals(400, first.getActivePotionEffects().iterator().next().duration());
        String round = printed();
        assertTrue(round.contains(line(first, "Sen bir IMPOSTER'sın!")));
        assertTrue(round.contains(line(first, "sound: ENTITY_LIGHTNING_BOLT_THUNDER")));
        // With limit -1 every piece is kept, so 3 pieces mean the warning was printed exactly
        // twice.
        assertEquals(3, round.split("Dikkat et! Yeni bir Imposter seçildi.", -1).length);

        // Roles switch 420 ticks apart; 419 stop one tick short, so the countdown is complete but
        // no new imposter is named yet.
        ticks(419);
        String countdown = printed();
        for (String second : List.of("3", "2", "1")) {
            assertTrue(countdown.contains(line(can, "title: " + second + " / Rollerin değişmesine son...")), second);
        }
        // 10 pieces mean 9 titles and 9 plings in all, which is three seconds shown to three
        // players.
        assertEquals(10, countdown.split("title: ", -1).length);
        assertEquals(10, countdown.split("sound: BLOCK_NOTE_BLOCK_PLING", -1).length);
        assertFalse(countdown.contains("IMPOSTER"));
        ticks(1);
        assertNotEquals(first, imposter());
    }

    @Test
    void imposterAlternatesWithTwoPlayersAndLosesThePreviousRoundsItems() {
        startRound();
        // With only Ali and Veli the role must pass to the other player each round, leaving the
        // previous imposter with only the new defence kit.
        for (int round = 0; round < 4; round++) {
            Player previous = imposter();
            ticks(420);
            assertEquals(other(previous), imposter());
            assertTrue(DEFENCES.contains(previous.getInventory().toString()));
        }
    }

    @Test
    void durdurStopsTheTimerAndTakesEverythingBack() {
        console("durdur");
        assertTrue(printed().contains("[CONSOLE] Oyun zaten aktif değil!"));
        startRound();
        console("durdur");
        assertTrue(printed().contains(line(veli, "Kaos Ruleti oyunu durduruldu")));
        assertAllTakenBack();
        // 500 ticks exceed one 420-tick round, yet no imposter is named, so the round timer has
        // stopped.
        ticks(500);
        assertFalse(printed().contains("IMPOSTER"));
    }

    @Test
    void yenidenbaslatResetsEveryoneAndStartsAgain() throws Exception {
        server.join("Can");
        startRound();
        // Can is still alive, so Veli's death ends nothing; Ali is hurt and hungry so the restart
        // has values to reset.
        veli.setHealth(0);
        ticks(1);
        ali.setHealth(5);
        ali.setFoodLevel(3);
        printed();
        server.dispatchCommand(ali, "yenidenbaslat");
        for (Player p : server.getOnlinePlayers()) {
            assertEquals(GameMode.SURVIVAL, p.getGameMode());
            assertEquals(20.0, p.getHealth());
            assertEquals(20, p.getFoodLevel());
        }
        assertAllTakenBack();
        assertTrue(printed().contains("[CONSOLE] Kaos Ruleti Başladı!"));
        ticks(1);
        imposter();

        // A new Server replaces the static one in Bukkit and has no players, so the restart fails
        // for lack of two active ones.
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.loadPlugin();
        console("yenidenbaslat");
        assertTrue(printed().contains("[CONSOLE] Yeniden başlatılamadı: En az 2 aktif oyuncu gerekiyor!"));
    }

    @Test
    void lastSurvivorWinsAndTheButtonFollowsFortyTicksLater() {
        startRound();
        veli.setHealth(0);
        ticks(1);
        String end = printed();
        assertTrue(end.contains(line(ali, "title: KAZANDIN! / Tebrikler, ayakta kalan son kişi oldun!")));
        assertTrue(end.contains(line(ali, "sound: UI_TOAST_CHALLENGE_COMPLETE")));
        assertTrue(end.contains(line(veli, "title: Ali KAZANDI! / Oyun bitti!")));
        assertTrue(end.contains(line(veli, "sound: ENTITY_WITHER_DEATH")));
        assertTrue(end.contains(line(veli, "Oyun Bitti! Şampiyon: Ali")));
        assertAllTakenBack();
        // The button comes exactly 40 ticks after the win: not after 39, but after the 40th.
        ticks(39);
        assertFalse(printed().contains(BUTTON));
        ticks(1);
        String button = printed();
        assertTrue(button.contains(line(ali, BUTTON)) && button.contains(line(veli, BUTTON)));
        ticks(500);
        assertFalse(printed().contains("IMPOSTER"));

        // Veli dies but durdur runs before the next tick, and no winner is declared, because the
        // win is only checked on a tick.
        console("yenidenbaslat");
        veli.setHealth(0);
        console("durdur");
        ticks(1);
        assertFalse(printed().contains("KAZAN"));
        // With Can joined, Ali and Veli die in one tick; no imposter message appears, and the
        // split's 4 pieces mean Can is named champion three times.
        server.join("Can");
        console("yenidenbaslat");
        ali.setHealth(0);
        veli.setHealth(0);
        ticks(1);
        end = printed();
        assertFalse(end.contains("IMPOSTER'"));
        assertEquals(4, end.split("Şampiyon: Can").length);
    }

    @Test
    void withNoSurvivorTheButtonComesAtOnce() {
        startRound();
        // Nobody dies, both just leave survival; within 20 ticks the game ends without a winner
        // and the button shows with no 40-tick wait.
        ali.setGameMode(GameMode.SPECTATOR);
        veli.setGameMode(GameMode.SPECTATOR);
        printed();
        ticks(20);
        String end = printed();
        assertTrue(end.contains(line(ali, "Hayatta kalan aktif oyuncu kalmadığı için oyun bitti!")));
        assertTrue(end.contains(line(veli, BUTTON)));
        assertFalse(end.contains("KAZAN"));
    }

    @Test
    void dropGuardKeepsEventItemsWhileTheGameRuns() {
        startRound();
        Player imposter = imposter();
        Player innocent = other(imposter);
        // get(0) is the kit's main item, such as the crossbow before its arrows.
        Material weapon = imposter.getInventory().getContents().get(0).getType();
        Material defence = innocent.getInventory().getContents().get(0).getType();
        imposter.dropItem(weapon);
        innocent.dropItem(defence);
        // A defence material is refused even to the imposter holding a fresh stack of it, while an
        // innocent may drop a weapon material handed out separately.
        imposter.getInventory().addItem(new ItemStack(defence));
        imposter.dropItem(defence);
        String refused = printed();
        assertTrue(refused.contains(line(imposter, "Imposter eşyalarını yere atamazsın!")));
        assertTrue(refused.contains(line(innocent, "Etkinlik savunma eşyalarını yere atamazsın!")));
        assertTrue(refused.contains(line(imposter, "Etkinlik savunma eşyalarını yere atamazsın!")));
        assertFalse(refused.contains("dropped"));
        innocent.getInventory().addItem(new ItemStack(weapon));
        innocent.dropItem(weapon);
        assertTrue(printed().contains(line(innocent, "dropped " + weapon)));
        console("durdur");
        innocent.getInventory().addItem(new ItemStack(defence));
        innocent.dropItem(defence);
        assertTrue(printed().contains(line(innocent, "dropped " + defence)));
    }

    @Test
    void deathKeepsEventItemsOutOfTheDropsAndMakesASpectator() {
        server.join("Can");
        startRound();
        Player imposter = imposter();
        Player innocent = other(imposter);
        Material defence = innocent.getInventory().getContents().get(0).getType();
        // Only the plain arrows remain in the drops; the event defence item is removed from them.
        innocent.getInventory().addItem(new ItemStack(Material.ARROW, 2));
        innocent.setHealth(0);
        assertTrue(printed().contains(line(innocent, "died, dropping [ARROW x2]")));
        ticks(1);
        assertEquals(GameMode.SPECTATOR, innocent.getGameMode());
        assertTrue(printed().contains(line(innocent, "Öldün! Oyun bitene kadar izleyici modundan çıkamazsın.")));
        // A death does not re-roll roles: the same player stays imposter.
        assertEquals(imposter, imposter());

        // kept is SHIELD unless this round's defence is SHIELD, then COBWEB, so it is never this
        // round's defence item and stays in the drops while the weapon kit is removed.
        Material kept = defence == Material.SHIELD ? Material.COBWEB : Material.SHIELD;
        imposter.getInventory().addItem(new ItemStack(kept));
        imposter.setHealth(0);
        assertTrue(printed().contains(line(imposter, "died, dropping [" + kept + " x1]")));
        assertAllTakenBack();
        ticks(1);
        assertEquals(GameMode.SPECTATOR, imposter.getGameMode());
        assertTrue(printed().contains("KAZANDIN!"));
    }

    @Test
    void spectatorsStayLockedOnlyWhileTheGameRuns() {
        server.join("Can");
        startRound();
        veli.setHealth(0);
        ticks(1);
        // While the game runs a dead player's switch back to survival is cancelled with a warning,
        // but a living player may still become a spectator.
        veli.setGameMode(GameMode.SURVIVAL);
        assertEquals(GameMode.SPECTATOR, veli.getGameMode());
        assertTrue(printed().contains(line(veli, "Oyun devam ederken izleyici modundan çıkamazsın!")));
        ali.setGameMode(GameMode.SPECTATOR);
        assertEquals(GameMode.SPECTATOR, ali.getGameMode());
        console("durdur");
        veli.setGameMode(GameMode.SURVIVAL);
        assertEquals(GameMode.SURVIVAL, veli.getGameMode());
    }

    @Test
    void disableTakesGrantedItemsAndEffectsBack() {
        startRound();
        server.disablePlugin();
        assertAllTakenBack();
    }
}
