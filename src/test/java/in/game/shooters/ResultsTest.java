/*
 * Robolectric tests for the match results screen and for an admin's edit of one player's result.
 * openResults seeds a played game with two players and their Users documents, stores a profile and
 * opens ResultsDetailsActivity. rows and innerTable read each table back as cell texts, and tapRow
 * clicks a row and returns the latest dialog. The tests check the winnings shown, the hidden
 * winners table, finishing without extras, the admin check, and how an edit moves a player's
 * stored kills and money.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Models.JoinPlayerModel;
import Models.NewGameModel;
import Models.UserModel;

import Utilities.FirebaseUtility;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResultsTest extends AppTest {

    /** A played game: p1 won with 2 kills, p2 made 3 kills; both have Users documents. */
    static ResultsDetailsActivity openResults(String profileUid) {
        // The prizes shown below are 100 for the win and 5 per kill, so p1 (winner, 2 kills) earns
        // 100 + 2 × 5 = 110 and p2 (3 kills) earns 3 × 5 = 15.
        game("g1", 7, "Solo", 3, player("p1", 2, true), player("p2", 3, false));
        UserModel user = new UserModel();
        user.setDepositedAmount(50);
        put("Users", "p1", user);
        put("Users", "p2", user);
        // The profile uid decides the view: "u9" sees plain tables, while "admin" gets an Edit
        // cell on each row and an edit dialog on tap.
        user.setUid(profileUid);
        utility().setUserModel(user);
        return open(ResultsDetailsActivity.class, "docID", "g1");
    }

    /** The table's rows (header first), each as its cells' texts. */
    static List<List<String>> rows(TableLayout table) {
        ViewGroup inner = innerTable(table);
        List<List<String>> rows = new ArrayList<>();
        // Row 0 is the header, so player rows start at index 1.
        for (int i = 0; i < inner.getChildCount(); i++) rows.add(texts(inner.getChildAt(i)));
        return rows;
    }

    /** createTable's layout: the table holds a ScrollView that holds the rows' own TableLayout. */
    static ViewGroup innerTable(TableLayout table) {
        return (ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(0);
    }

    static Dialog tapRow(ResultsDetailsActivity results, int row) {
        innerTable(results.tableLayout2).getChildAt(row).performClick();
        // This returns the latest dialog shown, or null when the click opened none, as for a
        // non-admin at the end of the first test.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheWinnersAndEveryPlayersWinnings() {
        ResultsDetailsActivity results = openResults("u9");
        assertEquals(Arrays.asList("Match #7 Results", "Solo - Match #7", "Organized on 20/12/2026 at 20:30:00", "\u20b9 100", "\u20b9 5", "\u20b9 10"),
                Arrays.asList(results.toolbarTitle.getText().toString(), results.title.getText().toString(), results.date.getText().toString(),
                        results.winprize.getText().toString(), results.perkill.getText().toString(), results.entryfee.getText().toString()));
        // The winners table holds only p1, the winner, while tableLayout2 lists every player with
        // their winnings.
        assertEquals(Arrays.asList(Arrays.asList("#", "Player Name", "Kills", "Winning"), Arrays.asList("1", "name of p1", "2", "110")),
                rows(results.tableLayout));
        assertEquals(Arrays.asList(Arrays.asList("#", "Player Name", "Kills", "Winning"), Arrays.asList("1", "name of p1", "2", "110"),
                Arrays.asList("2", "name of p2", "3", "15")), rows(results.tableLayout2));
        assertNull(tapRow(results, 1));
    }

    @Test
    public void withNoWinnerTheWinnersTableHides() {
        // With no winning player, the winners table is hidden and the no-data view shows in its
        // place.
        game("g1", 7, "Solo", 3, player("p2", 3, false));
        ResultsDetailsActivity results = open(ResultsDetailsActivity.class, "docID", "g1");
        assertEquals(View.GONE, results.tableLayout.getVisibility());
        assertEquals(View.VISIBLE, results.nodataChickenDinner.getVisibility());
    }

    @Test
    public void startedWithoutExtrasItFinishes() {
        // Started with no "docID" extra, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(ResultsDetailsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void onlyAStoredAdminProfileIsAdmin() {
        // isAdmin is false with no stored profile and false for "u9". It is true only once the
        // stored uid is the first entry of R.array.admin_ids.
        FirebaseUtility firebaseUtility = new FirebaseUtility(RuntimeEnvironment.getApplication());
        assertFalse(firebaseUtility.isAdmin());
        signIn("u9", 0);
        assertFalse(firebaseUtility.isAdmin());
        signIn(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.admin_ids)[0], 0);
        assertTrue(firebaseUtility.isAdmin());
    }

    @Test
    public void anAdminEditsAPlayersResult() {
        ResultsDetailsActivity results = openResults("admin");
        assertEquals(Arrays.asList("1", "name of p1", "2", "110", "Edit"), rows(results.tableLayout2).get(1));
        // Row 2 is p2. The dialog is filled with the uid in the mobile field, the name and 3
        // kills, and the radio group is set to no because p2 did not win.
        Dialog dialog = tapRow(results, 2);
        EditText kills = dialog.findViewById(R.id.kills);
        assertEquals(Arrays.asList("p2", "name of p2", "3"), Arrays.asList(((EditText) dialog.findViewById(R.id.mobile)).getText().toString(),
                ((EditText) dialog.findViewById(R.id.name)).getText().toString(), kills.getText().toString()));
        assertEquals(R.id.no, ((RadioGroup) dialog.findViewById(R.id.dinnerRadioGroup)).getCheckedRadioButtonId());

        // An empty kills field is refused with an error on the field, and nothing is posted.
        kills.setText("");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Enter valid kills or 0", kills.getError().toString());

        // The edit to 4 kills plus a win applies differences to p2's Users document. Kills move by
        // 4 - 3 = 1, giving totalKills 1. Winnings move by (100 + 4 × 5) - 15 = 105, giving
        // wonAmount 105 and a deposit of 50 + 105 = 155.
        kills.setText("4");
        ((RadioGroup) dialog.findViewById(R.id.dinnerRadioGroup)).check(R.id.yes);
        dialog.findViewById(R.id.add).performClick();
        idle();
        assertEquals("Details Updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        UserModel user = get("Users", "p2").toObject(UserModel.class);
        assertEquals(Arrays.asList(1L, 155L, 105L), Arrays.asList(user.getTotalKills(), user.getDepositedAmount(), user.getWonAmount()));
        JoinPlayerModel stored = get("Games", "g1").toObject(NewGameModel.class).getJoinPlayerModelList().get(1);
        assertEquals(Arrays.asList("p2", 4L, true), Arrays.asList(stored.getUserID(), stored.getNumberOfKills(), stored.isWinnerwinnerChickenDinner()));
        // Now a winner, p2 also appears in the winners table, at row 2 with 4 kills and 120.
        assertEquals(Arrays.asList("2", "name of p2", "4", "120"), rows(results.tableLayout).get(2));
        assertEquals(Arrays.asList("2", "name of p2", "4", "120", "Edit"), rows(results.tableLayout2).get(2));

        // Submitting the same values again changes nothing: both differences are 0, so the totals
        // stay 1, 155 and 105.
        tapRow(results, 2).findViewById(R.id.add).performClick();
        idle();
        user = get("Users", "p2").toObject(UserModel.class);
        assertEquals(Arrays.asList(1L, 155L, 105L), Arrays.asList(user.getTotalKills(), user.getDepositedAmount(), user.getWonAmount()));
    }

    @Test
    public void anEditOfAPlayerWithNoUsersDocumentFails() {
        // p9 has no Users document, so the edit fails and the failure toast is shown.
        game("g1", 7, "Solo", 3, player("p9", 0, false));
        signIn("admin", 0);
        ResultsDetailsActivity results = open(ResultsDetailsActivity.class, "docID", "g1");
        tapRow(results, 1).findViewById(R.id.add).performClick();
        idle();
        assertEquals("Details Posting failed", ShadowToast.getTextOfLatestToast());
    }
}
