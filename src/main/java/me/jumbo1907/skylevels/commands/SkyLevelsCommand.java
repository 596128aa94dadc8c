/*
 * Handles /skylevels. One argument selects reloadconfig, checkupdate, topN or updateall; two
 * arguments whose first starts with view open another player's island information; anything else
 * prints help. Permission failures and rejected top requests return false, while help and
 * completed actions return true. Reload re-reads every config file and rebuilds the island top
 * inventory. topN ranks the skyblock plugin's top ten by level to find an owner, and updateall
 * starts island calculations for the top ten or every owned island, depending on
 * calculatetoponworth.
 */
package me.jumbo1907.skylevels.commands;

import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;
import me.jumbo1907.skylevels.utils.UpdateChecker;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkyLevelsCommand implements CommandExecutor {

    private Main main;

    public SkyLevelsCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The argument count decides the branch first; sub-command names are then matched ignoring
        // case.
        if (args.length == 1) {

            if (args[0].equalsIgnoreCase("reloadconfig")) {
                if (!sender.hasPermission("skylevels.reloadconfig")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    // Returning false also makes Bukkit show the command's usage text from the
                    // plugin description.
                    return false;
                }
                sender.sendMessage(color("&eStarted reloading all the config files."));

                // The main config and the three plugin files are all re-read before the top
                // inventory is rebuilt, so the rebuild uses the new settings.
                main.reloadConfig();
                main.islandInformationFile.reload();
                main.islandTopFile.reload();
                main.worthFile.reload();

                main.getInventoryUtils().updateIslandTopInventory();

                sender.sendMessage(color("&aReload complete!"));

            } else if (args[0].equalsIgnoreCase("checkupdate")) {
                if (!sender.hasPermission("skylevels.checkupdate")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }
                // The sender is passed so the outcome can be reported to whoever asked; onEnable
                // fills the third argument from the autoupdater option, here it is false.
                new UpdateChecker(main, sender, false);
            } else if (args[0].toLowerCase().startsWith("top")) {
                int topCount;
                try {
                    // e.g. "top10" parses to 10, while "top" alone or "topx" throws and falls back
                    // to help; the prefix test lower-cases but this replacement does not, so
                    // "Top3" keeps its letters and also shows help.
                    topCount = Integer.parseInt(args[0].replaceFirst("top", ""));
                } catch (NumberFormatException e) {
                    sendHelpMessage(sender);
                    return false;
                }

                final ASkyBlockAPI api = ASkyBlockAPI.getInstance();

                Object topUuid;

                // Top ten sorted by level, highest first
                Map sorted = api.getLongTopTen().entrySet().stream()
                        .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2,
                                LinkedHashMap::new));

                // Valid ranks run from 1 to the number of entries; e.g. with 7 entries, top8 is
                // rejected here, as are top0 and negative numbers.
                if (topCount < 1 || sorted.size() < topCount) {
                    sender.sendMessage(ChatColor.RED + "There is no island top #" + topCount);
                    return false;
                }

                // Rank N sits at index N-1 of the sorted key order, so top1 picks the owner with
                // the highest level.
                topUuid = sorted.keySet().toArray()[topCount - 1];

                // The player check comes after the rank check, so a console sender still learns
                // when a rank does not exist.
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Only for players");
                    return false;
                }
                main.getInventoryUtils().openIslandInformationInventory((Player) sender, (UUID) topUuid);
            } else if (args[0].toLowerCase().startsWith("updateall")) {
                if (!sender.hasPermission("skylevels.updateall")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }
                // With calculatetoponworth on, every owned island is recalculated; otherwise only
                // the islands in the top ten.
                if (main.getConfig().getBoolean("calculatetoponworth")) {
                    // The second message is sent only after a CalculateIsland has been constructed
                    // for each island in the loop.
                    sender.sendMessage(color("&eScanning &a&l" + ASkyBlockAPI.getInstance().getOwnedIslands().size() + " &r&eislands."));
                    for (UUID uuid : ASkyBlockAPI.getInstance().getOwnedIslands().keySet()) {
                        new CalculateIsland(uuid, main);
                    }
                    sender.sendMessage(color("&eFinished scanning &a&l" + ASkyBlockAPI.getInstance().getOwnedIslands().size() + " &r&eislands."));
                } else {
                    sender.sendMessage(color("&eScanning &a&l" + ASkyBlockAPI.getInstance().getLongTopTen().size() + " &r&eislands."));
                    for (UUID uuid : ASkyBlockAPI.getInstance().getLongTopTen().keySet()) {
                        new CalculateIsland(uuid, main);
                    }
                    sender.sendMessage(color("&eFinished scanning &a&l" + ASkyBlockAPI.getInstance().getLongTopTen().size() + " &r&eislands."));
                }
            } else {
                sendHelpMessage(sender);
            }
        } else if (args.length == 2) {
            // Any first word starting with view, such as views, selects this branch; the second
            // argument is the player name.
            if (args[0].toLowerCase().startsWith("view")) {
                if (!sender.hasPermission("skylevels.view")) {
                    sender.sendMessage(ChatColor.RED + "No permission!");
                    return false;
                }

                if (sender instanceof Player) {
                    try {

                        // getUUID yields null for an unknown name, and requireNonNull turns that
                        // into the NullPointerException caught below.
                        main.getInventoryUtils().openIslandInformationInventory((Player) sender, Objects.requireNonNull(ASkyBlock.getPlugin().getPlayers().getUUID(args[1])));
                    } catch (NullPointerException e) {
                        sender.sendMessage(ChatColor.RED + "That player has not joined before.");
                    }
                } else {
                    sender.sendMessage("Only for players");
                }

            } else {
                sendHelpMessage(sender);
            }
        } else {
            sendHelpMessage(sender);
        }

        // Reached after help, reload, update checks, successful top or view requests, and the
        // messages for console view attempts.
        return true;
    }

    /**
     * Players get hoverable, clickable lines; other senders get the same commands as a plain list.
     */
    private void sendHelpMessage(CommandSender sender) {
        sender.sendMessage(color("&b&lSky&e&lLevels &7v") + main.getDescription().getVersion());
        sender.sendMessage(color("&bAuthor: &eExampleDev"));
        sender.sendMessage(" ");

        if (sender instanceof Player) {

            // Each line below shows its details on hover and, when clicked, puts the command into
            // the chat box instead of running it.
            sender.sendMessage(color("&8Commands: (hover for more information)"));

            ((Player) sender).spigot().sendMessage(
                    getMessage("&7/skylevels reloadconfig",
                            "&7&nCommand information:\n\n&r&7This will reload the config file without having to\n&7restart the whole server.\n\n&7Permission: &eskylevels.reloadconfig",
                            "/skylevels reloadconfig"));

            ((Player) sender).spigot().sendMessage(
                    getMessage("&7/skylevels checkupdate",
                            "&7&nCommand information:\n\n&r&7This will check if you are running the latest verion of &b&lSky&e&lLevels&7.\n&r&7If there is a new version available, I would suggest updating it.\n\n&7Permission: &eskylevels.checkupdate",
                            "/skylevels checkupdate"));

            ((Player) sender).spigot().sendMessage(
                    getMessage("&7/skylevels top1-top10",
                            "&7&nCommand information:\n\n&r&7Open the information GUI of the top 1-10 island.\n\n&7Permission: &cnone",
                            "/skylevels top1"));

            ((Player) sender).spigot().sendMessage(
                    getMessage("&7/skylevels updateall",
                            "&7&nCommand information:\n\n&r&7This forces &b&lSky&e&lLevels&7 to scan all the islands in the top10.\n\n&c&lWARNING: &r&cThis might create a lag spike!\n\n&7Permission: &eskylevels.updateall",
                            "/skylevels updateall"));

            ((Player) sender).spigot().sendMessage(
                    getMessage("&7/skylevels view <player>",
                            "&7&nCommand information:\n\n&r&7View someones island block information.\n\n&7Permission: &eskylevels.view",
                            "/skylevels view <player>"));

        } else {
            // Non-player senders get plain text because the chat components above are sent through
            // the Player API.
            sender.sendMessage(color("&8Commands:"));
            sender.sendMessage(color("&7/skylevels reloadconfig"));
            sender.sendMessage(color("&7/skylevels checkupdate"));
            sender.sendMessage(color("&7/skylevels top1-top10"));
            sender.sendMessage(color("&7/skylevels updateall"));
            sender.sendMessage(color("&7/skylevels view <player>"));
        }

        sender.sendMessage(color("  "));
    }

    /**
     * Turns & colour codes into Minecraft colour codes.
     */
    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Combines hover text with a click action; SUGGEST_COMMAND only fills the chat input, so e.g.
     * "/skylevels view <player>" waits for the player to replace the placeholder.
     */
    private TextComponent getMessage(String text, String hoverText, String command) {
        TextComponent msg = new TextComponent(color(text));
        msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(color(hoverText)).create()));
        msg.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
        
        return msg;
    }

}
