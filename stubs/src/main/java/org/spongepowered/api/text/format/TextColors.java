package org.spongepowered.api.text.format;

/**
 * Stand-in for the Sponge API's TextColors: the colors that messages are sent in.
 */
public final class TextColors {
    public static final TextColor GREEN = new TextColor();
    public static final TextColor RED = new TextColor();

    private TextColors() {
    }

}
