package org.spongepowered.api.command.args;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for the Sponge API's CommandContext: a command's parsed arguments, by key.
 */
public final class CommandContext {
    private final Map<String, Object> args = new HashMap<>();

    public void putArg(String key, Object value) {
        args.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOne(String key) {
        return Optional.ofNullable((T) args.get(key));
    }

    public boolean hasAny(String key) {
        return args.containsKey(key);
    }

}
