/*
 * Deposits an amount of one currency into a user's account for the add subcommand. It reports the
 * amount and the new balance to the sender and, with -m, notifies the target if they are an online
 * player. Arguments come from the context parsed by the spec in MultiCurrencies, and the account
 * is fetched or created by the user's UUID.
 */
package me.braratro.multicurrencies.command;

import java.math.BigDecimal;
import java.util.NoSuchElementException;
import java.util.Optional;

import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.entity.living.player.User;
import org.spongepowered.api.event.cause.Cause;
import org.spongepowered.api.event.cause.EventContext;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.EconomyService;
import org.spongepowered.api.service.economy.account.UniqueAccount;
import org.spongepowered.api.service.economy.transaction.ResultType;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class CommandAdd implements CommandExecutor {
    /**
     * Every account lookup and transaction in execute goes through this service.
     */
    private final EconomyService economyService;

    public CommandAdd(EconomyService economyService) {
        this.economyService = economyService;
    }

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) {
        // These keys must match the argument names declared in MultiCurrencies, or getOne returns
        // empty.
        final Optional<User> playerOpt = args.getOne("player");
        if (playerOpt.isPresent()) {
            User player = playerOpt.get();
            final Optional<Currency> currencyOpt = args.getOne("currency");
            final Optional<BigDecimal> amountOpt = args.getOne("amount");
            final Currency currency = currencyOpt.orElseThrow(() -> new NoSuchElementException("货币不存在"));
            // amount is declared as a required argument, so it is expected to be present; if it
            // were absent, get would throw NoSuchElementException.
            final BigDecimal amount = amountOpt.get();
            // An empty result, meaning the service gave no account, leads to the red "account
            // missing" reply in the else branch.
            final Optional<UniqueAccount> optionalUniqueAccount = economyService.getOrCreateAccount(player.getUniqueId());
            if (optionalUniqueAccount.isPresent()) {
                final UniqueAccount account = optionalUniqueAccount.get();
                // The Cause carries the command source into the transaction. Any result other than
                // SUCCESS sends a red failure message and returns empty before any success output.
                if (account.deposit(currency, amount, Cause.builder().append(src).build(EventContext.empty())).getResult() != ResultType.SUCCESS) {
                    src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("交易失败")).build());
                    return CommandResult.empty();
                }
                src.sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of("增加" + amount)).append(currency.getDisplayName()).build());
                if (args.hasAny("m")) {
                    // Only an online Player can be messaged, so with -m an offline User gets no
                    // notice and nothing is reported about that.
                    if (player instanceof Player) {
                        ((Player) player).sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of("增加" + amount)).append(currency.getDisplayName()).build());
                    }
                }
                // The balance is read after the deposit, so it shows the new total; for example,
                // 100 plus an amount of 25 prints the display name, a colon, the symbol and 125.
                src.sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of(currency.getDisplayName())).append(Text.of("：")).append(Text.of(currency.getSymbol())).append(Text.of(account.getBalance(currency))).build());
                return CommandResult.success();
            } else {
                src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("账户不存在")).build());
                return CommandResult.empty();
            }
        } else {
            src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("玩家不存在")).build());
        }
        return CommandResult.empty();
    }

}
