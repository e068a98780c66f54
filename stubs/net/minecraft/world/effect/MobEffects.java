// Stand-in for the game.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public class MobEffects {
    public static final Holder<MobEffect> SPEED = register("Speed"), HASTE = register("Haste"),
        STRENGTH = register("Strength"), JUMP_BOOST = register("Jump Boost"), REGENERATION = register("Regeneration"),
        RESISTANCE = register("Resistance"), FIRE_RESISTANCE = register("Fire Resistance"),
        WATER_BREATHING = register("Water Breathing"), NIGHT_VISION = register("Night Vision"),
        HEALTH_BOOST = register("Health Boost"), DOLPHINS_GRACE = register("Dolphin's Grace");

    /**
     * Also puts the English name into Component.LANGUAGE, which the game instead loads from
     * language files.
     */
    private static Holder<MobEffect> register(String englishName) {
        String key = "effect.minecraft." + englishName.toLowerCase().replace(' ', '_').replace("'", "");
        Component.LANGUAGE.put(key, englishName);
        return new Holder<>(new MobEffect(key));
    }
}
