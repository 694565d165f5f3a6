/*
 * Runs a server-side game mode in which captors try to keep one hostage player leashed to them or
 * tied to a fence until a run timer expires. All state lives in shared static fields: startRun
 * primes the counters, endRun clears roles and the leash and tie, and initialise registers a
 * per-tick handler plus entity-use, item-use, block-use and block-break callbacks that read and
 * change those fields. Each tick counts down the run, pulls the hostage back toward the leashing
 * captor or fence, drives the pickpocket attempt and its cooldown, and grants captor effects as
 * control time grows. Special items are recognised by item type plus exact display name. The
 * hostage name and captors set are only read and cleared here, so the handlers act only once they
 * hold names.
 */
package alrono.hostagerun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_4208;
import net.minecraft.class_9290;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

import alrono.hostagerun.library.CustomPair;
import alrono.hostagerun.library.DefaultValues;

/**
 * Extends DefaultValues so the interval, duration and threshold constants used below can be named
 * without qualification.
 */
public class ModManager extends DefaultValues
{
  /**
   * Gates every registered handler; while false, the tick handler and all callbacks fall through
   * without changing anything.
   */
  public static boolean started = false;
  /**
   * Remaining run length in ticks, decremented once per server tick; reaching exactly 0 ends the
   * run.
   */
  public static int ticksLeft_RunEnd;
  /**
   * Ticks until the next leash or fence pull; shared by both kinds of pull.
   */
  public static int ticksLeft_HostageMove;
  /**
   * Consecutive ticks of the current pickpocket attempt; any tick that breaks the attempt's
   * conditions sets it back to 0.
   */
  public static int pickpocketTimer;
  /**
   * Pickpocket cooldown in ticks; 0 means an attempt may progress, any positive value is still
   * counting down.
   */
  public static int pickpocketInterval;

  /**
   * Players are tracked by name strings and looked up each tick, so a player who is offline simply
   * yields null and is skipped.
   */
  public static String hostage = null;
  public static String lastCaptorHit = null;
  public static Set<String> captors = new HashSet<>();
  /**
   * Holds (hostage name, captor name) while a captor leashes the hostage directly.
   */
  public static CustomPair<String, String> leashedPair = new CustomPair<>();
  /**
   * Ticks of unbroken captor control, counted while either the leash or the fence tie exists;
   * compared against the DefaultValues thresholds to grant effects.
   */
  public static int leashedDuration;
  /**
   * Holds (hostage name, fence position with dimension) while the hostage is tied; at most one of
   * this and leashedPair is set by the callbacks.
   */
  public static CustomPair<String, class_4208> tiedPair = new CustomPair<>();
  /**
   * Name of the captor who tied the hostage, so effects keep going to them and their control time
   * survives a re-leash by the same captor.
   */
  public static String savedLeashingCaptor = null;
  /**
   * One-shot flag set at the inventory threshold and consumed by the tick that finds the hostage
   * online.
   */
  public static boolean clearHostageInventory = false;

  public static Map<Integer, String> alerts = new HashMap<>();

