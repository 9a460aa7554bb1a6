/*
 * Overwrites a user's balance in one currency with a given amount for the set subcommand. It
 * replies to the sender with the balance read back from the account and, with -m, sends the target
 * the same balance in the name-colon-symbol format. It uses the same argument keys and account
 * lookup as add and remove.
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
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class CommandSet implements CommandExecutor {
    private final EconomyService economyService;

    public CommandSet(EconomyService economyService) {
        this.economyService = economyService;
    }

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) {
        final Optional<User> playerOpt = args.getOne("player");
        if (playerOpt.isPresent()) {
            User player = playerOpt.get();
            final Optional<Currency> currencyOpt = args.getOne("currency");
            final Optional<BigDecimal> amountOpt = args.getOne("amount");
            final Currency currency = currencyOpt.orElseThrow(() -> new NoSuchElementException("货币不存在"));
            final BigDecimal amount = amountOpt.get();
            // An empty result sends a red "account missing" message and ends with an empty
            // CommandResult.
            final Optional<UniqueAccount> optionalUniqueAccount = economyService.getOrCreateAccount(player.getUniqueId());
            if (optionalUniqueAccount.isPresent()) {
                final UniqueAccount account = optionalUniqueAccount.get();
                // The transaction result is not inspected; the replies below read the balance back
                // from the account, so they show whatever the service actually holds afterwards.
                account.setBalance(currency, amount, Cause.builder().append(src).build(EventContext.empty()));
                // The sender's line is the label, then the balance, then the display name; for
                // example, setting 50 prints the label, 50 and the currency name.
                src.sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of("当前金钱：")).append(Text.of(account.getBalance(currency))).append(currency.getDisplayName()).build());
                if (args.hasAny("m")) {
                    // Only an online Player is notified; an offline User receives nothing even
                    // when -m is given.
                    if (player instanceof Player) {
                        ((Player) player).sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of(currency.getDisplayName())).append(Text.of("：")).append(Text.of(currency.getSymbol())).append(Text.of(account.getBalance(currency))).build());
                    }
                }
                // Success is returned whenever an account was found, regardless of whether
                // setBalance took effect.
                return CommandResult.success();
            } else {
                src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("账户不存在")).build());
            }
        } else {
            src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("玩家不存在")).build());
        }
        return CommandResult.empty();
    }

}
