// Stands in for the AdvancedKits plug-in, keeping its kits in kits.yml.
package me.ralrerix.advancedkits.api;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Set;

import me.ralrerix.advancedkits.api.configuration.ConfigFile;
import me.ralrerix.advancedkits.api.kit.Kit;
import me.ralrerix.advancedkits.api.kit.KitLevel;
import me.ralrerix.advancedkits.libs.boostedyaml.YamlDocument;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedKitsAPI extends JavaPlugin
{
    private static AdvancedKitsAPI instance;
    private YamlDocument kits;
    private final KitManager kitManager = new KitManager();

    public static AdvancedKitsAPI getInstance()
    {
        return instance;
    }

    @Override
    public void onEnable()
    {
        instance = this;
        reload();
    }

    public void reload()
    {
        try
        {
            kits = new YamlDocument(new File(getDataFolder(), "kits.yml"));
        }
        catch (IOException exception)
        {
            throw new UncheckedIOException(exception);
        }
        kitManager.reload();
    }

    public ConfigManager getConfigManager()
    {
        return new ConfigManager();
    }

    public KitManager getKitManager()
    {
        return kitManager;
    }

    public class ConfigManager
    {
        public YamlDocument getFile(ConfigFile file)
        {
            return kits;
        }
    }

    public class KitManager
    {
        private Set<String> names;

        public Kit getKitByName(String name)
        {
            return names.contains(name) ? new Kit(name) : null;
        }

        public void reload()
        {
            names = kits.getRoutesAsStrings(false);
        }

        public void editKitItems(KitLevel level, ItemStack[] items)
        {
            kits.set(level.kit() + ".levels." + level.number() + ".items", Arrays.stream(items).map(String::valueOf).toList());
            kits.save();
        }
    }
}
