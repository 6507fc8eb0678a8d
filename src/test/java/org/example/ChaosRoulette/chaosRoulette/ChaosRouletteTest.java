package org.example.ChaosRoulette.chaosRoulette;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server, loaded from plugin.yml as the console host loads it. */
class ChaosRouletteTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Player ali;

    @BeforeEach
    void setUp() throws Exception {
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.loadPlugin();
        ali = server.join("Ali");
        ali.setOp(true);
    }

    private String printed() {
        String text = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return text;
    }

    @Test
    void enableDeclaresTheThreeCommandsAndLogs() {
        assertTrue(printed().contains("[ChaosRoulette] ChaosRoulette v1.6 Aktif"));
        server.dispatchCommand(server.getConsoleSender(), "durdur");
        assertTrue(printed().contains("[CONSOLE] Oyun zaten aktif değil!"));
        Player veli = server.join("Veli");
        for (String command : new String[] {"baslat", "durdur", "yenidenbaslat"}) {
            server.dispatchCommand(veli, command);
            assertTrue(printed().contains("[Veli] Bu komutu kullanmak için OP olmalısınız!"), command);
        }
    }
}
