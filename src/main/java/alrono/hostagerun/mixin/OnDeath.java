/*
 * Runs at the start of a player's death handling during a run. A dying leashed player frees the
 * leash and is announced as escaped. A dying hostage ends the run, naming ModManager.lastCaptorHit
 * as the winner.
 */
package alrono.hostagerun.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import alrono.hostagerun.ModManager;

@Mixin(class_3222.class)
public class OnDeath {
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void onDeath(class_1282 damageSource, CallbackInfo ci) {
        if (ModManager.started) {
            class_3222 player = (class_3222) (Object) this;
            String playerName = player.method_5477().getString();
            // getItem2 holds the leashed player's name. After remove() it is null, and
            // equals(null) is false, so a cleared pair never matches.
            if (playerName.equals(ModManager.leashedPair.getItem2())) {
                ModManager.leashedPair.remove();
                ModManager.leashedDuration = 0;
                player.method_51469().method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has Escaped!").method_27692(class_124.field_1075), false);
            }

            // This is checked separately from the leash branch, so a leashed hostage triggers both
            // messages, escape first. The winner's name is read into the message before endRun()
            // is called.
            if (playerName.equals(ModManager.hostage)) {
                player.method_51469().method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Run has ended since the Hostage died! " + ModManager.lastCaptorHit + " has won!").method_27695(class_124.field_1075, class_124.field_1073, class_124.field_1067), false);
                ModManager.endRun();
            }
        }

    }
}
