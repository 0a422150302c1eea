/*
 * Drives the plugin end to end through the stub console server, which each test rebuilds in a
 * fresh temporary folder with Alice as operator and Bob without permissions. Tests type lines as
 * players and check each player's collected messages. These pile up across run calls, so run with
 * no lines returns all that player has seen.
 */
package com.dortetia.scc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder(new File("target"));
    private Server server;

    @Before
    public void start() throws Exception {
        // A leading + makes the player an operator, who passes every permission check in the stub.
        server = new Server(dir.getRoot(), "+Alice", "Bob");
        server.load(getClass().getClassLoader());
    }

    private String run(String player, String... lines) throws Exception {
        for (String line : lines) {
            server.line(line);
        }
        return String.join("\n", server.getPlayerExact(player).received);
    }

    /**
     * Needs config.yml to exist already, and replaces every match of the regex in it.
     */
    private Path edit(String regex, String with) throws Exception {
        Path config = dir.getRoot().toPath().resolve("plugins/SuperChatClear/config.yml");
        return Files.writeString(config, Files.readString(config).replaceAll(regex, with));
    }

    @Test
    public void enableWritesConfigKeepingEditsAndAddingDeletedKeys() throws Exception {
        edit("Config reloaded", "Edited");
        // Deletes every two-space-indented suffix line, then start enables the plugin again on the
        // same folder.
        Path config = edit("  suffix.*\n", "");
        start();
        assertEquals(16, Files.readAllLines(config).size());
        assertTrue(Files.readString(config).contains("Edited."));
    }

    @Test
    public void clearChat() throws Exception {
        // 111 one-space lines come before the notice; Alice's list repeats them and adds her
        // confirmation.
        String cleared = " \n".repeat(111) + "\u00a77[Chat] \u00a7eAlice cleared the chat.";
        assertEquals(cleared, run("Bob", "Alice /cc"));
        assertEquals(cleared + "\n\u00a77[Chat] \u00a7aYou cleared the chat.", run("Alice"));
    }

    @Test
    public void muteChat() throws Exception {
        // The second toggle, via mutechat, unmutes, so Bob's message gets through.
        assertTrue(run("Alice", "Alice /mc", "Alice /mutechat", "Bob hi")
                .matches(".*Alice muted the chat.\n.*You muted the chat.\n.*Alice unmuted the chat.\n.*You unmuted the chat.\n<Bob> hi"));
    }

    @Test
    public void mutedChatIsBlockedUnlessBypassed() throws Exception {
        assertTrue(run("Bob", "Alice /mc", "Bob hi", "Alice hello").endsWith("The chat is muted.\n<Alice> hello"));
    }

    @Test
    public void clearPlayerChat() throws Exception {
        assertTrue(run("Bob", "Alice /cpc Bob").matches("( \n){111}.*Alice cleared a player's chat.\n.*Alice cleared your chat."));
        assertTrue(run("Alice").matches(".*Alice cleared a player's chat."));
    }

    @Test
    public void reloadReadsEditedFile() throws Exception {
        edit("Config reloaded", "Edited");
        assertTrue(run("Alice", "Alice /clearchatreload").endsWith("Edited."));
    }

    @Test
    public void commandsRefusedWithoutPermission() throws Exception {
        // Refusals reach only Bob, so Alice sees nothing but his chat line.
        assertTrue(run("Bob", "Bob /cc", "Bob /mc", "Bob /cpc Alice", "Bob /ccr", "Bob hi").matches("(.*No permission.\n){4}<Bob> hi"));
        assertEquals("<Bob> hi", run("Alice"));
    }

    @Test
    public void clearPlayerChatUsageAndOffline() throws Exception {
        assertTrue(run("Alice", "Alice /cpc", "Alice /cpc Nobody").matches(".*Usage: /cpc <player>\n.*offline."));
        assertEquals("", run("Bob"));
    }
}
