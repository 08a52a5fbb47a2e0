// Stands in for an Essentials kit.
package com.earth2me.essentials;

import java.util.List;

public class Kit
{
    private final List<String> items;

    // A kit that kits.yml doesn't hold throws.
    public Kit(String name, Essentials essentials)
    {
        items = (List<String>) essentials.getKits().getKit(name).get("items");
    }

    public List<String> getItems()
    {
        return items;
    }
}
