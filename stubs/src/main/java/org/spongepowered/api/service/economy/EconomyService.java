package org.spongepowered.api.service.economy;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.api.service.economy.account.UniqueAccount;

/**
 * Stand-in for the Sponge API's EconomyService, which an economy plugin provides.
 */
public interface EconomyService {
    Set<Currency> getCurrencies();

    Optional<UniqueAccount> getOrCreateAccount(UUID uuid);
}
