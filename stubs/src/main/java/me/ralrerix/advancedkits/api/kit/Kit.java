// Stands in for an AdvancedKits kit.
package me.ralrerix.advancedkits.api.kit;

public record Kit(String name)
{
    public KitLevel getDefaultKitLevel()
    {
        return new KitLevel(name, 1);
    }
}
