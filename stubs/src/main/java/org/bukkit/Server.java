// Stands in for the Minecraft server: enables the two stand-in plug-ins, then each jar in plugins/.
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import me.ralrerix.advancedkits.api.AdvancedKitsAPI;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this stub is a class whose constructor enables the plug-ins.
 */
public class Server
{
    public final File folder;
    private final Map<String, JavaPlugin> plugins = new HashMap<>();

    public Server(File folder)
    {
        this.folder = folder;
        enable("Essentials", new Essentials());
        enable("AdvancedKits", new AdvancedKitsAPI());
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File(args[0]));
        for (File jar : new File(args[0], "plugins").listFiles((folder, name) -> name.endsWith(".jar")))
        {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
    }

    public void enable(ClassLoader loader) throws Exception
    {
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        enable(description.get("name"), (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance());
    }

    private void enable(String name, JavaPlugin plugin)
    {
        plugins.put(name, plugin);
        plugin.enable(this, name);
    }

    public PluginManager getPluginManager()
    {
        return new PluginManager();
    }

    public class PluginManager
    {
        public JavaPlugin getPlugin(String name)
        {
            return plugins.get(name);
        }
    }
}
