// Stands in for the server's item types that the kits here use.
package org.bukkit;

public enum Material
{
    AIR, APPLE, BREAD, DIAMOND, DIAMOND_SWORD, IRON_PICKAXE
}
