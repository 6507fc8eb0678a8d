// Stand-in for a Paper server's console: it builds the stand-in server, loads and enables the plug-in
// from plugin.yml, ticks 20 times a second and handles each typed line between ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class ConsoleHost {
    private ConsoleHost() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(out);
        server.loadPlugin();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                out.println(e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.isBlank()) {
                    continue;
                }
                if (line.trim().equals("stop")) {
                    server.disablePlugin();
                    return;
                }
                try {
                    handle(server, line.trim().split("\\s+"), out);
                } catch (RuntimeException e) {
                    out.println("? " + e.getMessage());
                }
            }
            server.getScheduler().tick();
            nextTick += 50_000_000L;
            Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000));
        }
    }

    /**
     * A name followed by a slash command runs it as that player, and join, drop and inv act on
     * players directly, none of which a Paper console offers; give, kill, op and gamemode here
     * only change the players of this server.
     */
    private static void handle(Server server, String[] words, PrintStream out) {
        if (words.length > 1 && words[1].startsWith("/")) {
            String line = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
            server.dispatchCommand(player(server, words[0]), line.substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> out.println(server.join(words[1]).getName() + " joined");
            case "op" -> player(server, words[1]).setOp(true);
            case "gamemode" -> {
                Player player = player(server, words[2]);
                player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
                out.println(player.getName() + ": " + player.getGameMode());
            }
            case "give" -> player(server, words[1]).getInventory().addItem(new ItemStack(
                    Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "drop" -> player(server, words[1]).dropItem(Material.valueOf(words[2].toUpperCase()));
            case "kill" -> player(server, words[1]).setHealth(0);
            case "inv" -> {
                Player player = player(server, words[1]);
                out.println(player.getName() + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food "
                        + player.getFoodLevel() + ", inventory " + player.getInventory() + ", effects " + player.getActivePotionEffects());
            }
            default -> server.dispatchCommand(server.getConsoleSender(), String.join(" ", words));
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return player;
    }
}
