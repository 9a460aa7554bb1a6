package org.spongepowered.api.service.economy.account;

import java.math.BigDecimal;

import org.spongepowered.api.event.cause.Cause;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.transaction.TransactionResult;

/**
 * Stand-in for the Sponge API's UniqueAccount: one user's balances, a balance for each currency.
 */
public interface UniqueAccount {
    BigDecimal getBalance(Currency currency);

    void setBalance(Currency currency, BigDecimal amount, Cause cause);

    TransactionResult deposit(Currency currency, BigDecimal amount, Cause cause);

    TransactionResult withdraw(Currency currency, BigDecimal amount, Cause cause);
}
