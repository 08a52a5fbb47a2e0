// Stands in for a level of an AdvancedKits kit.
package me.ralrerix.advancedkits.api.kit;

public record KitLevel(String kit, int number)
{
}
