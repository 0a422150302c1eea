// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static Player getPlayer(String name) {
        return server.getPlayerExact(name);
    }
}
