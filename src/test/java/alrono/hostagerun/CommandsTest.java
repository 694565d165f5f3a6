/*
 * Drives the hostagerun command tree through the ModTest helpers. Each test types a line, then
 * checks the count it returns (1 on success, 0 on refusal), the console text and the static
 * ModManager fields hostage, captors and started. The checks follow the order the commands need: a
 * Hostage first, then at least one Captor, then start. Suggestions come from the same dispatcher,
 * once as the console and once as a level 0 player, to see which subcommands and names each may
 * use.
 */
package alrono.hostagerun;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2168;

class CommandsTest extends ModTest {
    /**
     * Completes the word after the last space, so a line ending in a space asks for the next word.
     * The console source is used, and the tests show it passes the operator checks.
     */
    List<String> suggestions(String typed) {
        return server.getCommandManager().getDispatcher().getCompletionSuggestions(typed, server.getCommandSource()).getList();
    }

    @Test
    void hostageCommandSetsTheHostage() {
        assertEquals(1, run("hostagerun hostage Alice"));
        assertEquals("Alice", ModManager.hostage);
        assertTrue(consoleShows("[Hostage Run] Alice is set as the Hostage!"));
    }

    @Test
    void hostageCommandRefusesCaptorsAndTheHostageAndNonOperators() {
        run("hostagerun hostage Alice");
        run("hostagerun captors add Bob");
        // Bob became a Captor a line above, so he cannot also be made Hostage.
        assertEquals(0, run("hostagerun hostage Bob"));
        assertTrue(consoleShows("Target is a Captor! Remove them as a Captor first!"));
        assertEquals(0, run("hostagerun hostage Alice"));
        assertTrue(consoleShows("Target is already a Hostage!"));
        // At permission level 0 Carol is refused, and Alice stays Hostage.
        assertEquals(0, runAs(carol, 0, "hostagerun hostage Carol"));
        assertEquals("Alice", ModManager.hostage);
        // At level 0 only captoritems is offered, so the other subcommands carry a requirement
        // that the dispatcher checks while suggesting.
        assertEquals(List.of("captoritems"), server.getCommandManager().getDispatcher().getCompletionSuggestions("hostagerun ", new class_2168(server, carol, 0)).getList());
        // Alice already is Hostage and Bob a Captor, so only Carol is expected.
        assertEquals(List.of("Carol"), suggestions("hostagerun hostage "));
    }

    @Test
    void captorsAddAndRemove() {
        run("hostagerun hostage Alice");
        assertEquals(1, run("hostagerun captors add Bob"));
        assertEquals(0, run("hostagerun captors add Alice"));
        assertTrue(consoleShows("Target is a Hostage! Set a different Hostage first!"));
        assertEquals(0, run("hostagerun captors add Bob"));
        assertTrue(consoleShows("Target is already a Captor!"));
        assertEquals(List.of("Bob"), suggestions("hostagerun captors remove "));
        assertEquals(0, run("hostagerun captors remove Carol"));
        assertTrue(consoleShows("Target is not a Captor!"));
        assertEquals(1, run("hostagerun captors remove Bob"));
        assertTrue(consoleShows("[Hostage Run] Bob is removed as a Captor!"));
        assertTrue(ModManager.captors.isEmpty());
    }

    @Test
    void startGivesCaptorsTheirItems() {
        startRun();
        assertTrue(ModManager.started);
        assertTrue(holdsCaptorItems(bob) && holdsCaptorItems(carol));
        assertFalse(holdsCaptorItems(alice));
        // startRun gives no length, and the default is reported as 2.5 hours.
        assertTrue(consoleShows("[Hostage Run] The Run has started with 2.5 hours remaining!"));
    }

    @Test
    void startNeedsHostageAndCaptorsAndNoRun() {
        assertEquals(0, run("hostagerun start"));
        assertTrue(consoleShows("The Hostage has not been set!"));
        run("hostagerun hostage Alice");
        assertEquals(0, run("hostagerun start 5"));
        assertTrue(consoleShows("No Captor has not been set!"));
        run("hostagerun captors add Bob");
        assertEquals(1, run("hostagerun start 5"));
        assertEquals(0, run("hostagerun start"));
        assertTrue(consoleShows("A Run has already started! End the current one to start another!"));
    }

    @Test
    void timedRunCountsDownAndEnds() {
        run("hostagerun hostage Alice");
        run("hostagerun captors add Bob");
        // 90 is reported as 1.5 hours, so the number is read as minutes.
        run("hostagerun start 90");
        assertTrue(consoleShows("[Hostage Run] The Run has started with 1.5 hours remaining!"));
        run("hostagerun end");
        // The end command cleared both roles, so they are set again before the second start.
        run("hostagerun hostage Alice");
        run("hostagerun captors add Bob");
        run("hostagerun start 1");
        server.console.clear();
        // A one-minute run is 1200 ticks at 20 ticks a second, so this reaches its end. The
        // console was cleared just before, so only these messages are compared.
        tick(1200);
        assertEquals(List.of(
                "[Hostage Run] 30 Seconds remain until Run ends!",
                "[Hostage Run] 5 Seconds remain until Run ends!",
                "[Hostage Run] 4 Seconds remain until Run ends!",
                "[Hostage Run] 3 Seconds remain until Run ends!",
                "[Hostage Run] 2 Seconds remain until Run ends!",
                "[Hostage Run] 1 Second remains until Run ends!",
                "[Hostage Run] The Run has ended since the time ran out! The Hostage has won!"), server.console);
        assertFalse(ModManager.started);
        assertNull(ModManager.hostage);
        assertTrue(ModManager.captors.isEmpty());
    }

    @Test
    void endStopsTheRun() {
        assertEquals(0, run("hostagerun end"));
        assertTrue(consoleShows("A Run hasn't even started!"));
        startRun();
        assertEquals(1, run("hostagerun end"));
        assertTrue(consoleShows("[Hostage Run] The Run has ended!"));
        assertFalse(ModManager.started);
        assertNull(ModManager.hostage);
        assertTrue(ModManager.captors.isEmpty());
    }

    @Test
    void captorItemsOnlyForCaptors() {
        run("hostagerun captors add Bob");
        // captoritems is open to level 0 but checks the Captor role itself, and no run needs to
        // have started.
        assertEquals(1, runAs(bob, 0, "hostagerun captoritems"));
        assertTrue(holdsCaptorItems(bob));
        assertEquals(0, runAs(alice, 0, "hostagerun captoritems"));
        assertTrue(alice.messages.contains("You are NOT a Captor!"));
        assertFalse(holdsCaptorItems(alice));
    }
}
