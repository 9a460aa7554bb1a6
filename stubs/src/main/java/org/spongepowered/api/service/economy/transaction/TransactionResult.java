package org.spongepowered.api.service.economy.transaction;

/**
 * Stand-in for the Sponge API's TransactionResult: the outcome of one economy transaction.
 */
public interface TransactionResult {
    ResultType getResult();
}
