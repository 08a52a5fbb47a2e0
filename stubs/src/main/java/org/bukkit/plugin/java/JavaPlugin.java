// Stands in for the server's base class of plug-ins.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin
{
    private Server server;
    private String name;

    public void enable(Server server, String name)
    {
        this.server = server;
        this.name = name;
        onEnable();
    }

    /**
     * Bukkit's JavaPlugin gives onEnable an empty body instead.
     */
    public abstract void onEnable();

    public Server getServer()
    {
        return server;
    }

    public Logger getLogger()
    {
        return Logger.getLogger(name);
    }

    public File getDataFolder()
    {
        return new File(server.folder, "plugins/" + name);
    }
}