  public static void initialise()
  {
    // The steps below run in a fixed order each tick: run timer, pulls, pickpocket, control
    // effects, then countdown announcements. If endRun fires here, the rest of this tick still
    // executes, but with the leash and tie already cleared.
    ServerTickEvents.END_SERVER_TICK.register((server) -> {
      if (started)
      {
        // Decrementing before the test means a run primed with N ticks ends exactly N ticks later;
        // with 72000 that is one hour at 20 ticks a second.
        ticksLeft_RunEnd--;
        if (ticksLeft_RunEnd == 0)
        {
          endRun();
          server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Run has ended since the time ran out! The Hostage has won!").method_27695(class_124.field_1075, class_124.field_1073, class_124.field_1067), false);
        }
        // Leash and fence pulls run only every hostageMove_Interval ticks, because this is reset to
        // it after each pull.
        ticksLeft_HostageMove--;
        if (ticksLeft_HostageMove == 0)
        {
          // If either player is offline nothing happens and the leash stays in place for a later
          // pull.
          if (leashedPair.exists())
          {
            class_3222 hostagePlayer = server.method_3760().method_14566(leashedPair.getItem1());
            class_3222 captorPlayer = server.method_3760().method_14566(leashedPair.getItem2());
            if (hostagePlayer != null && captorPlayer != null)
            {
              // Compares the two players' world objects by identity; only when both are in the
              // same world is the hostage pulled and the leash drawn.
              if (hostagePlayer.method_51469() == captorPlayer.method_51469())
              {
                ModManager.moveHostageToCaptor(hostagePlayer, captorPlayer);
                ModManager.spawnLeashParticles(hostagePlayer, captorPlayer);
              }
              else
              {
                // Being in a different world breaks the leash, and resetting leashedDuration makes
                // the captor lose the effect progression with it.
                leashedPair.remove();
                leashedDuration = 0;
                server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has Escaped!").method_27692(class_124.field_1075), false);
              }
            }
          }
          if (tiedPair.exists())
          {
            // The hostage is looked up from the hostage field rather than from the tie pair's
            // first item.
            class_3222 hostagePlayer = server.method_3760().method_14566(hostage);
            if (hostagePlayer != null)
            {
              class_4208 globalPos = tiedPair.getItem2();
              // The tie holds only while the hostage is in the stored dimension and the block at
              // the stored position is still in the same block tag the tying callback required;
              // otherwise it escapes and control time resets.
              if (hostagePlayer.method_51469().method_27983().equals(globalPos.comp_2207()))
              {
                if (hostagePlayer.method_51469().method_8320(globalPos.comp_2208()).method_26164(class_3481.field_16584))
                {
                  moveHostageToFence(hostagePlayer, globalPos);
                  spawnLeashParticles(hostagePlayer, globalPos);
                }
                else
                {
                  tiedPair.remove();
                  savedLeashingCaptor = null;
                  leashedDuration = 0;
                  server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has Escaped!").method_27692(class_124.field_1075), false);
                }
              }
              else
              {
                tiedPair.remove();
                savedLeashingCaptor = null;
                leashedDuration = 0;
                server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has Escaped!").method_27692(class_124.field_1075), false);
              }
            }
          }
          // Reset after both checks, and even when neither a leash nor a tie exists, so pulls stay
          // on a fixed rhythm.
          ticksLeft_HostageMove = hostageMove_Interval;
        }

        // The "can now pickpocket" notice is sent only on the tick the cooldown goes from 1 to 0,
        // and only if the hostage is online then.
        if (pickpocketInterval > 0) // if greater than 0, that means we are waiting for the pickpocketing interval
        {
          pickpocketInterval--;
          if (pickpocketInterval == 0) // the interval has just run out
          {
            class_3222 hostagePlayer = server.method_3760().method_14566(hostage);
            if (hostagePlayer != null)
            {
              hostagePlayer.method_64398(class_2561.method_43470("You can now pickpocket!").method_27692(class_124.field_1054));
            }
          }
        }
        // The attempt only advances while a captor leashes the hostage directly; a fence tie gives
        // no pickpocket chance.
        if (pickpocketInterval == 0 && leashedPair.exists()) // Cooldown has ended and captor present
        {
          class_3222 hostagePlayer = server.method_3760().method_14566(hostage);
          class_3222 captorPlayer = server.method_3760().method_14566(leashedPair.getItem2());
          if (hostagePlayer != null && captorPlayer != null)
          {
            // Each else branch below sets pickpocketTimer to 0, so progress needs the hostage to
            // meet every condition on consecutive ticks.
            if (hostagePlayer.method_5715())
            {
              // 2.25 is 1.5 squared, so the hostage must stay within 1.5 blocks of the captor by
              // squared distance.
              double distance = hostagePlayer.method_5858(captorPlayer);
              if (distance < 2.25)
              {
                // The captor's look vector is compared with the unit vector from captor to
                // hostage; a dot product above 0.9 means the hostage is within about 26 degrees of
                // where the captor is looking, which counts as being caught.
                class_243 captorDirection = captorPlayer.method_5828(1.0F);
                class_243 directionToHostage = hostagePlayer.method_73189()
                        .method_1020(captorPlayer.method_73189())
                        .method_1029();
                double dot = captorDirection.method_1026(directionToHostage);

                if (dot > 0.9)
                {
                  pickpocketTimer = 0;
                  // A 3-minute cooldown before the next attempt.
                  pickpocketInterval = hostagePickpocket_Interval;

                  captorPlayer.method_7353(class_2561.method_43470("You caught the Hostage trying to pickpocket you!").method_27692(class_124.field_1054), true);
                  hostagePlayer.method_7353(class_2561.method_43470("You were caught pickpocketing!").method_27692(class_124.field_1061), true);
                }
                else
                {
                  // Seconds left use integer division: with a 200-tick duration, timer 1 gives
                  // (200 - 1) / 20 = 9, and the display first drops to 8 at timer 21.
                  pickpocketTimer++;
                  hostagePlayer.method_7353(class_2561.method_43470("Pickpocketing: " + ((hostagePickpocket_Duration - pickpocketTimer) / 20) + "s left").method_27692(class_124.field_1054), true);

                  // Equality makes this sound play once per attempt, at the captor's position
                  // rather than the hostage's, so the captor gets a cue partway through.
                  if (pickpocketTimer == hostagePickPocket_SoundTime) // Play haptics at 3 seconds in for cue that Hostage is trying to steal from Captor
                  {
                    hostagePlayer.method_51469().method_60511(
                            null, // source entity (null = no entity attached)
                            captorPlayer.method_23317(), captorPlayer.method_23318(), captorPlayer.method_23321(), // position
                            class_3417.field_15191, // sound
                            class_3419.field_15248, // category
                            5.0f,
                            2.0f
                    );
                  }

                  // On completion the outcome is a coin flip; both outcomes reset the timer and
                  // start the full cooldown, so a failed attempt costs the same wait as a success.
                  if (pickpocketTimer == hostagePickpocket_Duration)
                  {
                    if (new Random().nextBoolean())
                    {
                      pickpocketPlayer(hostagePlayer, captorPlayer);

                      pickpocketTimer = 0;
                      pickpocketInterval = hostagePickpocket_Interval;
                    } else {
                      pickpocketTimer = 0;
                      pickpocketInterval = hostagePickpocket_Interval;

                      hostagePlayer.method_7353(class_2561.method_43470("Pickpocketing: FAILED").method_27692(class_124.field_1061), true);
                      captorPlayer.method_7353(class_2561.method_43470("The Hostage failed trying to pickpocket you!").method_27692(class_124.field_1054), true);
                    }
                  }
                }
              } else {
                pickpocketTimer = 0;
              }
            } else {
              pickpocketTimer = 0;
            }
          } else {
            pickpocketTimer = 0;
          }
        }

        // With neither leash nor tie, control time and the saved captor are dropped every tick, so
        // any gap in control restarts the effect progression.
        if (!leashedPair.exists() && !tiedPair.exists())
        {
          leashedDuration = 0;
          savedLeashingCaptor = null;
        }
        else
        {
          // Thresholds are announced once by equality, while the effects below use >= and are
          // reapplied every tick.
          leashedDuration++;
          if (leashedDuration == leashedDuration_SpeedTime) // 5 mins
          {
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Current Captor has acquired Speed I").method_27692(class_124.field_1075), false);
          }
          if (leashedDuration == leashedDuration_StrengthTime) // 10 mins
          {
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Current Captor has acquired Strength I").method_27692(class_124.field_1075), false);
          }
          if (leashedDuration == leashedDuration_ResistanceTime) // 20 mins
          {
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Current Captor has acquired Resistance II").method_27692(class_124.field_1075), false);
          }
          if (leashedDuration == leashedDuration_InventoryTime) // 30 mins
          {
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage's inventory has been cleared!").method_27692(class_124.field_1075), false);
            clearHostageInventory = true;
          }
          // While tied, effects go to the captor who tied the hostage, since leashedPair is empty
          // then.
          String captorPlayerName;
          if (leashedPair.exists())
          {
            captorPlayerName = leashedPair.getItem2();
          } else {
            captorPlayerName = savedLeashingCaptor;
          }
          class_3222 captorPlayer = server.method_3760().method_14566(captorPlayerName);
          if (captorPlayer != null)
          {
            // Each effect lasts 100 ticks and is refreshed every tick, so it holds while control
            // continues and runs out about five seconds after it ends. Amplifier 0 is level I; the
            // resistance amplifier of 1 is level II, matching the broadcast.
            if (leashedDuration >= leashedDuration_SpeedTime) // speed
            {
              captorPlayer.method_6092(new class_1293(class_1294.field_5904, 100, 0, true, true, true));
            }
            if (leashedDuration >= leashedDuration_StrengthTime) // strength
            {
              captorPlayer.method_6092(new class_1293(class_1294.field_5910, 100, 0, true, true, true));
            }
            if (leashedDuration >= leashedDuration_ResistanceTime) // Resistance II
            {
              captorPlayer.method_6092(new class_1293(class_1294.field_5907, 100, 1, true, true, true));
            }
          }
          class_3222 hostagePlayer = server.method_3760().method_14566(hostage);
          if (hostagePlayer != null)
          {
            // The flag is cleared only when the hostage is found online, so a threshold passed
            // while the hostage is offline still clears the inventory on a later tick in which
            // control continues.
            if (clearHostageInventory)
            {
              clearHostageInventory = false;
              hostagePlayer.method_31548().method_5448();
            }
          }
        }

        // Each case matches one exact remaining tick count, so each announcement fires once as the
        // counter passes it; 150 * 60 * 20 = 180000 ticks is 2.5 hours.
        switch (ticksLeft_RunEnd) // in ticks
        {
          case 1 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 1 Second remains until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 2 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 2 Seconds remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 3 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 3 Seconds remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 4 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 4 Seconds remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 5 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 5 Seconds remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 30 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 30 Seconds remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;

          case 1 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 1 Minute remains until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 2 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 2 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 3 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 3 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 4 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 4 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 5 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 5 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 10 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 10 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 20 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 20 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 30 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 30 Minutes remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 1 Hour remains until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 90 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 1.5 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 2 * 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 2 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 150 * 60 * 20: // 2.5 hours
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 2.5 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 3 * 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 3 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 210 * 60 * 20: // 3.5 hours
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 3.5 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 4 * 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 4 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 270 * 60 * 20: // 4.5 hours
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 4.5 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 5 * 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 5 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
          case 6 * 60 * 60 * 20:
            server.method_3760().method_43514(class_2561.method_43470("[Hostage Run] 6 Hours remain until Run ends!").method_27695(class_124.field_1075, class_124.field_1067), false);
            break;
        }
      }
    });
    // Leashing needs all of these: a server-side world, a running game, a target player whose name
    // is the hostage, a clicker in the captors set, and a Hostage Leash in the hand used. Every
    // other case falls through to the shared result at the end.
    UseEntityCallback.EVENT.register((player, world, hand, entity, entityHitResult) -> {
      if (!world.method_8608())
      {
        if (started)
        {
          if (entity instanceof class_3222)
          {
            class_3222 hostagePlayer = (class_3222) entity;
            if (hostagePlayer.method_5477().getString().equals(ModManager.hostage))
            {
              class_3222 clickingPlayer = (class_3222) player;
              String clickingPlayerName = clickingPlayer.method_5477().getString();
              if (ModManager.captors.contains(clickingPlayerName))
              {
                class_1799 stackInHand = clickingPlayer.method_5998(hand);
                if (isHostageLeash(stackInHand))
                {
                  // While the held leash item is on cooldown, a different result is returned and
                  // no leash state changes.
                  if (!clickingPlayer.method_7357().method_7904(stackInHand))
                  {
                    if (leashedPair.exists()) // Hostage is already leashed by a captor
                    {
                      String currentCaptorName = leashedPair.getItem2();
                      // The same captor clicking again releases the hostage; a different captor
                      // takes the leash over.
                      if (clickingPlayerName.equals(currentCaptorName)) // If the captor is clicking again, remove them
                      {
                        leashedPair.remove();
                        world.method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run]  The Hostage has been FREED!").method_27692(class_124.field_1075), false);
                        savedLeashingCaptor = null;
                      }
                      else // Another captor takes over the leash
                      {
                        leashedPair.set(hostage, clickingPlayerName);
                        world.method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] "+clickingPlayerName+" has STOLEN the Hostage!").method_27692(class_124.field_1075), false);
                      }
                      // Runs in both branches, so releasing or stealing restarts control time and
                      // the effect progression.
                      leashedDuration = 0;
                    }
                    else // no captor is attached to the leash
                    {
                      // A captor clicking a tied hostage takes them straight off the fence;
                      // control time carries over only when that captor is the one who tied them.
                      if (tiedPair.exists())
                      {
                        if (!clickingPlayerName.equals(savedLeashingCaptor)) {
                          leashedDuration = 0; // new captor. Reset captor effects
                        }

                        tiedPair.remove();
                        savedLeashingCaptor = null;
                      }
                      else // no captor was leashing the hostage before this
                      {
                        leashedDuration = 0;
                      }
                      leashedPair.set(hostage, clickingPlayerName);
                      world.method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] "+clickingPlayerName+" has leashed the Hostage!").method_27692(class_124.field_1075), false);
                    }
                    // Cooldown of leashInterval ticks is placed on the held stack's item, which
                    // the check above tests on the next click.
                    clickingPlayer.method_7357().method_62835(stackInHand, leashInterval); // short cooldown against spam clicking
                    return class_1269.field_5812;
                  } else {
                    return class_1269.field_5814;
                  }
                }
              }
            }
          }
        }
      }
      return class_1269.field_5811;
    });
    // Unlike the leash callbacks, this one does not check the captors set; any player other than
    // the hostage holding a Hostage Tracker can use it.
    UseItemCallback.EVENT.register((player, world, hand) -> {
      if (!world.method_8608()) {
        if (started) {
            class_3222 captorPlayer = (class_3222) player;
            class_1799 stackInHand = captorPlayer.method_5998(hand);
            if (isHostageTracker(stackInHand)) {
              // An active cooldown returns a separate result without updating the tracker or
              // affecting the hostage.
              if (!captorPlayer.method_7357().method_7904(stackInHand)) {
              class_3222 hostagePlayer = world.method_8503().method_3760().method_14566(hostage);
              if (hostagePlayer != null) {
                if (!captorPlayer.equals(hostagePlayer)) {
                  if (captorPlayer.method_51469() == hostagePlayer.method_51469()) {
                    // The hostage's block position and dimension are written into the held stack
                    // as a snapshot; later movement is not reflected until the next use.
                    class_4208 hostagePos = class_4208.method_19443(world.method_27983(), hostagePlayer.method_24515());
                    class_9291 tracker = new class_9291(Optional.of(hostagePos), false);
                    stackInHand.method_57379(class_9334.field_49614, tracker);
                    captorPlayer.method_7353(class_2561.method_43470("Pointing towards Hostage!").method_27692(class_124.field_1060), true);
                    // One minute between uses.
                    captorPlayer.method_7357().method_62835(stackInHand, trackerInterval);
                    // The hostage gets an effect lasting hostageGlow_Duration ticks each time the
                    // tracker succeeds.
                    hostagePlayer.method_6092(new class_1293(class_1294.field_5912, hostageGlow_Duration, 0, false, false, true));
                    return class_1269.field_5812;
                  } else {
                    // A cross-dimension use reports the mismatch but sets no cooldown, so the
                    // captor can try again at once.
                    captorPlayer.method_7353(class_2561.method_43470("Hostage is in a Different Dimension!").method_27692(class_124.field_1061), true);
                    return class_1269.field_5812;
                  }
                }
              }
              } else {
                return class_1269.field_5814;
              }
            }
        }
      }
      return class_1269.field_5811;
    });
    // Tying: a captor holding a Hostage Leash in the used hand right-clicks a block while leashing
    // the hostage.
    UseBlockCallback.EVENT.register((player, world, hand, blockHitResult) -> {
      if (!world.method_8608())
      {
        if (started)
        {
          class_3222 captorPlayer = (class_3222) player;
          String captorPlayerName = captorPlayer.method_5477().getString();
          if (ModManager.captors.contains(captorPlayerName))
          {
            if (isHoldingHostageLeash(captorPlayer, hand))
            {
              // getItem2 is compared by equals on the clicker's name, so only the captor holding
              // the leash can tie the hostage.
              if (captorPlayerName.equals(leashedPair.getItem2())) // The clicking captor is currently leashing the Hostage
              {
                class_2338 blockPos = blockHitResult.method_17777();
                class_2680 blockState = world.method_8320(blockPos);
                // The block must be in the same tag that the tick handler later checks to keep the
                // tie alive.
                if (blockState.method_26164(class_3481.field_16584))
                {
                  class_4208 globalPos = class_4208.method_19443(world.method_27983(), blockPos);
                  leashedPair.remove();
                  tiedPair.set(hostage, globalPos);
                  // Remembering the captor keeps effects flowing to them while tied;
                  // leashedDuration is not reset, so control time continues across the move to the
                  // fence.
                  savedLeashingCaptor = captorPlayerName;
                  world.method_8503().method_3760().method_43514(class_2561.method_43470("[Hostage Run] The Hostage has been tied to a fence!").method_27692(class_124.field_1075), false);
                  return class_1269.field_5812;
                }
              }
            }
          }
        }
      }
      return class_1269.field_5811;
    });
    // Returning false cancels the break, which happens only when the hostage tries to break the
    // block at the tied position; every other break goes ahead.
    PlayerBlockBreakEvents.BEFORE.register((world, playerEntity, blockPos, blockState, blockEntity) -> {
      if (ModManager.started)
      {
        if (playerEntity.method_5477().getString().equals(ModManager.hostage))
        {
          if (ModManager.tiedPair.exists())
          {
            class_2338 fencePos = ModManager.tiedPair.getItem2().comp_2208();
            if (blockPos.equals(fencePos))
            {
              return false;
            }
          }
        }
      }
      return true;
    });


    HostageRun.LOGGER.info("[Hostage Run] Initialised ModManager!");
  }

  // Run start/end
  public static void startRun() {
    // The pickpocket cooldown starts full, so the hostage cannot pickpocket until one interval has
    // passed after the start.
    ModManager.started = true;
    ticksLeft_RunEnd = runTime;
    ticksLeft_HostageMove = hostageMove_Interval;
    pickpocketTimer = 0;
    pickpocketInterval = hostagePickpocket_Interval;
    leashedDuration = 0;
  }
  /**
   * Minutes become ticks at 20 a second: 90 minutes gives 90 * 60 * 20 = 108000 ticks.
   */
  public static void startRun(int timeInMinutes) {
    ModManager.started = true;
    ticksLeft_RunEnd = timeInMinutes * 60 * 20;
    ticksLeft_HostageMove = hostageMove_Interval;
    pickpocketTimer = 0;
    pickpocketInterval = hostagePickpocket_Interval;
    leashedDuration = 0;
  }
  /**
   * Only roles, leash, tie and flags are cleared; the counters stay as they are until the next
   * startRun primes them again.
   */
  public static void endRun() {
    ModManager.started = false;
    ModManager.hostage = null;
    ModManager.lastCaptorHit = null;
    ModManager.captors.clear();
    leashedPair.remove();
    tiedPair.remove();
    savedLeashingCaptor = null;
    clearHostageInventory = false;
  }

  // Leashes
  public static boolean hasHostageLeash(class_3222 player) {
    // Scans every stack the inventory yields, then checks the stack from method_6079 separately.
    for (class_1799 stack : player.method_31548()) {
      if (isHostageLeash(stack)) return true;
    }
    return isHostageLeash(player.method_6079());
  }
  /**
   * Matches on item type and the exact name text; colour and other formatting are not compared, so
   * any stack of that type whose name text is "Hostage Leash" counts.
   */
  public static boolean isHostageLeash(class_1799 stack) {
    if (stack != null && !stack.method_7960()) {
      if (stack.method_7909().equals(class_1802.field_8719)) {
        return stack.method_7964().getString().equals("Hostage Leash");
      }
    }
    return false;
  }
  /**
   * Checks only the given hand, which is why callbacks that receive a hand use this rather than
   * hasHostageLeash.
   */
  public static boolean isHoldingHostageLeash(class_3222 player, class_1268 hand) {
    return isHostageLeash(player.method_5998(hand));
  }

  // Trackers
  public static boolean hasHostageTracker(class_3222 player) {
    for (class_1799 stack : player.method_31548()) {
      if (isHostageTracker(stack)) return true;
    }
    return isHostageTracker(player.method_6079());
  }
  public static boolean isHostageTracker(class_1799 stack) {
    if (stack != null && !stack.method_7960()) {
      if (stack.method_7909().equals(class_1802.field_8251)) {
        return stack.method_7964().getString().equals("Hostage Tracker");
      }
    }
    return false;
  }
  public static boolean isHoldingHostageTracker(class_3222 player, class_1268 hand) {
    return isHostageTracker(player.method_5998(hand));
  }

  // Equipment
  public static void giveCaptorItems(class_3222 player) {
    // Hands a captor one leash and one tracker built by the factories below.
    player.method_31548().method_7394(ModManager.createHostageLeash());
    player.method_31548().method_7394(ModManager.createHostageTracker());
  }
  public static class_1799 createHostageLeash() {
    class_1799 stack = new class_1799(class_1802.field_8719);
    // This name text must stay identical to the string in isHostageLeash, or created leashes stop
    // being recognised.
    stack.method_57379(class_9334.field_49631, class_2561.method_43470("Hostage Leash").method_27692(class_124.field_1075));
    stack.method_57379(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43470("While holding it in Main Hand, Right-Click the Hostage to leash").method_27692(class_124.field_1062),
            class_2561.method_43470("If already leashed the Hostage, Right-Click on a fence to tie the Hostage").method_27692(class_124.field_1062)
    )));
    return stack;
  }
  public static class_1799 createHostageTracker() {
    class_1799 stack = new class_1799(class_1802.field_8251);
    // This name text must stay identical to the string in isHostageTracker, or created trackers
    // stop being recognised.
    stack.method_57379(class_9334.field_49631, class_2561.method_43470("Hostage Tracker").method_27692(class_124.field_1075));
    stack.method_57379(class_9334.field_49632, new class_9290(List.of(
            class_2561.method_43470("While holding it in Main Hand, Right-Click to track the Hostage's current location").method_27692(class_124.field_1062)
    )));
    return stack;
  }

  // Leashed directly to a captor
  public static void moveHostageToCaptor(class_3222 hostagePlayer, class_3222 captorPlayer) {
    // Called only every hostageMove_Interval ticks. 36 is 6 squared, so the hostage moves freely
    // within 6 blocks; beyond that they are first detached when method_5765 reports true, then
    // teleported onto the captor's coordinates.
    double distance = captorPlayer.method_5858(hostagePlayer);
    if (distance > 36.0D) {
      if (hostagePlayer.method_5765()) {
        hostagePlayer.method_5848();
      }
      hostagePlayer.method_5859(captorPlayer.method_23317(), captorPlayer.method_23318(), captorPlayer.method_23321());
    }
  }
  /**
   * Draws the leash from the captor's chest height to the hostage's, one block above each player's
   * position.
   */
  public static void spawnLeashParticles(class_3222 hostagePlayer, class_3222 captorPlayer)
  {
    class_3218 world = hostagePlayer.method_51469();

    class_243 start = captorPlayer.method_73189().method_1031(0, 1.0, 0); // captor's chest
    class_243 end = hostagePlayer.method_73189().method_1031(0, 1.0, 0);  // hostage's chest
    class_243 line = end.method_1020(start);
    double distance = line.method_1033();

    // Three particles per block along the leash
    int particles = (int)(distance * 3);
    // Points sit at i / particles of the line: a 4.0-block leash gives 12 particles from 0 to
    // 11/12, so the hostage end itself is never drawn, and a leash shorter than 1/3 block draws
    // none.
    for (int i = 0; i < particles; i++) {
      double progress = (double)i / particles;
      class_243 point = start.method_1019(line.method_1021(progress));

      world.method_65096(
              class_2398.field_28478,
              point.field_1352, point.field_1351, point.field_1350,
              1,
              0, 0, 0,
              0.0
      );
    }
  }

  // Leashed to fence
  public static void moveHostageToFence(class_3222 hostagePlayer, class_4208 fenceGlobalPos)
  {
    // The target is the fence block's integer coordinates converted to double, not its centre.
    class_2338 blockPos = fenceGlobalPos.comp_2208();
    double tx = blockPos.method_10263();
    double ty = blockPos.method_10264();
    double tz = blockPos.method_10260();

    double distance = hostagePlayer.method_5649(tx, ty, tz);
    // Same 6-block squared threshold as the captor leash; nearer than that the hostage is left
    // where they are.
    if (distance > 36D)
    {
      if (hostagePlayer.method_5765()) {
        hostagePlayer.method_5848();
      }
      hostagePlayer.method_5859(tx, ty, tz);
    }
  }
  public static void spawnLeashParticles(class_3222 hostagePlayer, class_4208 fenceGlobalPos)
  {
    class_3218 world = hostagePlayer.method_51469();

    // The line starts from the fence position's method_61082 vector rather than the integer
    // coordinates used by moveHostageToFence.
    class_243 start = fenceGlobalPos.comp_2208().method_61082();
    class_243 end = hostagePlayer.method_73189().method_1031(0, 1.0, 0);  // hostage's chest
    class_243 line = end.method_1020(start);
    double distance = line.method_1033();

    // Three particles per block along the leash
    int particles = (int)(distance * 3);
    for (int i = 0; i < particles; i++) {
      double progress = (double)i / particles;
      class_243 point = start.method_1019(line.method_1021(progress));

      world.method_65096(
              class_2398.field_28478,
              point.field_1352, point.field_1351, point.field_1350,
              1,
              0, 0, 0,
              0.0
      );
    }
  }


  // Pickpocketing
  public static void pickpocketPlayer(class_3222 hostagePlayer, class_3222 captorPlayer)
  {
    // Steals one whole stack picked uniformly among the captor's non-empty slots, skipping the
    // Hostage Leash and Hostage Tracker so captors keep their equipment.
    class_1661 inventory = captorPlayer.method_31548();

    List<Integer> validSlots = new ArrayList<>();

    // Scan every inventory slot
    for (int i = 0; i < inventory.method_5439(); i++)
    {
      class_1799 stack = inventory.method_5438(i);

      if (!isHostageLeash(stack) && !isHostageTracker(stack) && !stack.method_7960())
      {
        validSlots.add(i);
      }
    }

    // With nothing eligible, only the hostage is told; the caller still starts the cooldown.
    if (validSlots.isEmpty())
    {
      hostagePlayer.method_64398(class_2561.method_43470("The Captor has nothing worth stealing!").method_27692(class_124.field_1080));
      return;
    }

    // Pick random slot
    int randomSlot = validSlots.get(new Random().nextInt(validSlots.size()));

    // Name and copy are taken before the removal below, which takes the slot's full count and
    // leaves the original stack empty.
    class_1799 randomStack = inventory.method_5438(randomSlot);
    String randomStackName = randomStack.method_7964().getString();
    class_1799 randomStackCopy = randomStack.method_7972();

    // Remove the whole stack from captor
    inventory.method_5434(randomSlot, randomStack.method_7947());

    // Give to hostage
    hostagePlayer.method_31548().method_7398(randomStackCopy);

    // Play "gotcha" sound at the location of the hostage
    hostagePlayer.method_51469().method_43128(
            null, // source entity (null = no entity attached)
            hostagePlayer.method_23317(), hostagePlayer.method_23318(), hostagePlayer.method_23321(), // position
            class_3417.field_15197, // sound
            class_3419.field_15248, // category
            1.0f,
            1.0f
    );

    captorPlayer.method_7353(class_2561.method_43470("The Hostage pickpocketed you!").method_27692(class_124.field_1061), false);
    hostagePlayer.method_7353(class_2561.method_43470("Stole: " + randomStackName).method_27692(class_124.field_1060), true);
  }
}
