/*
 * Checks the timed parts of a started run: the tracker pointing at the Hostage, and pickpocketing
 * by a sneaking, leashed Hostage. It also checks the effects and the inventory clear that a Captor
 * earns by keeping the Hostage leashed. Tests place players, advance ticks, and read items,
 * messages, effects, sounds and the console.
 */
package alrono.hostagerun;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_4208;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

class RunTest extends ModTest {
    @Test
    void trackerPointsAtHostageOncePerMinute() {
        startRun();
        // Alice at (5.5, 64, -3.2) is expected as block (5, 64, -4), so each coordinate is
        // floored.
        alice.method_5859(5.5, 64, -3.2);
        // Slot 1 is selected so that the tracker, not the leash, is in the main hand.
        bob.method_31548().selected = 1;
        assertEquals(class_1269.field_5812, useItem(bob));
        class_4208 target = new class_4208(class_1937.OVERWORLD, new class_2338(5, 64, -4));
        assertEquals(new class_9291(Optional.of(target), false), bob.method_5998(class_1268.field_5808).get(class_9334.field_49614));
        assertTrue(bob.messages.contains("Pointing towards Hostage!"));
        assertTrue(alice.effects.containsKey(class_1294.field_5912));
        // A second use right away gives field_5814, while Carol's own tracker still works below.
        assertEquals(class_1269.field_5814, useItem(bob));
        alice.world = server.worlds.get(class_1937.NETHER);
        carol.method_31548().selected = 1;
        useItem(carol);
        assertTrue(carol.messages.contains("Hostage is in a Different Dimension!"));
    }

    @Test
    void hostageSneakingBehindCaptorPickpockets() {
        startRun();
        useOn(bob, alice);
        alice.method_5859(0, 0, -1);
        alice.sneaking = true;
        boolean stole = false;
        boolean failed = false;
        // Pickpocketing can succeed or fail, so up to 60 attempts run until both outcomes are
        // seen. Each attempt waits 3699 ticks, which the "You can now pickpocket!" check shows is
        // enough for another try.
        for (int attempt = 0; attempt < 60 && !(stole && failed); attempt++) {
            bob.messages.clear();
            // A theft takes the whole stack, so Bob gets one again before the next attempt.
            if (bob.method_31548().method_5438(2).method_7960()) {
                bob.method_31548().method_7394(new class_1799(new class_1792("Diamond"), 3));
            }
            tick(3699);
            assertTrue(alice.messages.contains("You can now pickpocket!"));
            // That sound plays at (0, 0, 0), while a theft's sound plays at Alice's spot (0, 0,
            // -1).
            assertTrue(alice.method_51469().sounds.contains(new class_3218.Sound(class_3417.field_15191, 0, 0, 0)));
            if (bob.messages.contains("The Hostage pickpocketed you!")) {
                stole = true;
                assertTrue(alice.messages.contains("Stole: Diamond"));
                assertEquals("Diamond", alice.method_31548().method_5438(0).method_7964().getString());
                assertTrue(alice.method_51469().sounds.contains(new class_3218.Sound(class_3417.field_15197, 0, 0, -1)));
                // A theft leaves Bob's leash and tracker and empties slot 2, where the Diamonds
                // were.
                assertTrue(holdsCaptorItems(bob));
                assertTrue(bob.method_31548().method_5438(2).method_7960());
            } else {
                assertTrue(bob.messages.contains("The Hostage failed trying to pickpocket you!"));
                failed = true;
                assertTrue(alice.messages.contains("Pickpocketing: FAILED"));
            }
        }
        assertTrue(stole && failed);
    }

    @Test
    void captorLookingAtHostageCatchesPickpocket() {
        startRun();
        useOn(bob, alice);
        // At z 1 rather than z -1 as in the test above, Bob catches the attempt.
        alice.method_5859(0, 0, 1);
        alice.sneaking = true;
        tick(3600);
        assertTrue(bob.messages.contains("You caught the Hostage trying to pickpocket you!"));
        assertTrue(alice.messages.contains("You were caught pickpocketing!"));
    }

    @Test
    void captorKeepingHostageEarnsRewards() {
        startRun();
        alice.method_31548().method_7394(new class_1799(new class_1792("Bread")));
        useOn(bob, alice);
        tick(6000);
        // After 6000 ticks Bob has field_5904, after 12000 he also has field_5910, and after 24000
        // field_5907 at amplifier 1. Alice's inventory is kept until 36000.
        assertTrue(bob.effects.containsKey(class_1294.field_5904));
        assertFalse(bob.effects.containsKey(class_1294.field_5910));
        tick(6000);
        assertTrue(bob.effects.containsKey(class_1294.field_5910));
        tick(12000);
        assertEquals(1, bob.effects.get(class_1294.field_5907).amplifier());
        assertFalse(alice.method_31548().method_5438(0).method_7960());
        tick(12000);
        assertTrue(consoleShows("[Hostage Run] The Hostage's inventory has been cleared!"));
        assertTrue(alice.method_31548().method_5438(0).method_7960());
        // After Carol takes the Hostage and 200 ticks pass, neither Captor has any effect.
        useOn(carol, alice);
        tick(200);
        assertTrue(carol.effects.isEmpty() && bob.effects.isEmpty());
    }
}
