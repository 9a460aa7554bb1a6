package me.braratro.standin;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.api.event.cause.Cause;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.EconomyService;
import org.spongepowered.api.service.economy.account.UniqueAccount;
import org.spongepowered.api.service.economy.transaction.ResultType;
import org.spongepowered.api.service.economy.transaction.TransactionResult;
import org.spongepowered.api.text.Text;

/**
 * Stand-in for an economy plugin: an EconomyService that keeps each user's account in memory.
 */
public final class MemoryEconomyService implements EconomyService {
    private final Set<Currency> currencies;
    private final Map<UUID, UniqueAccount> accounts = new HashMap<>();

    public MemoryEconomyService(Set<Currency> currencies) {
        this.currencies = currencies;
    }

    public static Currency currency(String displayName, String symbol) {
        // These currencies give only a name and a symbol; Sponge's Currency also has an id, a
        // plural name, fraction digits and a default flag.
        return new Currency() {
            @Override
            public Text getDisplayName() {
                return Text.of(displayName);
            }

            @Override
            public Text getSymbol() {
                return Text.of(symbol);
            }
        };
    }

    @Override
    public Set<Currency> getCurrencies() {
        return currencies;
    }

    @Override
    public Optional<UniqueAccount> getOrCreateAccount(UUID uuid) {
        return Optional.of(accounts.computeIfAbsent(uuid, id -> new Account()));
    }

    /**
     * One user's balances, each zero until it is changed.
     */
    private static final class Account implements UniqueAccount {
        private final Map<Currency, BigDecimal> balances = new HashMap<>();

        @Override
        public BigDecimal getBalance(Currency currency) {
            return balances.getOrDefault(currency, BigDecimal.ZERO);
        }

        @Override
        public void setBalance(Currency currency, BigDecimal amount, Cause cause) {
            balances.put(currency, amount);
        }

        @Override
        public TransactionResult deposit(Currency currency, BigDecimal amount, Cause cause) {
            setBalance(currency, getBalance(currency).add(amount), cause);
            // This result reports only its type; Sponge's TransactionResult also carries the
            // account, currency, amount and transaction type.
            return () -> ResultType.SUCCESS;
        }

        // A withdrawal that would leave less than zero changes nothing and reports no funds.
        @Override
        public TransactionResult withdraw(Currency currency, BigDecimal amount, Cause cause) {
            final BigDecimal left = getBalance(currency).subtract(amount);
            if (left.signum() < 0) {
                return () -> ResultType.ACCOUNT_NO_FUNDS;
            }
            setBalance(currency, left, cause);
            return () -> ResultType.SUCCESS;
        }
    }

}
