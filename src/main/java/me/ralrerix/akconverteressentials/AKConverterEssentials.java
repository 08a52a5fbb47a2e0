/*
 * Converts every Essentials kit that AdvancedKits does not already have into an AdvancedKits kit,
 * once, when the plugin is enabled. For each new kit, onEnable writes a level-1 entry into the
 * kits YAML with a permission, a cooldown, messages and console commands, then saves the file and
 * reloads the kit manager. Only after that reload can it look up the new kit and set its items.
 * getItems and getCommands re-read the same Essentials kit lines: command lines and currency lines
 * become console commands, and all other lines become item stacks.
 */
package me.ralrerix.akconverteressentials;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.I18n;
import com.earth2me.essentials.Kit;
import com.earth2me.essentials.MetaItemStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ralrerix.advancedkits.api.AdvancedKitsAPI;
import me.ralrerix.advancedkits.api.configuration.ConfigFile;
import me.ralrerix.advancedkits.api.kit.KitLevel;
import me.ralrerix.advancedkits.api.kit.KitStatus;
import me.ralrerix.advancedkits.libs.boostedyaml.YamlDocument;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class AKConverterEssentials extends JavaPlugin
{
    /**
     * Set in onEnable. Both helpers read it, so they can only run after it is assigned.
     */
    private Essentials essentials;
    /**
     * Falls back to "$" because startsWith("") is true for every line. An empty symbol would make
     * getItems skip every line and getCommands turn every line into an eco command.
     */
    private String currencySymbol;

    @Override
    public void onEnable()
    {
        essentials = (Essentials) getServer().getPluginManager().getPlugin("Essentials");
        currencySymbol = essentials.getSettings().getCurrencySymbol().isEmpty() ? "$" : essentials.getSettings().getCurrencySymbol();
        YamlDocument config = AdvancedKitsAPI.getInstance().getConfigManager().getFile(ConfigFile.KITS);
        Set<String> convertedKits = new HashSet<>();
        for (String kit : essentials.getKits().getKitKeys())
        {
            // Kits that already exist are skipped, so a later enable converts only kits that are
            // still new.
            if (AdvancedKitsAPI.getInstance().getKitManager().getKitByName(kit) != null)
            {
                continue;
            }
            List<String> permissions = new ArrayList<>();
            String permission = "essentials.kit." + kit;
            permissions.add(permission);
            config.set(kit +".requirements.permissions", permissions);
            config.set(kit +".requirements.placeholders", new ArrayList<>());
            config.set(kit +".preview-menu", "default");
            long cooldown = 0L;
            // A delay of any type other than Integer fails the cast, and the catch leaves cooldown
            // at 0. For example, 3600 becomes 3600, while -1 becomes 4294967295.
            Object delay = essentials.getKits().getKit(kit).getOrDefault("delay", 0);
            try {
                cooldown = Integer.toUnsignedLong((int) delay);
            } catch (Exception ignored) {}
            // A delay of -1 (read unsigned) marks a kit that can only be used once
            boolean oneTimeUse = cooldown == 4294967295L;
            // One-time kits get no cooldown and are capped instead by maximum-usages of 1.
            config.set(kit +".levels.1.cooldown", oneTimeUse ? 0L : cooldown);
            config.set(kit +".levels.1.buy-delay", -1);
            // A cost of zero makes the kit free.
            config.set(kit +".levels.1.cost", "VAULT;0");
            config.set(kit +".levels.1.maximum-usages", oneTimeUse ? 1 : -1);
            config.set(kit +".levels.1.give-items", true);
            // Every redeem status gets empty effect lists. Only AVAILABLE and FORCED, the statuses
            // that hand out the kit, get the kit's commands.
            for (KitStatus kitStatus : KitStatus.values())
            {
                String path = kit +".levels.1.redeem." + kitStatus.toString().toLowerCase();

                config.set(path + ".titles", new ArrayList<>());
                config.set(path + ".fireworks", new ArrayList<>());
                config.set(path + ".sounds", new ArrayList<>());
                config.set(path + ".particles", new ArrayList<>());
                config.set(path + ".console-commands", (kitStatus == KitStatus.AVAILABLE || kitStatus == KitStatus.FORCED) ? getCommands(kit) : new ArrayList<>());

                // PURCHASABLE is the only status whose messages stay empty, since the other five
                // get messages set below.
                if (kitStatus == KitStatus.PURCHASABLE)
                    config.set(path + ".messages", new ArrayList<>());
            }
            List<String> availableMessages = new ArrayList<>();
            // Section-sign colour codes are rewritten to "&", and Essentials' {0} argument is
            // mapped to the AdvancedKits placeholder.
            availableMessages.add(I18n.tl("kitReceive").replace("§", "&").replace("{0}", "{kit}"));
            config.set(kit +".levels.1.redeem.available.messages", availableMessages);
            List<String> forcedMessages = new ArrayList<>();
            forcedMessages.add(I18n.tl("kitReceive").replace("§", "&").replace("{0}", "{kit}"));
            config.set(kit +".levels.1.redeem.forced.messages", forcedMessages);
            List<String> unavailableMessages = new ArrayList<>();
            unavailableMessages.add(I18n.tl("kitTimed").replace("§", "&").replace("{0}", "{cooldown}"));
            config.set(kit +".levels.1.redeem.unavailable.messages", unavailableMessages);
            List<String> overusedMessages = new ArrayList<>();
            overusedMessages.add(I18n.tl("kitOnce").replace("§", "&"));
            config.set(kit +".levels.1.redeem.overused.messages", overusedMessages);
            List<String> lockedMessages = new ArrayList<>();
            lockedMessages.add(I18n.tl("noKitPermission").replace("§", "&").replace("{0}", "essentials.kit." + kit));
            config.set(kit +".levels.1.redeem.locked.messages", lockedMessages);
            // The file must be saved and the manager reloaded before getKitByName. That lookup
            // returned null for this kit at the top of the loop and only finds it after the
            // reload.
            config.save();
            AdvancedKitsAPI.getInstance().getKitManager().reload();
            KitLevel kitLevel = AdvancedKitsAPI.getInstance().getKitManager().getKitByName(kit).getDefaultKitLevel();
            List<ItemStack> items = getItems(kit);
            ItemStack[] contents = items.toArray(new ItemStack[items.size()]);
            // Items are set through the API rather than written into the YAML.
            AdvancedKitsAPI.getInstance().getKitManager().editKitItems(kitLevel, contents);

            convertedKits.add(kit);
        }
        if (convertedKits.isEmpty())
        {
            getLogger().warning("All Essentials kits are already converted. Now you can remove this plugin.");
        }
        else
        {
            getLogger().info("I converted the following kits: " + convertedKits.toString() + " Now you can remove this plugin.");
            // Reloads everything only when at least one kit was written.
            AdvancedKitsAPI.getInstance().reload();
        }
    }
    private List<ItemStack> getItems(String kit)
    {
        // Insertion order follows the kit lines, and a line listed twice gives two items.
        List<ItemStack> items = new ArrayList<>();
        try
        {
            Kit eKit = new Kit(kit, essentials);
            for (String line : eKit.getItems())
            {
                // Command and money lines are left to getCommands.
                if (line.startsWith("/") || line.startsWith(currencySymbol))
                {
                    continue;
                }
                ItemStack item;
                // Lines starting with "@" hold a Base64-serialized item
                if (line.startsWith("@"))
                {
                    // Without a serialization provider, serialized items are dropped.
                    if (essentials.getSerializationProvider() == null)
                        continue;

                    item = essentials.getSerializationProvider().deserializeItem(Base64Coder.decodeLines(line.substring(1)));
                }
                else
                {
                    // For example, "diamond_sword 1 sharpness:5" gives the name "diamond_sword",
                    // amount 1, and metadata starting at index 2. A non-numeric amount throws, and
                    // the catch below handles it.
                    String[] parts = line.split(" +");
                    ItemStack parseStack = essentials.getItemDb().get(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
                    if (parseStack.getType() == Material.AIR)
                    {
                        continue;
                    }
                    MetaItemStack metaStack = new MetaItemStack(parseStack);
                    if (parts.length > 2)
                    {
                        metaStack.parseStringMeta(null, essentials.getSettings().allowUnsafeEnchantments(), parts, 2, essentials);
                    }
                    item = metaStack.getItemStack();
                }
                // Serialized items can come back null or as air, so both are filtered out here.
                if (item != null && item.getType() != Material.AIR)
                {
                    items.add(item);
                }
            }
            return items;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return items;
    }
    private List<String> getCommands(String kit)
    {
        List<String> commands = new ArrayList<>();
        try
        {
            Kit eKit = new Kit(kit, essentials);
            for (String line : eKit.getItems())
            {
                if (line.startsWith("/"))
                {
                    // For example, "/give {USERNAME} diamond" becomes "give {player} diamond".
                    commands.add(line.replace("{USERNAME}", "{player}").substring(1));
                }
                else if (line.startsWith(currencySymbol))
                {
                    // replace removes every occurrence of the symbol, so "$100" becomes "eco give
                    // {player} 100".
                    commands.add("eco give {player} " + line.replace(currencySymbol, ""));
                }
            }
            return commands;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return commands;
    }
}
