package me.braratro.standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.entity.living.player.User;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GamePostInitializationEvent;
import org.spongepowered.api.event.game.state.GamePreInitializationEvent;
import org.spongepowered.api.event.game.state.GameStartingServerEvent;
import org.spongepowered.api.service.economy.Currency;
import org.spongepowered.api.service.economy.EconomyService;
import org.spongepowered.api.service.user.UserStorageService;
import org.spongepowered.api.text.Text;

/**
 * Stand-in for a Sponge server: loads one plugin, provides an economy and the users, and runs the
 * commands typed on standard input as the console or as an online player.
 */
public final class StandInServer {
    // The users that the user storage knows, by name; the online players are among them.
    public final Map<String, User> users = new HashMap<>();
    private final PrintStream out;
    private final CommandSource console;

    public StandInServer(PrintStream out) {
        this.out = out;
        this.console = new CommandSource() {
            @Override
            public void sendMessage(Text message) {
                out.println(message.toPlain());
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
    }

    /**
     * Arguments: the plugin's class name, then NAME=SYMBOL for each currency and the name of each
     * online player.
     */
    public static void main(String[] args) throws Exception {
        final StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        final Set<Currency> currencies = new LinkedHashSet<>();
        for (int i = 1; i < args.length; i++) {
            final String[] currency = args[i].split("=", 2);
            if (currency.length == 2) {
                currencies.add(MemoryEconomyService.currency(currency[0], currency[1]));
            } else {
                server.join(args[i], null);
            }
        }
        server.start(args[0], currencies.isEmpty() ? null : new MemoryEconomyService(currencies));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line);
        }
    }

    /**
     * An online player who holds the given permissions, or all of them (an operator) when null.
     */
    public Player join(String name, Set<String> permissions) {
        final UUID uniqueId = UUID.randomUUID();
        final Player player = new Player() {
            @Override
            public UUID getUniqueId() {
                return uniqueId;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public void sendMessage(Text message) {
                out.println("[" + name + "] " + message.toPlain());
            }

            @Override
            public boolean hasPermission(String permission) {
                return permissions == null || permissions.contains(permission);
            }
        };
        users.put(name, player);
        return player;
    }

    /**
     * Provides the economy, none when it is null, and the user storage; creates the plugin through
     * its constructor and posts the start-up events to its listeners.
     */
    public void start(String pluginClass, EconomyService economy) throws ReflectiveOperationException {
        Sponge.reset();
        if (economy != null) {
            Sponge.getServiceManager().setProvider(EconomyService.class, economy);
        }
        Sponge.getServiceManager().setProvider(UserStorageService.class, name -> Optional.ofNullable(users.get(name)));
        final Object plugin = Class.forName(pluginClass).getConstructor().newInstance();
        final Object[] events = {new GamePreInitializationEvent() { }, new GamePostInitializationEvent() { }, new GameStartingServerEvent() { }};
        for (Object event : events) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.isAnnotationPresent(Listener.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(plugin, event);
                    } catch (InvocationTargetException e) {
                        // Logged as a server does, and the server goes on.
                        out.println("[ERROR] " + method.getName() + ": " + e.getCause());
                    }
                }
            }
        }
    }

    /**
     * Runs a line such as "Alice: meco add Gold 5" as the online player Alice; a line without a
     * player's name runs as the console.
     */
    public void run(String line) {
        final String[] parts = line.split(":", 2);
        final User user = parts.length == 2 ? users.get(parts[0].trim()) : null;
        if (user instanceof Player) {
            Sponge.getCommandManager().process((Player) user, parts[1]);
        } else {
            Sponge.getCommandManager().process(console, line);
        }
    }

}
