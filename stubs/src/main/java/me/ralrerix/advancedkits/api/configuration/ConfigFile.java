// Stands in for AdvancedKits' configuration files.
package me.ralrerix.advancedkits.api.configuration;

public enum ConfigFile
{
    KITS
}
