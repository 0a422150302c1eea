// Stand-in for the Bukkit API, not the real one.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    private final String name;
    private final boolean op;
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the op flag decides here, unlike Bukkit's per-node permission checks.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
