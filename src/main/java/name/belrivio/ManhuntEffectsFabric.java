/*
 * Tracks which players chose the hunter or speedrunner role through chat commands and reacts to
 * deaths on the server. When a hunter dies, every online speedrunner gets one permanent, randomly
 * picked effect that rises by a random number of levels, up to that effect's cap. A speedrunner's
 * death shows a hunters-win title to all online players, and an ender dragon's death shows a
 * speedrunners-win title. The two static role sets are shared between the command handlers and the
 * death listener, and the role commands keep a player in at most one of them.
 */
package name.belrivio;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManhuntEffectsFabric implements ModInitializer {
    public static final String MOD_ID = "manhunteffectsfabric";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * With the 10-tick fade in and the 10-tick fade out at the title send, a title shows for 90
     * ticks in total.
     */
    private static final int TITLE_STAY_TICKS = 70;
    /**
     * Roles are keyed by player UUID and are never cleared on logout, so a role persists across
     * rejoining until changed by command. Concurrent sets let command and event callbacks use them
     * without extra locking.
     */
    private static final Set<UUID> HUNTERS = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> SPEEDRUNNERS = ConcurrentHashMap.newKeySet();
    /**
     * Each rule pairs an effect with the highest 1-based level it may reach, so a cap of 1 means
     * the effect can only ever be granted at level I.
     */
    private static final List<EffectRule> EFFECT_RULES = List.of(
        new EffectRule(MobEffects.SPEED, 5),
        new EffectRule(MobEffects.HASTE, 5),
        new EffectRule(MobEffects.STRENGTH, 5),
        new EffectRule(MobEffects.JUMP_BOOST, 1),
        new EffectRule(MobEffects.REGENERATION, 5),
        new EffectRule(MobEffects.RESISTANCE, 5),
        new EffectRule(MobEffects.FIRE_RESISTANCE, 1),
        new EffectRule(MobEffects.WATER_BREATHING, 5),
        new EffectRule(MobEffects.NIGHT_VISION, 5),
        new EffectRule(MobEffects.HEALTH_BOOST, 5),
        new EffectRule(MobEffects.DOLPHINS_GRACE, 5)
    );

    @Override
    public void onInitialize() {
        registerCommands();
        registerDeathEvents();
        LOGGER.info("Manhunt effects loaded.");
    }

    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Each role command takes no arguments and acts only on the caller, and
            // getPlayerOrException fails for a non-player source such as the console. Removing the
            // UUID from the other set first keeps the two roles exclusive.
            dispatcher.register(Commands.literal("hunter").executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                SPEEDRUNNERS.remove(player.getUUID());
                HUNTERS.add(player.getUUID());
                context.getSource().sendSuccess(() -> Component.literal("You are now a hunter.").withStyle(ChatFormatting.RED), false);
                return 1;
            }));
            dispatcher.register(Commands.literal("speedrunner").executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                HUNTERS.remove(player.getUUID());
                SPEEDRUNNERS.add(player.getUUID());
                context.getSource().sendSuccess(() -> Component.literal("You are now the speedrunner.").withStyle(ChatFormatting.AQUA), false);
                return 1;
            }));
            dispatcher.register(Commands.literal("clearrole").executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                HUNTERS.remove(player.getUUID());
                SPEEDRUNNERS.remove(player.getUUID());
                context.getSource().sendSuccess(() -> Component.literal("Your manhunt role was cleared.").withStyle(ChatFormatting.GRAY), false);
                return 1;
            }));
        });
    }

    private static void registerDeathEvents() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof ServerPlayer player) {
                // A player with no role triggers nothing here.
                if (HUNTERS.contains(player.getUUID())) {
                    giveSpeedrunnersRandomEffect(player.level().getServer());
                }
                if (SPEEDRUNNERS.contains(player.getUUID())) {
                    showTitle(player.level().getServer(), Component.literal("Hunters Win!").withStyle(ChatFormatting.BLUE));
                }
            }
            // This check is separate from the player branch, and the ServerLevel test guarantees a
            // server to broadcast the title through.
            if (entity instanceof EnderDragon) {
                if (entity.level() instanceof ServerLevel level) {
                    showTitle(level.getServer(), Component.literal("Speedrunners Win!").withStyle(ChatFormatting.RED));
                }
            }
        });
    }

    private static void giveSpeedrunnersRandomEffect(MinecraftServer server) {
        // Without a server there is no player list to reward, so nothing happens.
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (SPEEDRUNNERS.contains(player.getUUID())) {
                giveRandomEffect(player);
            }
        }
    }

    private static void giveRandomEffect(ServerPlayer player) {
        // Only effects still below their cap are candidates, so a maxed effect is never picked and
        // every grant raises a level.
        List<EffectRule> availableRules = new ArrayList<>();
        for (EffectRule rule : EFFECT_RULES) {
            MobEffectInstance currentEffect = player.getEffect(rule.effect());
            // Amplifiers are 0-based, so level is amplifier plus one, and an absent effect counts
            // as level 0.
            int currentLevel = currentEffect == null ? 0 : currentEffect.getAmplifier() + 1;
            if (currentLevel < rule.maxLevel()) {
                availableRules.add(rule);
            }
        }

        // Once every effect is at its cap, the speedrunner gets nothing and sees no message.
        if (availableRules.isEmpty()) {
            return;
        }

        EffectRule rule = availableRules.get(player.getRandom().nextInt(availableRules.size()));
        MobEffectInstance currentEffect = player.getEffect(rule.effect());
        int currentLevel = currentEffect == null ? 0 : currentEffect.getAmplifier() + 1;
        // nextInt(cap - current) yields 0 to cap-current-1, so the new level lies between
        // current+1 and the cap. For example, Speed at level II (amplifier 1) with cap 5 gives
        // nextInt(3), so the new level is III, IV or V.
        int newLevel = currentLevel + player.getRandom().nextInt(rule.maxLevel() - currentLevel) + 1;

        // Duration -1 makes the effect last indefinitely.
        player.addEffect(new MobEffectInstance(rule.effect(), -1, newLevel - 1, false, true, true));
        player.sendSystemMessage(Component.literal("You gained permanent " + rule.displayName() + " " + toRomanNumeral(newLevel) + ".").withStyle(ChatFormatting.GREEN));
    }

    private static void showTitle(MinecraftServer server, Component title) {
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The animation values are fade in, stay and fade out, all in ticks.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, TITLE_STAY_TICKS, 10));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
        }
    }

    /**
     * Levels outside 1 to 5 fall back to plain digits, so 6 gives "6".
     */
    private static String toRomanNumeral(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(level);
        };
    }

    /**
     * displayName turns the effect's translation key into plain text on the server, so the chat
     * message carries a fixed string.
     */
    private record EffectRule(Holder<MobEffect> effect, int maxLevel) {
        private String displayName() {
            return Component.translatable(effect.value().getDescriptionId()).getString();
        }
    }
}
