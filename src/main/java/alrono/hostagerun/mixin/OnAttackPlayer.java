/*
 * Hooks the start of the player attack method so that, during a run, the hostage cannot attack any
 * captor. The hook cancels the call before the rest of the method runs.
 */
package alrono.hostagerun.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import alrono.hostagerun.ModManager;

@Mixin(class_3222.class)
public abstract class OnAttackPlayer {
    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void onAttack(class_1297 target, CallbackInfo ci) {
        // Nothing happens before a run starts, or when the extra check on the target's world
        // returns true.
        if (ModManager.started && !target.method_73183().method_8608()) {
            // The cast through Object is the usual Mixin idiom: at runtime, this is the player
            // instance the mixin was merged into.
            class_3222 attacker = (class_3222) (Object) this;
            String attackerName = attacker.method_5477().getString();
            if (!attackerName.equals(ModManager.hostage)) return;
            if (target instanceof class_3222 targetPlayer) {
                if (ModManager.captors.contains(targetPlayer.method_5477().getString())) {
                    ci.cancel();
                }

            }
        }
    }
}
