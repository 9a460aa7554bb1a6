package org.spongepowered.api.command;

import org.spongepowered.api.text.Text;

/**
 * Stand-in for the Sponge API's CommandSource: who runs a command and is told its result.
 */
public interface CommandSource {
    void sendMessage(Text message);

    boolean hasPermission(String permission);
}
