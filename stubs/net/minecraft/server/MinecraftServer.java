// Stand-in for the game.
package net.minecraft.server;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only a player list, unlike the game's server class.
 */
public record MinecraftServer(PlayerList getPlayerList) {
    public record PlayerList(Collection<ServerPlayer> getPlayers) {
    }
}
