package org.spongepowered.api;

import org.spongepowered.api.command.CommandManager;
import org.spongepowered.api.service.ServiceManager;

/**
 * Stand-in for the Sponge API's static access to the running game's services and commands.
 */
public final class Sponge {
    private static ServiceManager serviceManager;
    private static CommandManager commandManager;

    private Sponge() {
    }

    public static ServiceManager getServiceManager() {
        return serviceManager;
    }

    public static CommandManager getCommandManager() {
        return commandManager;
    }

    /**
     * Called by a stand-in server as it starts, so that each start has no service and no command yet.
     */
    public static void reset() {
        serviceManager = new ServiceManager();
        commandManager = new CommandManager();
    }

}
