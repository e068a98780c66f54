// Stand-in for the game's ServerPlayer: what reaches it is printed with its name.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer implements LivingEntity {
    public final Connection connection = new Connection();
    private final ServerLevel level;
    private final String name;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    public ServerPlayer(ServerLevel level, String name) {
        this.level = level;
        this.name = name;
    }

    public UUID getUUID() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public ServerLevel level() { return level; }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    /**
     * Overwrites any existing instance, where the game merges by amplifier and duration and
     * returns a boolean.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); }

    public Random getRandom() { return new Random(); }

    public void sendSystemMessage(Component message) { connection.send(message); }

    public class Connection {
        public void send(Object packet) { System.out.println("[" + name + "] " + packet); }
    }
}
