package org.spongepowered.api.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for the Sponge API's ServiceManager: one provider for each service type.
 */
public final class ServiceManager {
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> Optional<T> provide(Class<T> service) {
        return Optional.ofNullable(service.cast(providers.get(service)));
    }

    public <T> void setProvider(Class<T> service, T provider) {
        providers.put(service, provider);
    }

}
