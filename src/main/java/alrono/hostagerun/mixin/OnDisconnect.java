/*
 * When a player disconnects during a run and is the leashed one in leashedPair, the pair is
 * cleared, leashedDuration is reset to 0 and an escape is announced, mirroring the leash branch of
 * the death hook.
 */
package alrono.hostagerun.mixin;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import alrono.hostagerun.ModManager;

@Mixin(class_3222.class)
public class OnDisconnect {
    @Inject(method = "method_14231", at = @At("HEAD"))
    private void onDisconnect(CallbackInfo ci) {
        // Unlike the death hook, a disconnecting hostage does not end the run.
        if (ModManager.started) {
            class_3222 player = (class_3222) (Object) this;
            String playerName = player.method_5477().getString();
            if (playerName.equals(ModManager.leashedPair.getItem2())) {
                ModManager.leashedPair.remove();
                ModManager.leashedDuration = 0;
                player.method_51469().method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has Escaped!").method_27692(class_124.field_1075), false);
            }
        }
    }
}
