package org.spongepowered.api.service.economy.transaction;

/**
 * Stand-in for the Sponge API's ResultType: how an economy transaction ended.
 */
public enum ResultType {
    SUCCESS, ACCOUNT_NO_FUNDS
}
