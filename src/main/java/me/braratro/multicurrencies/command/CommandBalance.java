/*
 * Shows a user's balance in one currency to the command sender, backing the root command. Unlike
 * the other commands, an empty account lookup throws instead of sending a red message.
 */
package me.braratro.multicurrencies.command;

import java.util.NoSuchElementException;
import java.util.Optional;

import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.entity.living.player.User;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.EconomyService;
import org.spongepowered.api.service.economy.account.UniqueAccount;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class CommandBalance implements CommandExecutor {
    private final EconomyService economyService;

    public CommandBalance(EconomyService economyService) {
        this.economyService = economyService;
    }

    @Override
    public CommandResult execute(CommandSource src, CommandContext args) {
        final Optional<User> playerOpt = args.getOne("player");
        if (playerOpt.isPresent()) {
            User player = playerOpt.get();
            final Optional<Currency> currencyOpt = args.getOne("currency");
            final Currency currency = currencyOpt.orElseThrow(() -> new NoSuchElementException("货币不存在"));
            // getOrCreateAccount may create an account just by viewing it. If the result is empty,
            // NoSuchElementException propagates out of execute.
            final UniqueAccount account = economyService.getOrCreateAccount(player.getUniqueId()).orElseThrow(() -> new NoSuchElementException("账户不存在"));
            // Same format as the balance line of the other commands: display name, full-width
            // colon, symbol, then balance.
            src.sendMessage(Text.builder().color(TextColors.GREEN).append(Text.of(currency.getDisplayName())).append(Text.of("：")).append(Text.of(currency.getSymbol())).append(Text.of(account.getBalance(currency))).build());
            return CommandResult.success();
        } else {
            src.sendMessage(Text.builder().color(TextColors.RED).append(Text.of("玩家不存在")).build());
        }
        return CommandResult.empty();
    }

}
