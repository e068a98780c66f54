// Stand-in for the game.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * A plain record with no ticking, so duration never counts down.
 */
public record MobEffectInstance(Holder<MobEffect> effect, int duration, int getAmplifier, boolean ambient, boolean visible, boolean showIcon) {
}
