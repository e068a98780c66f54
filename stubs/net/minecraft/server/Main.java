// Stand-in for the game with Fabric Loader: loads the mod, then runs console lines up to /stop.
package net.minecraft.server;

import java.io.*;
import java.util.*;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class Main {
    private static final Map<String, ServerPlayer> PLAYERS = new LinkedHashMap<>();
    private static final ServerLevel LEVEL = new ServerLevel(new MinecraftServer(new MinecraftServer.PlayerList(PLAYERS.values())));
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        load();
        run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /**
     * Unlike the game's launcher, reads entrypoints from fabric.mod.json, runs main then client
     * initializers, then fires command registration once.
     */
    public static void load() throws Exception {
        var entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
            .getAsJsonObject().getAsJsonObject("entrypoints");
        for (var name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (var name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(DISPATCHER, null, null));
    }

    public static void run(BufferedReader console) {
        console.lines().takeWhile(line -> !line.equals("/stop")).forEach(line -> {
            String name = line.startsWith("/") ? "Server" : line.split(" ")[0];
            // A line whose first word is kill fires AFTER_DEATH for the dragon or the named
            // player, created if new, with a null damage source.
            if (name.equals("kill")) {
                var entity = line.equals("kill dragon") ? new EnderDragon(LEVEL) : player(line.substring(5));
                ServerLivingEntityEvents.AFTER_DEATH.forEach(listener -> listener.afterDeath(entity, null));
            } else if (line.contains("/")) {
                try {
                    DISPATCHER.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(name, line.startsWith("/") ? null : player(name)));
                } catch (CommandSyntaxException e) {
                    System.out.println("[" + name + "] " + e.getMessage());
                }
            }
        });
    }

    private static ServerPlayer player(String name) { return PLAYERS.computeIfAbsent(name, key -> new ServerPlayer(LEVEL, key)); }
}
