/*
 * Checks the Hostage Leash between players by firing the use-entity and use-block callbacks and
 * advancing ticks. Each test then reads the returned class_1269, the console, and
 * ModManager.leashedPair and tiedPair.
 */
package alrono.hostagerun;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

class LeashTest extends ModTest {
    final class_2338 fence = new class_2338(10, 0, 0);

    @Test
    void leashFreeStealAndCooldown() {
        startRun();
        assertEquals(class_1269.field_5812, useOn(bob, alice));
        assertTrue(consoleShows("[Hostage Run] Bob has leashed the Hostage!"));
        // Used again at once, the result differs and nothing changes. After 10 ticks the same use
        // frees Alice.
        assertEquals(class_1269.field_5814, useOn(bob, alice));
        tick(10);
        assertEquals(class_1269.field_5812, useOn(bob, alice));
        assertTrue(consoleShows("[Hostage Run]  The Hostage has been FREED!"));
        assertFalse(ModManager.leashedPair.exists());
        useOn(carol, alice);
        tick(10);
        // Carol holds the leash now, so Bob's use takes it over and getItem2 names him.
        useOn(bob, alice);
        assertTrue(consoleShows("[Hostage Run] Bob has STOLEN the Hostage!"));
        assertEquals("Bob", ModManager.leashedPair.getItem2());
    }

    @Test
    void plainLeadDoesNothing() {
        startRun();
        bob.method_31548().method_5448();
        bob.method_31548().method_7394(new class_1799(class_1802.field_8719));
        // With only the class_1802.field_8719 item in hand, no leash forms.
        assertEquals(class_1269.field_5811, useOn(bob, alice));
        assertFalse(ModManager.leashedPair.exists());
    }

    @Test
    void leashPullsHostageBackEveryFiveTicks() {
        startRun();
        useOn(bob, alice);
        alice.method_5859(3, 0, 0);
        // At 3 blocks the 5-tick check leaves Alice in place and spawns 9 particles. At 7 blocks
        // she is pulled onto Bob, but only at the next multiple of 5 ticks: 4 ticks leave her at
        // 7, and the fifth moves her.
        tick(5);
        assertEquals(3, alice.x);
        assertEquals(9, alice.method_51469().particles.size());
        alice.method_5859(7, 0, 0);
        tick(4);
        assertEquals(7, alice.x);
        tick(1);
        assertEquals(0, alice.method_5858(bob));
    }

    @Test
    void hostageInAnotherWorldEscapesTheLeash() {
        startRun();
        useOn(bob, alice);
        alice.world = server.worlds.get(class_1937.NETHER);
        tick(5);
        assertTrue(consoleShows("[Hostage Run] The Hostage has Escaped!"));
        assertFalse(ModManager.leashedPair.exists());
    }

    @Test
    void fenceTiesHostageUntilItIsBroken() {
        startRun();
        bob.world.setBlockState(fence, new class_2680("minecraft:oak_fence", Set.of(class_3481.field_16584)));
        assertEquals(class_1269.field_5811, useBlock(bob, fence));
        useOn(bob, alice);
        // Only Bob, who holds the leash, can tie. Tying moves the Hostage from leashedPair to
        // tiedPair.
        assertEquals(class_1269.field_5811, useBlock(carol, fence));
        assertEquals(class_1269.field_5812, useBlock(bob, fence));
        assertTrue(consoleShows("[Hostage Run] The Hostage has been tied to a fence!"));
        assertFalse(ModManager.leashedPair.exists());
        alice.method_5859(30, 0, 0);
        tick(5);
        // Moved 30 blocks off, Alice is brought back to the fence at (10, 0, 0).
        assertEquals(0, alice.method_5649(10, 0, 0));
        // Alice cannot break the fence that ties her, but Carol can, and the next check frees the
        // Hostage.
        assertFalse(alice.world.breakBlock(alice, fence));
        assertTrue(alice.world.breakBlock(carol, fence));
        tick(5);
        assertTrue(consoleShows("[Hostage Run] The Hostage has Escaped!"));
        assertFalse(ModManager.tiedPair.exists());
    }
}
