// Stand-in for the game.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public record Component(String getString, ChatFormatting colour) {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component literal(String text) { return new Component(text, null); }

    /**
     * Resolves the key at once from LANGUAGE, where the game translates when rendering.
     */
    public static Component translatable(String key) { return literal(LANGUAGE.getOrDefault(key, key)); }

    public Component withStyle(ChatFormatting colour) { return new Component(getString, colour); }

    public String toString() { return colour == null ? getString : getString + " (" + colour.name().toLowerCase() + ")"; }
}
