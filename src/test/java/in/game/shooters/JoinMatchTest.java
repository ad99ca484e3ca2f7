/*
 * Robolectric tests for the match-joining screen, built on AppTest helpers that seed Firestore
 * documents, sign a user in and read documents back with get and query. Each test seeds a game and
 * opens JoinMatch with that game's document id. It then clicks the screen's one action button and
 * calls idle() before checking the toast, the activity started next and the stored Games, Users
 * and Transactions documents. Together the tests cover a paid join and refused repeats, an
 * existing transaction counter, a full game, two users racing for the last slot, a short balance,
 * a failed transaction and a lost network.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Models.NewGameModel;
import Models.TransactionModel;
import Models.UserModel;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class JoinMatchTest extends AppTest {

    /**
     * Opens JoinMatch with the "docID" extra set to the id the test's game was stored under, so
     * the screen loads that game.
     */
    static JoinMatch openJoin(String docID) {
        return open(JoinMatch.class, "docID", docID);
    }

    @Test
    public void joinNowPaysTheFeeAndRecordsTheJoinOnce() {
        // One player is already stored, so the screen shows three slots left;
        // aFullGameSendsTheUserHome fills the game at four.
        game("g1", 7, "Solo", 2, player("u2", 0, false));
        signIn("u1", 100);
        JoinMatch join = openJoin("g1");
        assertEquals("Solo -Match #7", join.title.getText().toString());
        assertEquals("Available Balance : \u20b9 100", join.balance.getText().toString());
        assertEquals("Match Entry Fee Per Person : \u20b9 10", join.entryFee.getText().toString());
        assertEquals("3 Slots left", join.remainingSolts.getText().toString());
        assertEquals("JOIN NOW", join.action.getText().toString());

        // The first click pays the fee: the balance goes from 100 to 100 - 10 = 90, and the test
        // is sent to the home screen.
        join.action.performClick();
        idle();
        assertEquals("You are joined in #7 successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(".HomeDrawerActivity", startedActivity(join, null));
        NewGameModel game = get("Games", "g1").toObject(NewGameModel.class);
        // u2 is already at index 0, so the new player is appended at index 1.
        assertEquals("u1", game.getJoinPlayerModelList().get(1).getUserID());
        assertEquals(Arrays.asList("u1"), game.getUsersList());
        UserModel user = get("Users", "u1").toObject(UserModel.class);
        assertEquals(90, user.getDepositedAmount());
        assertEquals(1, user.getMatchedPlayed());
        assertEquals(Arrays.asList(7L), user.getMyGames());
        // The Transactions/count document does not exist before this join, so it is created at 1,
        // and that value becomes the record's transactionID.
        assertEquals(Long.valueOf(1), get("Transactions", "count").getLong("count"));
        List<DocumentSnapshot> records = query(FirebaseFirestore.getInstance().collection("Transactions").whereEqualTo("userID", "u1"));
        TransactionModel record = records.get(0).toObject(TransactionModel.class);
        // The fields are compared as one list so that a single failure reports all of them
        // together.
        assertEquals(Arrays.asList(10L, "Joined in Match #7", "Completed", 1L, true, "name of u1", records.get(0).getId()),
                Arrays.asList(record.getAmount(), record.getDescription(), record.getStatus(), record.getTransactionID(),
                        record.isJoinInGame(), record.getUserName(), record.getDocID()));

        // Three more attempts follow: a second click on the same screen, and a click on a fresh
        // JoinMatch opened after the home screen has started. Balance 90 and counter 1 afterwards
        // show that none of them charged again.
        join.action.performClick();
        idle();
        Robolectric.buildActivity(HomeDrawerActivity.class).setup();
        idle();
        openJoin("g1").action.performClick();
        idle();
        assertEquals("You are already joined in the game", ShadowToast.getTextOfLatestToast());
        assertEquals(90, get("Users", "u1").toObject(UserModel.class).getDepositedAmount());
        assertEquals(Long.valueOf(1), get("Transactions", "count").getLong("count"));
    }

    @Test
    public void anExistingTransactionCountIsRaisedByOne() {
        // A counter already at 4 is raised to 5 rather than reset to 1.
        put("Transactions", "count", Collections.singletonMap("count", 4));
        game("g1", 7, "Solo", 2);
        signIn("u1", 100);
        openJoin("g1").action.performClick();
        idle();
        assertEquals(Long.valueOf(5), get("Transactions", "count").getLong("count"));
    }

    @Test
    public void aFullGameSendsTheUserHome() {
        // Four stored players fill the game, so the button reads ALL SLOTS BOOKED, and a click
        // only sends the user home and finishes the screen.
        game("g1", 7, "Solo", 2, player("a", 0, false), player("b", 0, false), player("c", 0, false), player("d", 0, false));
        signIn("u1", 100);
        JoinMatch join = openJoin("g1");
        assertEquals("ALL SLOTS BOOKED", join.action.getText().toString());
        join.action.performClick();
        assertEquals(".HomeDrawerActivity", startedActivity(join, null));
        assertTrue(join.isFinishing());
    }

    @Test
    public void theLastSlotGoesToOneOfTwoUsers() {
        // One slot is left. u2's screen is opened first, then u1 signs in, opens the game and
        // clicks, and then u2's older screen clicks. idle() runs only after both clicks, so both
        // joins are pending at once. The result is four players, with u2's balance still 100, so
        // only one user got the slot and paid.
        game("g1", 7, "Solo", 2, player("a", 0, false), player("b", 0, false), player("c", 0, false));
        signIn("u2", 100);
        JoinMatch other = openJoin("g1");
        signIn("u1", 100);
        openJoin("g1").action.performClick();
        other.action.performClick();
        idle();
        assertEquals(4, get("Games", "g1").toObject(NewGameModel.class).getJoinPlayerModelList().size());
        assertEquals(100, get("Users", "u2").toObject(UserModel.class).getDepositedAmount());
    }

    @Test
    public void aShortBalanceOpensTheWalletForTheFee() {
        game("g1", 7, "Solo", 2);
        // A balance of 5 is below the fee of 10, so the button becomes ADD MONEY. It passes the
        // full fee (10), not the shortfall (5), as the wallet's "money" extra.
        signIn("u1", 5);
        JoinMatch join = openJoin("g1");
        assertEquals("ADD MONEY", join.action.getText().toString());
        join.action.performClick();
        assertEquals(".WalletActivity 10", startedActivity(join, "money"));

        WalletActivity wallet = open(WalletActivity.class, "money", "10");
        assertEquals(Arrays.asList("Available Balance : \u20b9 5", "Amount to add : \u20b9 10"), texts(wallet.findViewById(android.R.id.content)));
    }

    @Test
    public void aFailedTransactionWritesNothing() {
        game("g1", 7, "Solo", 2);
        // This test puts no Users document for u1 and only stores a profile through utility(). It
        // expects the transaction to fail, leaving the player list empty and no counter document.
        UserModel user = new UserModel();
        user.setUid("u1");
        user.setDepositedAmount(100);
        utility().setUserModel(user);
        openJoin("g1").action.performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.smt_went_wrong) + " please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(get("Games", "g1").toObject(NewGameModel.class).getJoinPlayerModelList().isEmpty());
        assertFalse(get("Transactions", "count").exists());
    }

    @Test
    public void withNoNetworkNothingIsWritten() {
        game("g1", 7, "Solo", 2);
        signIn("u1", 100);
        JoinMatch join = openJoin("g1");
        // The network is removed after the screen has opened, so the check that blocks the write
        // runs at click time.
        shadowOf((ConnectivityManager) join.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        join.action.performClick();
        idle();
        assertEquals(join.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
        assertFalse(get("Transactions", "count").exists());
    }
}
