// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Exposes only getServer, unlike the game's full world class.
 */
public record ServerLevel(MinecraftServer getServer) implements Level {
}
