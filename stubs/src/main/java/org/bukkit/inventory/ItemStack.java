// Stands in for the server's item stack.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class ItemStack
{
    private final Material type;
    private final int amount;
    public String name;
    public final Map<String, Integer> enchantments = new TreeMap<>();

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public Material getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        // Bukkit prints ItemStack{TYPE x amount}; this prints TYPE amount.
        return type + " " + amount + (name == null ? "" : " name:" + name) + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
