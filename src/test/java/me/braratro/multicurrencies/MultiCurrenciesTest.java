package me.braratro.multicurrencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.UUID;

import me.braratro.standin.MemoryEconomyService;
import me.braratro.standin.StandInServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.api.entity.living.player.User;
import org.spongepowered.api.service.economy.Currency;

/**
 * Runs the plugin's commands through the stand-in server, as a server loads and starts it.
 */
class MultiCurrenciesTest {
    /**
     * Both console and player messages land here, because the server's PrintStream writes into
     * this buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Currency gold = MemoryEconomyService.currency("Gold", "$");
    private final Currency gem = MemoryEconomyService.currency("Gem", "G");
    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so each test starts
     * with an empty economy and no balances carried over.
     */
    private final MemoryEconomyService economy = new MemoryEconomyService(new LinkedHashSet<>(Arrays.asList(gold, gem)));
    private StandInServer server;
    private User alice;

    @BeforeEach
    void start() throws Exception {
        // start also resets Sponge's static services and commands, so no command registered by an
        // earlier start survives.
        server = new StandInServer(new PrintStream(printed, true, "UTF-8"));
        alice = server.join("Alice", null);
        server.join("Bob", null);
        server.start(MultiCurrencies.class.getName(), economy);
    }

    // Runs the lines and returns what they printed.
    private String run(String... lines) {
        // Clearing here drops start-up output and the output of earlier run calls.
        printed.reset();
        for (String line : lines) {
            server.run(line);
        }
        // Decoding as UTF-8 matches the stream's encoding, so the full-width colon and the Chinese
        // messages compare intact.
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    private BigDecimal balance(User user, Currency currency) {
        // getOrCreateAccount makes an empty account on first use, so a user who was never touched
        // reads as zero.
        return economy.getOrCreateAccount(user.getUniqueId()).get().getBalance(currency);
    }

    @Test
    void startRegistersTheTreeUnderThreeAliasesOnlyWithAnEconomy() throws Exception {
        // Each of the three aliases gives the same line, in which a full-width colon separates the
        // name from the symbol and amount.
        assertEquals("Gold：$0\nGold：$0\nGold：$0\n", run("multicurrencies Alice Gold", "meco Alice Gold", "econ Alice Gold"));
        printed.reset();
        // Starting again with no economy resets Sponge, so the commands registered above are gone,
        // and the listener's failure is only logged.
        server.start(MultiCurrencies.class.getName(), null);
        assertEquals("[ERROR] onServerStarting: java.lang.IllegalArgumentException: Please install a economy plugin\n", printed.toString("UTF-8"));
        // The command stays unknown, which shows that the tree is registered only when an economy
        // is present. The red colour is lost in toPlain.
        assertEquals("Unknown command: meco Alice Gold\n", run("meco Alice Gold"));
    }

    @Test
    void startFailsOnTwoCurrenciesWithOnePlainName() throws Exception {
        printed.reset();
        // The two currencies share the display name Gold, and only the start of the logged error
        // is compared.
        server.start(MultiCurrencies.class.getName(), new MemoryEconomyService(new LinkedHashSet<>(Arrays.asList(gold, MemoryEconomyService.currency("Gold", "¥")))));
        assertTrue(printed.toString("UTF-8").startsWith("[ERROR] onServerStarting: java.lang.IllegalStateException"));
    }

    @Test
    void balanceShowsNameSymbolAndAmount() {
        // The balance is set straight on the account, with a null cause, so no command runs before
        // the query.
        economy.getOrCreateAccount(alice.getUniqueId()).get().setBalance(gem, new BigDecimal("12.5"), null);
        assertEquals("Gem：G12.5\n", run("meco Alice Gem"));
    }

    @Test
    void setReplacesTheBalanceAndTellsTheTarget() {
        run("meco add Alice Gold 3");
        // Adding 3 first shows that set replaces the balance: the result is 10, not 13. With -m,
        // Alice is also told, under her [Alice] prefix.
        assertEquals("当前金钱：10Gold\n[Alice] Gold：$10\n", run("meco set Alice Gold 10 -m"));
        // BigDecimal equals also compares scale, so the stored value must be exactly 10, not 10.0.
        assertEquals(new BigDecimal("10"), balance(alice, gold));
    }

    @Test
    void addDepositsAndTellsTheTarget() {
        assertEquals("增加5Gold\n[Alice] 增加5Gold\nGold：$5\n", run("meco add Alice Gold 5 -m"));
        assertEquals(new BigDecimal("5"), balance(alice, gold));
    }

    @Test
    void removeWithdrawsAndTellsTheTarget() {
        run("meco set Alice Gold 5");
        // 5 − 9 would go below zero, so the economy reports no funds and only the failure line is
        // printed; the balance stays 5.
        assertEquals("交易失败\n", run("meco remove Alice Gold 9 -m"));
        // 5 − 1.5 leaves 3.5.
        assertEquals("移除1.5Gold\n[Alice] 移除1.5Gold\nGold：$3.5\n", run("meco remove Alice Gold 1.5 -m"));
        assertEquals(new BigDecimal("3.5"), balance(alice, gold));
    }

    @Test
    void childAliasesReachTheirChild() {
        // s sets 5, a adds 2 to make 7, and rm and r each remove 1, ending at 5. If any alias
        // missed its child, the final balance would differ.
        run("meco s Alice Gem 5", "meco a Alice Gem 2", "meco rm Alice Gem 1", "meco r Alice Gem 1");
        assertEquals(new BigDecimal("5"), balance(alice, gem));
    }

    @Test
    void aPlayerMayLeaveOutTheirNameToSetAndAddButNotToRemove() {
        // Gem names no user, so Alice stands for herself: 7 plus 1 gives 8.
        run("Alice: meco set Gem 7", "Alice: meco add Gem 1");
        // Here the name is required, so Gem is taken as a user name and refused. The error goes to
        // Alice, and her balance stays 8.
        assertEquals("[Alice] No user named Gem\n", run("Alice: meco remove Gem 1"));
        assertEquals(new BigDecimal("8"), balance(alice, gem));
    }

    @Test
    void anOfflineTargetIsNotTold() {
        final UUID uniqueId = UUID.randomUUID();
        // Carl is a User but not a Player, so he is known to the user storage but counts as
        // offline.
        final User carl = new User() {
            @Override
            public UUID getUniqueId() {
                return uniqueId;
            }

            @Override
            public String getName() {
                return "Carl";
            }
        };
        // Putting Carl straight into users, rather than through join, keeps run from treating him
        // as an online player.
        server.users.put("Carl", carl);
        // Even with -m, no [Carl] line appears, because an offline user can't be sent a message.
        assertEquals("增加5Gold\nGold：$5\n", run("meco add Carl Gold 5 -m"));
        assertEquals(new BigDecimal("5"), balance(carl, gold));
    }

    @Test
    void aSourceWithoutTheChildsPermissionIsRefused() {
        // Dave holds only the root command's permission, so the bare balance query runs but the
        // add child refuses him.
        final User dave = server.join("Dave", Collections.singleton("multicurrencies.command"));
        assertEquals("[Dave] Gold：$0\n[Dave] You do not have permission to use this command!\n", run("Dave: meco Dave Gold", "Dave: meco add Dave Gold 5"));
        assertEquals(BigDecimal.ZERO, balance(dave, gold));
    }

    @Test
    void badWordsAreRefusedAndChangeNothing() {
        // The lines hold an unknown currency, a word that is not a number, an unknown user, and an
        // extra word after the flag. Each must print no add message.
        for (String line : Arrays.asList("meco add Alice Silver 1", "meco add Alice Gold many", "meco add Nobody Gold 1", "meco add Alice Gold 1 -m now")) {
            assertTrue(!run(line).contains("增加"), line);
        }
        assertEquals(BigDecimal.ZERO, balance(alice, gold));
    }

}
