/*
 * Hooks the start of an injected player method so that, during a run, any player whose name is in
 * captors is given captor items again through ModManager.giveCaptorItems.
 */
package alrono.hostagerun.mixin;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import alrono.hostagerun.ModManager;

@Mixin(class_3222.class)
public class OnRespawn {
    @Inject(method = "method_34225", at = @At("HEAD"))
    private void onRespawn(CallbackInfo ci) {
        if (ModManager.started) {
            class_3222 player = (class_3222) (Object) this;
            // Players outside captors, the hostage included, receive nothing here.
            if (ModManager.captors.contains(player.method_5477().getString())) {
                ModManager.giveCaptorItems(player);
            }
        }
    }
}
