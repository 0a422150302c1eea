// Stand-in for the Minecraft server, not the real one: a console server for the jars in plugins/.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<String, CommandSender> senders = new HashMap<>();

    public Server(File folder, String... players) {
        this.folder = folder;
        senders.put("console", new CommandSender("CONSOLE", true));
        for (String name : players) {
            String plain = name.replace("+", "");
            senders.put(plain, new Player(plain, name.startsWith("+")));
        }
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), args);
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
        }
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.line(in.nextLine());
        }
    }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
        ((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, options) -> {
            commands.put(name, plugin);
            options.get("aliases").forEach(alias -> commands.put(alias, plugin));
        });
        plugin.onEnable();
    }

    public void line(String line) throws Exception {
        String[] words = line.split(" +", 2);
        CommandSender sender = senders.get(words[0]);
        if (sender == null || words.length < 2) {
            System.out.println("Type: <console or player> <text>");
        } else if (sender instanceof Player player && !words[1].startsWith("/")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            callEvent(event);
            if (!event.isCancelled()) {
                broadcastMessage("<" + player.getName() + "> " + words[1]);
            }
        } else {
            String[] args = words[1].replaceFirst("^/", "").split(" +");
            JavaPlugin plugin = commands.get(args[0]);
            if (plugin == null) {
                sender.sendMessage("Unknown command");
            } else {
                // Commands reach onCommand with no permission check here and its return value is
                // ignored, unlike Bukkit, which tests the command's permission first and may send
                // the usage text when onCommand returns false.
                plugin.onCommand(sender, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here, while Bukkit ties the listener to the plugin that
     * registered it.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Lookup is case-sensitive here, unlike Bukkit's getPlayerExact, which ignores case.
     */
    public Player getPlayerExact(String name) {
        return senders.get(name) instanceof Player player ? player : null;
    }

    public void broadcastMessage(String message) {
        senders.values().forEach(sender -> sender.sendMessage(message));
    }
}
