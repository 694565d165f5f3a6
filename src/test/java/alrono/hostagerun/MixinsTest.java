/*
 * Checks the rules the mod adds to player damage, death, leaving and respawn during a run. Hits go
 * through method_7324 and damage through method_64397. Results are read from health, the returned
 * boolean, the console and ModManager.
 */
package alrono.hostagerun;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_8111;

class MixinsTest extends ModTest {
    final class_1282 generic = new class_1282("minecraft:generic", null);

    @Test
    void hostageCannotHitCaptors() {
        startRun();
        // Alice's hit leaves Bob at 20, while Carol's costs 1, so only the Hostage's hits on
        // Captors are blocked.
        alice.method_7324(bob);
        assertEquals(20.0F, bob.health);
        carol.method_7324(bob);
        assertEquals(19.0F, bob.health);
    }

    @Test
    void hostageTakesNoDamageButCaptorHitIsAnnounced() {
        startRun();
        assertFalse(alice.method_64397(alice.method_51469(), generic, 5.0F));
        bob.method_7324(alice);
        assertEquals(20.0F, alice.health);
        assertTrue(consoleShows("[Hostage Run] Last Player to Hit Hostage: Bob"));
    }

    @Test
    void voidInTheEndKillsHostageAndLastCaptorWins() {
        startRun();
        // Bob's hit makes him the last hitter, whom the win message names.
        bob.method_7324(alice);
        class_1282 outOfWorld = new class_1282(class_8111.field_42347, null);
        // The same out-of-world damage is refused in Alice's first world and accepted in
        // class_1937.field_25181.
        assertFalse(alice.method_64397(alice.method_51469(), outOfWorld, 100.0F));
        alice.world = server.worlds.get(class_1937.field_25181);
        assertTrue(alice.method_64397(alice.method_51469(), outOfWorld, 100.0F));
        assertTrue(consoleShows("[Hostage Run] The Run has ended since the Hostage died! Bob has won!"));
        assertFalse(ModManager.started);
    }

    @Test
    void leashingCaptorDyingOrLeavingFreesHostage() {
        startRun();
        useOn(bob, alice);
        bob.method_64397(bob.method_51469(), generic, 20.0F);
        assertTrue(consoleShows("[Hostage Run] The Hostage has Escaped!"));
        assertFalse(ModManager.leashedPair.exists());
        useOn(carol, alice);
        server.console.clear();
        // Leaving through method_3760().leave frees the Hostage, just as the leasher's death did.
        server.method_3760().leave(carol);
        assertTrue(consoleShows("[Hostage Run] The Hostage has Escaped!"));
        assertFalse(ModManager.leashedPair.exists());
    }

    @Test
    void captorRespawnsWithBothItems() {
        startRun();
        assertTrue(holdsCaptorItems(server.method_3760().respawn(bob)));
        assertFalse(holdsCaptorItems(server.method_3760().respawn(alice)));
    }
}
