/*
 * Checks the game details screen against games seeded through AppTest. It covers the chips and
 * player list the screen shows, and the room check and join button for a user who has or hasn't
 * joined. It also checks that a missing document leaves each game screen blank.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameDetailsTest extends AppTest {

    @Test
    public void showsTheGameItsPlayersAndRoomAndOpensTheJoin() {
        // One player in a room of 4 is why the room check later reports 3 spots.
        game("g1", 7, "Solo", 2, player("u2", 0, false));
        // u1 has no games and is not among the players, so joining is still offered.
        signIn("u1", 100);
        GameDetialsActivity details = open(GameDetialsActivity.class, "docID", "g1");

        // The entry-fee chip has no currency sign, while the prize chips use the rupee sign
        // followed by two spaces.
        assertEquals(Arrays.asList("Type : Solo", "Version : 1.0", "Map : Erangel", "Match type : TPP", "Entry fee : 10",
                "Match schedule : 20/12/2026 20:30:00"), texts(details.chipCloud));
        assertEquals(Arrays.asList("Winning prize : \u20b9  100", "Per kill : \u20b9  5"), texts(details.chipCloud2));
        assertEquals(1, details.playersListRecyclerview.getAdapter().getItemCount());
        assertEquals(View.GONE, details.noItemsLayout.getVisibility());
        assertEquals(details.getString(R.string.match_detials), shadowOf(details.webView).getLastLoadData().data);

        details.roomCheck.performClick();
        assertEquals("3 more spots left.", ShadowToast.getTextOfLatestToast());
        assertEquals("Join In Game", details.joinNow.getText().toString());
        details.joinNow.performClick();
        assertEquals(".JoinMatch g1", startedActivity(details, "docID"));
    }

    @Test
    public void withNoPlayersShowsNoItems() {
        game("g1", 7, "Solo", 2);
        signIn("u1", 100);
        GameDetialsActivity details = open(GameDetialsActivity.class, "docID", "g1");
        assertEquals(View.VISIBLE, details.noItemsLayout.getVisibility());
        assertEquals(View.GONE, details.playersListRecyclerview.getVisibility());
    }

    @Test
    public void aJoinedGameRefusesToJoinAgain() {
        // u1 is both in the player list and has gameID 7 in myGames, which equals this game's
        // gameID.
        game("g1", 7, "Solo", 2, player("u1", 0, false));
        signIn("u1", 100, 7L);
        GameDetialsActivity details = open(GameDetialsActivity.class, "docID", "g1");
        assertEquals("You Already Joined in the match", details.joinNow.getText().toString());
        details.joinNow.performClick();
        assertEquals("You Already Joined in the match", ShadowToast.getTextOfLatestToast());
        // Refusing means only a toast: no activity is started.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aMissingGameLeavesEachScreenEmpty() {
        signIn("u1", 100);
        // A docID with no document must leave each screen empty rather than crash.
        assertEquals(0, open(GameDetialsActivity.class, "docID", "none").chipCloud.getChildCount());
        assertEquals("", open(JoinMatch.class, "docID", "none").title.getText().toString());
        assertEquals("", open(ResultsDetailsActivity.class, "docID", "none").title.getText().toString());
    }
}
