package org.spongepowered.api.text;

import org.spongepowered.api.text.format.TextColor;

/**
 * Stand-in for the Sponge API's Text: plain text in a color.
 */
public final class Text {
    private final String plain;
    private final TextColor color;

    private Text(String plain, TextColor color) {
        this.plain = plain;
        this.color = color;
    }

    // Joins the plain text of each part; a part that isn't Text gives its string.
    public static Text of(Object... parts) {
        final Builder builder = builder();
        for (Object part : parts) {
            builder.append(part instanceof Text ? (Text) part : new Text(String.valueOf(part), null));
        }
        return builder.build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toPlain() {
        return plain;
    }

    /**
     * Builds a Text.
     */
    public static final class Builder {
        private final StringBuilder plain = new StringBuilder();
        private TextColor color;

        public Builder color(TextColor color) {
            this.color = color;
            return this;
        }

        public Builder append(Text... children) {
            for (Text child : children) {
                plain.append(child.plain);
            }
            return this;
        }

        public Text build() {
            return new Text(plain.toString(), color);
        }
    }

}
