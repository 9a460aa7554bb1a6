package org.spongepowered.api.service.economy;

import org.spongepowered.api.text.Text;

/**
 * Stand-in for the Sponge API's Currency.
 */
public interface Currency {
    Text getDisplayName();

    Text getSymbol();
}
