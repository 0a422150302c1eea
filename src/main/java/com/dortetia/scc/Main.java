/*
 * Bukkit plugin that clears, mutes and unmutes the server chat through commands, and blocks chat
 * messages while muted. onCommand picks the action from the typed label, checks that action's
 * permission, then sends config-driven text wrapped in the configured prefix and suffix, with '&'
 * color codes translated. The mute flag is shared state: the command handler toggles it and the
 * chat listener reads it. onEnable prepares the config file and registers this class as its own
 * listener.
 */
package com.dortetia.scc;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {

    
    /**
     * Volatile because the chat event is fired off the main thread while commands flip the flag on
     * it, so each thread sees the latest value. It is not saved, so chat starts unmuted after
     * every enable.
     */
    public volatile boolean chatsilenciado = false;

    @Override
    public void onEnable() {
        
        // Fills keys missing from the loaded config with the plugin's default values; saveConfig
        // then writes the merged result to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        // Plugin startup logic
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        

    }

    @Override
    public void onDisable() {
    }
    

    
    /**
     * Dispatch compares the alias the sender typed, not the command's name. Every branch returns
     * true, so Bukkit never prints a usage message itself.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
       
        
       
        //PREFIX AND SUFFIX
        
        String prefix = getConfig().getString("main.prefix");
        // Read once per command; a missing key comes back as null and would be concatenated as the
        // text "null".
        String suffix = getConfig().getString("main.suffix");
        
        
        
        //RELOAD
        if(label.equalsIgnoreCase("ccr") || label.equalsIgnoreCase("clearchatreload")) {
            
            //PERMISSIONS
            
            if(!(sender.hasPermission("superchatclear.reload"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.nopermissions") + suffix));
        
            return true;
        }
            
            // Prefix and suffix were read before this reload, so the confirmation pairs the new
            // reloadedmessage with the old prefix and suffix.
            reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+this.getConfig().getString("main.reloadedmessage") + suffix));
            
            return true;
            
        }
        
        
        //CLEARCHAT
        
        if (label.equalsIgnoreCase("cc") || label.equalsIgnoreCase("clearchat")) {
            
            //PERMISSIONS
            
            if(!(sender.hasPermission("superchatclear.cclear"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.nopermissions") + suffix));
        
            return true;
        }
            
            //LOOP
            
            for(int i=0; i<=110; i++) {
           // The loop runs for i = 0 through 110 inclusive, so each online player receives 111
           // blank lines, scrolling earlier messages out of view.
           Bukkit.broadcastMessage(" ");
            }
            
            // %player% becomes the sender's name, which is the console's name when run from the
            // console.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.clearchat-everybody").replaceAll("%player%", sender.getName()) + suffix));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.clearchat-success") + suffix));
            
            return true;
        }
        
        //MUTECHAT
        
        if(label.equalsIgnoreCase("mc") || label.equalsIgnoreCase("mutechat")) {
            
            //PERMISSIONS
            
            if(!(sender.hasPermission("superchatclear.mutechat"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.nopermissions") + suffix));
        
            return true;
        }
            
            //DESMUTEAR EL CHAT
        
            if (chatsilenciado) {
                
                // Each use flips the flag: a muted chat is unmuted here, otherwise the else branch
                // mutes it, and the broadcast announces the new state.
                chatsilenciado = false;
     
        
                 Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.unmutechat-everybody").replaceAll("%player%", sender.getName()) + suffix));
                 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.unmutechat-success") + suffix));
                 
                 //MUTEAR EL CHAT
            } else {
                
                chatsilenciado = true;
                
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.mutechat-everybody").replaceAll("%player%", sender.getName()) + suffix));
                 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.mutechat-success") + suffix));
            
            }
        
        return true;
        }
        
        //CLEARPLAYERCHAT
        
        if(label.equalsIgnoreCase("cpc") || label.equalsIgnoreCase("clearplayerchat")) {
            
            //PERMISSIONS
            
            if(!(sender.hasPermission("superchatclear.cpc"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.nopermissions") + suffix));
        
            return true;
        }
            
            // Exactly one argument, the target's name, is required; none or several get the usage
            // text.
            if(args.length != 1) {
                
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+getConfig().getString("main.clearplayerchat-usage") + suffix));
                
                return true;
                
            }
            
            //VERIFICAR SI EL PLAYER ESTA ONLINE
            
            if(Bukkit.getServer().getPlayerExact(args[0]) == null) {
                
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+getConfig().getString("main.clearplayerchat-offline") + suffix));
                
            return true;
            }
            
            // The check above has already confirmed that a player with this exact name is online.
            // Only j receives the 111 blank lines.
            Player j = Bukkit.getPlayer(args[0]);
            for(int i=0; i<=110; i++) {
           j.sendMessage(" ");
            }
            
            // %player% is filled with the sender's name, not the cleared player's, in both this
            // broadcast and the target's notice.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + getConfig().getString("main.clearplayerchat").replaceAll("%player%", sender.getName()) + suffix));
            j.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+getConfig().getString("main.clearplayerchat-success").replaceAll("%player%", sender.getName()) + suffix));

            return true;
        }
        
        // Labels matching no branch end here silently.
        return true;
        
        
}
    
     @EventHandler
       public void alHablar(AsyncPlayerChatEvent e) {
           
           String prefix = getConfig().getString("main.prefix");
           String suffix = getConfig().getString("main.suffix");
           
           // A message is cancelled only while muted and only for players without the bypass
           // permission; the cancelled message is not delivered, and its sender receives the
           // chatismuted notice instead.
           if(chatsilenciado && !e.getPlayer().hasPermission("superchatclear.bypass")) {
               
            e.setCancelled(true);
               
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+this.getConfig().getString("main.chatismuted") + suffix));
           
       }
}
    
}
