// Stand-in for the game.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(String name, ServerPlayer player) {
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * Ignores broadcastToAdmins and prints to stdout instead of messaging the source.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { System.out.println("[" + name + "] " + message.get()); }
}
