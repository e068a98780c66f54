// Stand-in for the game.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, GRAY, GREEN, RED
}
