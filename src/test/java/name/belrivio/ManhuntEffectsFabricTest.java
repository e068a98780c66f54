/*
 * Tests the mod end to end through the console harness: Main.load runs its entrypoints once before
 * all tests, and each test feeds command and kill lines to Main.run and checks the text printed
 * for each player. Main keeps players and their effects in a static map, so state carries over
 * between run calls, and each test uses player names of its own.
 */
package name.belrivio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import net.minecraft.server.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ManhuntEffectsFabricTest {
    @BeforeAll
    static void load() throws Exception {
        Main.load();
    }

    private static String run(String lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Main.run(new BufferedReader(new StringReader(lines)));
        System.setOut(console);
        return out.toString();
    }

    @Test
    void hunterRoleAndDeathRewardSpeedrunnersOnly() {
        String out = run("h1 /hunter\nr1 /speedrunner\nn1 /clearrole\nkill h1");
        // (?s) lets the final .* cross the newlines between the role message and r1's reward line.
        assertTrue(out.matches("\\[h1] You are now a hunter\\. \\(red\\)\n(?s).*\\[r1] You gained permanent [A-Za-z' ]+ [IV]+\\. \\(green\\).*"));
        assertFalse(out.contains("[h1] You gained") || out.contains("[n1] You gained"));
        // A line starting with a slash runs with no player, so getPlayerOrException fails and the
        // error is printed under the Server name.
        assertEquals("[Server] A player is required to run this command here\n", run("/hunter"));
    }

    @Test
    void speedrunnerDeathShowsHuntersWinToAll() {
        assertTrue(run("r2 /speedrunner\nn2 /clearrole\nkill r2").contains("[n2] ClientboundSetTitlesAnimationPacket[fadeIn=10, stay=70, "
            + "fadeOut=10]\n[n2] ClientboundSetTitleTextPacket[text=Hunters Win! (blue)]"));
    }

    @Test
    void dragonDeathShowsSpeedrunnersWin() {
        assertTrue(run("n3 /clearrole\nkill dragon").contains("[n3] ClientboundSetTitleTextPacket[text=Speedrunners Win! (red)]"));
    }

    @Test
    void rolesStayDisjointAndNoRoleTriggersNothing() {
        String out = run("p4 /hunter\np4 /speedrunner\nkill p4");
        assertTrue(out.contains("[p4] You are now the speedrunner. (aqua)") && out.contains("Hunters Win!") && !out.contains("You gained"));
        // After /clearrole a kill prints nothing, so the clear message is the whole output.
        assertEquals("[p4] Your manhunt role was cleared. (gray)\n", run("p4 /clearrole\nkill p4"));
    }

    @Test
    void effectsStopAtTheirCaps() {
        // Each death raises one effect a level or more: 47 deaths reach every cap.
        String out = run("r6 /speedrunner\nh6 /hunter\n" + "kill h6\n".repeat(47));
        for (String effect : ("Speed V,Haste V,Strength V,Jump Boost I,Regeneration V,Resistance V,Fire Resistance I,"
            + "Water Breathing V,Night Vision V,Health Boost V,Dolphin's Grace V").split(",")) {
            assertTrue(out.contains("[r6] You gained permanent " + effect + "."), effect);
        }
        // The last run checks that one more kill past the caps sends r6 nothing.
        assertFalse(out.contains("Jump Boost II") || out.contains("Fire Resistance II") || run("kill h6").contains("[r6]"));
    }
}
