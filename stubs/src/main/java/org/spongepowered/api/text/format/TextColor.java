package org.spongepowered.api.text.format;

/**
 * Stand-in for the Sponge API's TextColor: one instance for each color in TextColors.
 */
public final class TextColor {
    TextColor() {
    }

}
