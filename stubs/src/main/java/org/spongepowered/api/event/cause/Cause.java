package org.spongepowered.api.event.cause;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sponge API's Cause: what led to a change, such as the source of a command.
 */
public final class Cause {
    private final List<Object> causes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a Cause; the stand-in keeps no event context.
     */
    public static final class Builder {
        private final Cause cause = new Cause();

        public Builder append(Object cause) {
            this.cause.causes.add(cause);
            return this;
        }

        public Cause build(EventContext context) {
            return cause;
        }
    }

}
