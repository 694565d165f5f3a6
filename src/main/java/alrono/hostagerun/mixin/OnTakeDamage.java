/*
 * Intercepts damage to living entities at its start and, during a run, makes the hostage immune to
 * almost everything. Every hit is cancelled with a false result, except one damage type in one
 * dimension, which passes through untouched. Hits from captors are still recorded in
 * ModManager.lastCaptorHit and announced; that is the name the death hook later gives as the
 * winner.
 */
package alrono.hostagerun.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import alrono.hostagerun.ModManager;

@Mixin(class_1309.class)
public abstract class OnTakeDamage {

    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (ModManager.started) {
            class_1309 entity = (class_1309) (Object) this;
            if (entity instanceof class_3222 serverPlayerEntity &&
                    serverPlayerEntity.method_5477().getString().equals(ModManager.hostage)
            ) {
                // The exemption needs both the damage type match and the dimension match. Its
                // early return skips recording, so a captor hit of this kind does not update
                // lastCaptorHit.
                if (source.method_49708(class_8111.field_42347)) {
                    if (serverPlayerEntity.method_51469().method_27983() == class_1937.field_25181) return;
                }
                // Only a player attacker counts. Other attackers, and damage with no attacker,
                // fall straight through to the cancel.
                if (source.method_5529() instanceof class_3222 serverPlayerEntityDamageSource) {
                    String damageSourceName = serverPlayerEntityDamageSource.method_5477().getString();
                    if (ModManager.captors.contains(damageSourceName)) {
                        ModManager.lastCaptorHit = damageSourceName;
                        serverPlayerEntityDamageSource.method_51469().method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] Last Player to Hit Hostage: " + damageSourceName).method_27692(class_124.field_1075), false);
                    }
                }
                // setReturnValue on a cancellable injection also cancels the method. For example,
                // when a captor hits the hostage, the name is stored and broadcast, the result is
                // false, and no damage is dealt.
                cir.setReturnValue(false);
            }
        }

    }
}
