// Stands in for the Essentials plug-in, reading its config.yml and kits.yml.
package com.earth2me.essentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Essentials extends JavaPlugin
{
    private Map<String, Object> config;
    private Map<String, Map<String, Object>> kits;

    @Override
    public void onEnable()
    {
        config = load("config.yml");
        kits = (Map<String, Map<String, Object>>) load("kits.yml").get("kits");
    }

    private Map<String, Object> load(String name)
    {
        try (InputStream input = new FileInputStream(new File(getDataFolder(), name)))
        {
            return new Yaml().load(input);
        }
        catch (IOException exception)
        {
            return new HashMap<>();
        }
    }

    public Settings getSettings()
    {
        return new Settings();
    }

    public Kits getKits()
    {
        return new Kits();
    }

    public ItemDb getItemDb()
    {
        return new ItemDb();
    }

    public SerializationProvider getSerializationProvider()
    {
        return new SerializationProvider();
    }

    public class Settings
    {
        public String getCurrencySymbol()
        {
            return String.valueOf(config.getOrDefault("currency-symbol", "$"));
        }

        public boolean allowUnsafeEnchantments()
        {
            return Boolean.TRUE.equals(config.get("unsafe-enchantments"));
        }
    }

    public class Kits
    {
        public Set<String> getKitKeys()
        {
            return kits.keySet();
        }

        public Map<String, Object> getKit(String name)
        {
            return kits.get(name);
        }
    }

    public static class ItemDb
    {
        public ItemStack get(String name, int amount)
        {
            // Only exact Material names work here; Essentials' item database also resolves its
            // item aliases and declares a checked Exception for unknown items.
            return new ItemStack(Material.valueOf(name.toUpperCase()), amount);
        }
    }

    public static class SerializationProvider
    {
        // The stand-in's own form: the text "<TYPE> <amount>".
        public ItemStack deserializeItem(byte[] bytes)
        {
            String[] parts = new String(bytes, StandardCharsets.UTF_8).split(" ");
            return new ItemDb().get(parts[0], Integer.parseInt(parts[1]));
        }
    }
}
