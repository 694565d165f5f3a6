/*
 * Registers a single /hostagerun command tree through Fabric's registration callback. Its
 * subcommands start and end a run and assign the hostage and captors, all held in ModManager's
 * static state, which is reached here without qualification through the subclass. The mixins read
 * those same fields (started, hostage, captors), so a change made here applies to them at once.
 * Setup must come before start: start refuses while a run is active, while no hostage is named, or
 * while the captor set is empty. It then starts the run and equips each online captor. Handlers
 * return 1 on success and 0 after replying with an error.
 */
package alrono.hostagerun;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

@SuppressWarnings("UnstableApiUsage")
public class CommandsManager extends ModManager {
    /**
     * Only registers a listener; the tree itself is built when the callback fires and hands over
     * the dispatcher.
     */
    public static void initialise() {
        // The whole tree goes in through one register call. Permission requirements sit on each
        // subcommand literal, so the bare root literal has none of its own.
        CommandRegistrationCallback.EVENT.register((commandDispatcher, commandRegistryAccess, registrationEnvironment) ->
                commandDispatcher.register(
                        class_2170.method_9247("hostagerun")
                                .then(class_2170.method_9247("start")
                                        .requires(class_2170.method_71774(class_2170.field_31840))
                                        .executes(context -> {
                                            // The guards run in this order, so an active run is
                                            // reported even when the hostage or the captors are
                                            // also missing.
                                            if (started) {
                                                context.getSource().method_9213(class_2561.method_43470("A Run has already started! End the current one to start another!"));
                                                return 0;
                                            }
                                            // hostage holds a player name string, and null here
                                            // means no hostage is currently named.
                                            if (hostage == null) {
                                                context.getSource().method_9213(class_2561.method_43470("The Hostage has not been set!"));
                                                return 0;
                                            }
                                            // A run needs at least one captor, so a hostage alone
                                            // is refused.
                                            if (captors.isEmpty()) {
                                                context.getSource().method_9213(class_2561.method_43470("No Captor has not been set!"));
                                                return 0;
                                            }
                                            // The announcement below hard-codes 2.5 hours rather
                                            // than reading a value, so it has to be kept in step
                                            // with the length startRun() uses by default.
                                            startRun();
                                            // Only players online at this moment are equipped. A
                                            // captor who joins later can still get items through
                                            // captoritems or the respawn hook.
                                            for (class_3222 serverPlayerEntity : context.getSource().method_9211().method_3760().method_14571()) {
                                                // Membership is an exact match of the player's name
                                                // string against the stored captor names.
                                                if (captors.contains(serverPlayerEntity.method_5477().getString())) giveCaptorItems(serverPlayerEntity);
                                            }
                                            context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Run has started with 2.5 hours remaining!").method_27695(class_124.field_1067, class_124.field_1073, class_124.field_1075), false);
                                            // A result of 1 tells Brigadier the command succeeded;
                                            // every error branch returns 0.
                                            return 1;
                                        })
                                        .then(class_2170.method_9244("timeInMinutes", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    // These are the same three guards as the no-argument
                                                    // start, repeated because this argument branch has
                                                    // its own executes handler.
                                                    if (started) {
                                                        context.getSource().method_9213(class_2561.method_43470("A Run has already started! End the current one to start another!"));
                                                        return 0;
                                                    }
                                                    if (hostage == null) {
                                                        context.getSource().method_9213(class_2561.method_43470("The Hostage has not been set!"));
                                                        return 0;
                                                    }
                                                    if (captors.isEmpty()) {
                                                        context.getSource().method_9213(class_2561.method_43470("No Captor has not been set!"));
                                                        return 0;
                                                    }
                                                    // IntegerArgumentType.integer() has no bounds, so
                                                    // zero or negative minutes reach startRun unchanged.
                                                    int timeInMinutes = IntegerArgumentType.getInteger(context, "timeInMinutes");
                                                    startRun(timeInMinutes);
                                                    for (class_3222 serverPlayerEntity : context.getSource().method_9211().method_3760().method_14571()) {
                                                        if (captors.contains(serverPlayerEntity.method_5477().getString())) giveCaptorItems(serverPlayerEntity);
                                                    }
                                                    // Hours are printed as minutes / 60.0 in floating
                                                    // point, so 90 prints as 1.5, 45 as 0.75 and 100 as
                                                    // 1.6666666666666667.
                                                    context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Run has started with " + timeInMinutes / 60.0 +" hours remaining!").method_27695(class_124.field_1067, class_124.field_1073, class_124.field_1075), false);
                                                    return 1;
                                                })
                                        )
                                )
                                .then(class_2170.method_9247("end")
                                        .requires(class_2170.method_71774(class_2170.field_31840))
                                        .executes(context -> {
                                            // Ending only needs an active run; it does not look at
                                            // the hostage or the captors.
                                            if (!started) {
                                                context.getSource().method_9213(class_2561.method_43470("A Run hasn't even started!"));
                                                return 0;
                                            }
                                            endRun();
                                            context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Run has ended!").method_27695(class_124.field_1067, class_124.field_1073, class_124.field_1075), false);
                                            return 1;
                                        })
                                )
                                .then(class_2170.method_9247("hostage")
                                        .requires(class_2170.method_71774(class_2170.field_31840))
                                        .then(class_2170.method_9244("name", StringArgumentType.string())
                                                .suggests(spectatorsSuggestor)
                                                .executes(context -> {
                                                    // The argument is free text: suggestions list online
                                                    // players, but any string is accepted, including the
                                                    // name of an offline player.
                                                    String name = StringArgumentType.getString(context, "name");
                                                    // Keeps the two roles disjoint, so a captor must be
                                                    // removed with captors remove before becoming the
                                                    // hostage.
                                                    if (captors.contains(name)) {
                                                        context.getSource().method_9213(class_2561.method_43470("Target is a Captor! Remove them as a Captor first!"));
                                                        return 0;
                                                    }
                                                    // Naming the current hostage again fails with 0 and
                                                    // makes no announcement.
                                                    if (name.equals(hostage)) {
                                                        context.getSource().method_9213(class_2561.method_43470("Target is already a Hostage!"));
                                                        return 0;
                                                    }
                                                    // Replaces any previous hostage without notice.
                                                    // There is no started guard, so this also takes
                                                    // effect in the middle of a run.
                                                    hostage = name;
                                                    context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] " + name + " is set as the Hostage!").method_27692(class_124.field_1075), false);
                                                    return 1;
                                                })
                                        )
                                )
                                .then(class_2170.method_9247("captors")
                                        .requires(class_2170.method_71774(class_2170.field_31840))
                                        .then(class_2170.method_9247("add")
                                                .then(class_2170.method_9244("name", StringArgumentType.string())
                                                        .suggests(spectatorsSuggestor)
                                                        .executes(context -> {
                                                            String name = StringArgumentType.getString(context, "name");
                                                            // name.equals(hostage) is false while hostage is
                                                            // null, so before a hostage is set every name passes
                                                            // this check.
                                                            if (name.equals(hostage)) {
                                                                context.getSource().method_9213(class_2561.method_43470("Target is a Hostage! Set a different Hostage first!"));
                                                                return 0;
                                                            }
                                                            // Duplicates are rejected, so a name added through
                                                            // this command appears only once.
                                                            if (captors.contains(name)) {
                                                                context.getSource().method_9213(class_2561.method_43470("Target is already a Captor!"));
                                                                return 0;
                                                            }
                                                            // This also works mid-run, but a captor added during
                                                            // a run is not equipped here and has to use
                                                            // captoritems.
                                                            captors.add(name);
                                                            context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] " + name + " is added as a Captor!").method_27692(class_124.field_1075), false);
                                                            return 1;
                                                        })
                                                )
                                        )
                                        .then(class_2170.method_9247("remove")
                                                .then(class_2170.method_9244("name", StringArgumentType.string())
                                                        .suggests(captorsSuggestor)
                                                        .executes(context -> {
                                                            String name = StringArgumentType.getString(context, "name");
                                                            // Removal only needs membership. Removing the last
                                                            // captor is allowed, and start then refuses until
                                                            // another captor is added.
                                                            if (!captors.contains(name)) {
                                                                context.getSource().method_9213(class_2561.method_43470("Target is not a Captor!"));
                                                                return 0;
                                                            }
                                                            // During a run this takes effect at once for the
                                                            // mixins that test captor membership, such as attack
                                                            // blocking and hit recording.
                                                            captors.remove(name);
                                                            context.getSource().method_9211().method_3760().method_43514(class_2561.method_43470("[Hostage Run] " + name + " is removed as a Captor!").method_27692(class_124.field_1075), false);
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("captoritems")
                                        .executes(context -> {
                                            // Unlike the other subcommands, this one has no
                                            // permission requirement. Only the calling player's
                                            // captor membership decides the outcome.
                                            class_3222 serverPlayerEntity = context.getSource().method_44023();
                                            // The source yields null when it is not a player, and
                                            // that case is turned away.
                                            if (serverPlayerEntity == null) {
                                                context.getSource().method_9213(class_2561.method_43470("Only a player can get Captor items!"));
                                                return 0;
                                            }
                                            // There is no started guard, so a captor can fetch
                                            // items whether or not a run is active.
                                            if (captors.contains(serverPlayerEntity.method_5477().getString())) {
                                                giveCaptorItems(serverPlayerEntity);
                                                return 1;
                                            } else {
                                                // The refusal is sent to the player as a red message
                                                // rather than as command error feedback.
                                                serverPlayerEntity.method_64398(class_2561.method_43470("You are NOT a Captor!").method_27692(class_124.field_1061));
                                                return 0;
                                            }

                                        })
                                )
                )
        );


        // This is logged once the callback is registered, before the tree itself exists.
        HostageRun.LOGGER.info("[Hostage Run] Initialised CommandsManager!");
    }

    /**
     * Static initialisers run when the class is initialised, before initialise() can be called, so
     * this field is set even though it is declared below its use. It suggests online player names
     * that hold no role, filtering them against the current hostage and captors each time
     * suggestions are asked for.
     */
    public static SuggestionProvider<class_2168> spectatorsSuggestor = (context, builder) ->
            class_2172.method_9264(context.getSource().method_9262().stream()
                            .filter(name -> !name.equals(hostage) && !captors.contains(name)),
                    builder
            );

    /**
     * Suggests exactly the stored captor names, whether those players are online or not.
     */
    public static SuggestionProvider<class_2168> captorsSuggestor = (context, builder) ->
            class_2172.method_9265(captors, builder);
}
