// Stands in for Essentials' item meta parser: display names and enchantments.
package com.earth2me.essentials;

import org.bukkit.inventory.ItemStack;

public class MetaItemStack
{
    private final ItemStack item;

    public MetaItemStack(ItemStack item)
    {
        this.item = item;
    }

    /**
     * Ignores sender and allowUnsafe, which Essentials uses for permission and unsafe-enchantment
     * checks.
     */
    public void parseStringMeta(Object sender, boolean allowUnsafe, String[] parts, int from, Essentials essentials)
    {
        for (int i = from; i < parts.length; i++)
        {
            String[] meta = parts[i].split(":");
            if (meta[0].equals("name"))
            {
                item.name = meta[1].replace('_', ' ');
            }
            else
            {
                item.enchantments.put(meta[0], Integer.parseInt(meta[1]));
            }
        }
    }

    public ItemStack getItemStack()
    {
        return item;
    }
}
