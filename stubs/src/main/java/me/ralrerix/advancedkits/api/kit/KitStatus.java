// Stands in for AdvancedKits' kit states.
package me.ralrerix.advancedkits.api.kit;

public enum KitStatus
{
    AVAILABLE, FORCED, PURCHASABLE, UNAVAILABLE, OVERUSED, LOCKED
}
