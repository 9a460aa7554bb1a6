/*
 * Registers, when the server starts, a command tree that reads and changes per-currency balances
 * through whichever EconomyService is provided. onServerStarting looks up that service and builds
 * a map from each currency's plain display name to the currency, so commands can accept a currency
 * by name. It then hands the same service to four executors: the root command shows a balance,
 * while set, add and remove are its children, each with its own permission and an -m flag. The
 * constructor stores the instance in a static field.
 */
package me.braratro.multicurrencies;

import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import me.braratro.multicurrencies.command.CommandAdd;
import me.braratro.multicurrencies.command.CommandBalance;
import me.braratro.multicurrencies.command.CommandRemove;
import me.braratro.multicurrencies.command.CommandSet;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.args.CommandElement;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GamePostInitializationEvent;
import org.spongepowered.api.event.game.state.GamePreInitializationEvent;
import org.spongepowered.api.event.game.state.GameStartingServerEvent;
import org.spongepowered.api.plugin.Dependency;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.EconomyService;
import org.spongepowered.api.text.Text;

@Plugin(
        id = "multicurrencies",
        name = "MultiCurrencies",
        description = "Support multi currencies",
        authors = {"PluginAuthor"},
        dependencies = {
                @Dependency(id = "spongeapi"),
                @Dependency(id = "placeholderapi", version = "[4.0,)"),
        }
)
public class MultiCurrencies {
    // Set by the constructor, so it stays null until an instance has been built, and it holds the
    // most recently constructed one.
    public static MultiCurrencies SINGLETON;

    public MultiCurrencies() {
        SINGLETON = this;
    }

    @Listener
    public void onPreInit(GamePreInitializationEvent event) {

    }

    @Listener
    public void onPostInit(GamePostInitializationEvent event) {

    }

    @Listener
    public void onServerStarting(GameStartingServerEvent event) {
        // provide returns empty when nothing has registered an economy service; orElseThrow then
        // throws from the listener, and no commands get registered.
        final Optional<EconomyService> serviceOpt = Sponge.getServiceManager().provide(EconomyService.class);
        final EconomyService economyService = serviceOpt.orElseThrow(() -> new IllegalArgumentException("Please install a economy plugin"));
        // Built once at startup, so only currencies known at that point are valid choices. Keys
        // are the plain text of each display name, and the typed currency argument must match that
        // text. If two currencies share a display name, toConcurrentMap throws
        // IllegalStateException on the duplicate key.
        final ConcurrentMap<String, Currency> currenciesMap = economyService.getCurrencies()
                .stream()
                .collect(Collectors.toConcurrentMap(currency -> currency.getDisplayName().toPlain(), currency -> currency));
        // userOrSource lets the player argument fall back to the sender when the sender is a user.
        // The amount is parsed as a BigDecimal, and the -m flag takes no value; the executors
        // check it to decide whether to notify the target.
        final CommandSpec setCmd = CommandSpec.builder()
                .permission("multicurrencies.command.set")
                .description(Text.of("设置指定货币的货币数量，-m 控制发送通知"))
                .executor(new CommandSet(economyService))
                .arguments(GenericArguments.onlyOne(GenericArguments.userOrSource(Text.of("player"))),
                        GenericArguments.choices(Text.of("currency"), currenciesMap),
                        GenericArguments.bigDecimal(Text.of("amount")),
                        GenericArguments.flags()
                                .flag("m")
                                .buildWith(GenericArguments.none()))
                .build();
        final CommandSpec addCmd = CommandSpec.builder()
                .permission("multicurrencies.command.add")
                .description(Text.of("增加指定货币的货币数量，-m 控制发送通知"))
                .executor(new CommandAdd(economyService))
                .arguments(GenericArguments.onlyOne(GenericArguments.userOrSource(Text.of("player"))),
                        GenericArguments.choices(Text.of("currency"), currenciesMap),
                        GenericArguments.bigDecimal(Text.of("amount")),
                        GenericArguments.flags()
                                .flag("m")
                                .buildWith(GenericArguments.none()))
                .build();
        // Uses user rather than userOrSource, so remove needs an explicit player name, unlike set
        // and add.
        final CommandSpec removeCmd = CommandSpec.builder()
                .permission("multicurrencies.command.remove")
                .description(Text.of("减少指定货币的货币数量，-m 控制发送通知"))
                .executor(new CommandRemove(economyService))
                .arguments(GenericArguments.onlyOne(GenericArguments.user(Text.of("player"))),
                        GenericArguments.choices(Text.of("currency"), currenciesMap),
                        GenericArguments.bigDecimal(Text.of("amount")),
                        GenericArguments.flags()
                                .flag("m")
                                .buildWith(GenericArguments.none()))
                .build();
        // Given only a player and a currency, the root runs CommandBalance; a first token of
        // set/s, add/a or remove/rm/r routes to the matching child instead. For example, "/meco
        // add Steve Gold 10" runs CommandAdd with player Steve, currency Gold and amount 10.
        final CommandSpec multiCurrenciesCmd = CommandSpec.builder()
                .permission("multicurrencies.command")
                .description(Text.of("显示指定货币的货币数量"))
                .executor(new CommandBalance(economyService))
                .arguments(GenericArguments.onlyOne(GenericArguments.user(Text.of("player"))), GenericArguments.choices(Text.of("currency"), currenciesMap))
                .child(setCmd, "set", "s")
                .child(addCmd, "add", "a")
                .child(removeCmd, "remove", "rm", "r")
                .build();

        // The three aliases all reach the same tree, owned by this plugin instance.
        Sponge.getCommandManager().register(this, multiCurrenciesCmd, "multicurrencies", "meco", "econ");
    }

}
