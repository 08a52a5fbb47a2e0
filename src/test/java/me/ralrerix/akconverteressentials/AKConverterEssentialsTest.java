/*
 * Runs the converter against a temporary server folder, checking what it writes for Essentials
 * kits. Each test writes Essentials' kits.yml and config.yml, enables the converter through start,
 * then reads the AdvancedKits kits.yml it left. The tests check the converted cooldowns, usage
 * limits, permissions, messages, item lines and command lines, and what a repeated run does. start
 * can be called more than once in a test, and each call builds a new Server over the same folder.
 * log gathers the converter's messages from every run in order, so a test can check the message of
 * each run by its index.
 */
package me.ralrerix.akconverteressentials;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.ralrerix.advancedkits.api.kit.KitStatus;
import me.ralrerix.advancedkits.libs.boostedyaml.YamlDocument;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AKConverterEssentialsTest
{
    @TempDir
    Path folder;
    private final List<String> log = new ArrayList<>();
    /**
     * The field holds a strong reference because java.util.logging keeps named loggers only
     * weakly, and the filter set on a collected logger would be lost; JavaPlugin.getLogger looks
     * up the same instance by name.
     */
    private final Logger logger = Logger.getLogger("AKConverterEssentials");

    // Enables the plug-in as the server stand-in does and reads AdvancedKits' kits.yml back.
    private YamlDocument start(String kits, String config) throws Exception
    {
        Path essentials = Files.createDirectories(folder.resolve("plugins/Essentials"));
        // The text blocks keep two spaces of indentation (content at 14 columns, closing quotes at
        // 12), so each kit nests under the kits: key written here.
        Files.writeString(essentials.resolve("kits.yml"), "kits:\n" + kits);
        Files.writeString(essentials.resolve("config.yml"), config);
        // The filter returns the result of List.add, which is true, so records are still published
        // while their messages are collected.
        logger.setFilter(record -> log.add(record.getMessage()));
        // The test class loader is passed so that Server.enable finds the converter's plugin.yml
        // and main class on the test classpath, after the two stubbed plug-ins have read the files
        // above.
        new Server(folder.toFile()).enable(getClass().getClassLoader());
        return new YamlDocument(folder.resolve("plugins/AdvancedKits/kits.yml").toFile());
    }

    @Test
    public void convertsKitSettingsAndMessages() throws Exception
    {
        YamlDocument kits = start("""
              timed: {delay: 300, items: []}
              once: {delay: -1, items: []}
              text: {delay: 10m, items: []}
            """, "{}");
        assertEquals(300, kits.getInt("timed.levels.1.cooldown"));
        assertEquals(-1, kits.getInt("timed.levels.1.maximum-usages"));
        assertEquals(0, kits.getInt("once.levels.1.cooldown"));
        assertEquals(1, kits.getInt("once.levels.1.maximum-usages"));
        assertEquals(0, kits.getInt("text.levels.1.cooldown"));
        assertEquals(List.of("essentials.kit.timed"), kits.getStringList("timed.requirements.permissions"));
        assertEquals("VAULT;0", kits.getString("timed.levels.1.cost"));
        // Every redeem section is there, in the order of KitStatus.
        List<String> messages = new ArrayList<>();
        for (KitStatus status : KitStatus.values())
        {
            messages.addAll(kits.getSection("timed.levels.1.redeem." + status.toString().toLowerCase()).getStringList("messages"));
        }
        assertEquals(List.of("&aYou got kit &e{kit}&a.", "&aYou got kit &e{kit}&a.", "&cReady again in &e{cooldown}&c.", "&cOne use only.",
            "&cYou need &eessentials.kit.timed&c."), messages);
    }

    @Test
    public void convertsItemLinesUntilOneFails() throws Exception
    {
        YamlDocument kits = start("""
              tools:
                items:
                  - diamond_sword 1 sharpness:5
                  - '@RElBTU9ORCA0'
                  - bread 2
                  - bread 2
                  - air
                  - apple many
                  - iron_pickaxe
            """, "{}");
        // The sword's sharpness:5 goes through MetaItemStack into the TreeMap, which
        // ItemStack.toString prints as {sharpness=5}. The duplicate bread lines are both kept, and
        // nothing from air onward appears.
        assertEquals(List.of("DIAMOND_SWORD 1 {sharpness=5}", "DIAMOND 4", "BREAD 2", "BREAD 2"), kits.getStringList("tools.levels.1.items"));
    }

    @Test
    public void turnsCommandAndMoneyLinesIntoConsoleCommands() throws Exception
    {
        // The empty currency symbol still lets $100 become an eco command, and {USERNAME} becomes
        // {player}.
        YamlDocument kits = start("  starter: {items: ['/give {USERNAME} apple', $100, bread 1]}\n", "currency-symbol: ''");
        String redeem = "starter.levels.1.redeem.";
        List<String> commands = List.of("give {player} apple", "eco give {player} 100");
        assertEquals(commands, kits.getStringList(redeem + "available.console-commands"));
        assertEquals(commands, kits.getStringList(redeem + "forced.console-commands"));
        assertEquals(List.of(), kits.getStringList(redeem + "unavailable.console-commands"));
        assertEquals(List.of("BREAD 1"), kits.getStringList("starter.levels.1.items"));
    }

    @Test
    public void convertsOnlyNewKitsWhenRunAgain() throws Exception
    {
        start("  old: {delay: 300, items: []}\n", "{}");
        String kits = "  old: {delay: 60, items: []}\n  new: {delay: 5, items: []}\n";
        YamlDocument converted = start(kits, "{}");
        // The first run's cooldown of 300 survives, though Essentials now says 60.
        assertEquals(300, converted.getInt("old.levels.1.cooldown"));
        assertEquals(5, converted.getInt("new.levels.1.cooldown"));
        // Index 1 assumes the first run logged exactly one message.
        assertEquals("I converted the following kits: [new] Now you can remove this plugin.", log.get(1));
        assertEquals(converted.dump(), start(kits, "{}").dump());
        assertEquals("All Essentials kits are already converted. Now you can remove this plugin.", log.get(2));
    }
}
