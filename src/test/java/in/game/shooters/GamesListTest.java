/*
 * Drives ShowDiffGamesListActivity over seeded games. It checks which games the adapter lists and
 * in what order, that it follows later writes, its cap, the empty case, the back arrow, and what a
 * tapped row opens. The last test builds its own GamesListAdapter2 with status 3 to reach the
 * results branch.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Adapters.GamesListAdapter2;

import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GamesListTest extends AppTest {

    static ShowDiffGamesListActivity openList(String gameType) {
        return open(ShowDiffGamesListActivity.class, "gameType", gameType);
    }

    /**
     * Creates and binds a holder outside any RecyclerView. The FrameLayout only serves as the
     * inflation parent, and the holder is not attached to it.
     */
    static View row(GamesListAdapter2 adapter, int position) {
        GamesListAdapter2.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void listsUpcomingGamesOfItsTypeNewestFirstAndFollowsWrites() {
        // Only a and b are upcoming Solo games, because c is played and d is Duo. That gives two
        // rows, with gameID 3 ahead of 1.
        game("a", 1, "Solo", 2);
        game("b", 3, "Solo", 2);
        game("c", 5, "Solo", 3);
        game("d", 4, "Duo", 2);
        ShowDiffGamesListActivity list = openList("Solo");

        assertEquals("Solo Game", list.toolbarTitle.getText().toString());
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(Arrays.asList("Solo - Match #3", "20/12/2026 20:30:00", "Entry fee : \u20b9 10", "Win prize : \u20b9 100",
                "Per kill : \u20b9 5"), texts(row(list.adapter, 0)));
        assertEquals("Solo - Match #1", texts(row(list.adapter, 1)).get(0));

        // A write made after the screen is open reaches the adapter through its listener; put's
        // idle delivers it before the count is checked.
        game("e", 9, "Solo", 2);
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("Solo - Match #9", texts(row(list.adapter, 0)).get(0));
    }

    @Test
    public void showsAtMostFiftyGames() {
        // 51 matching games against a cap of 50; the highest gameID, 51, comes first.
        for (int id = 1; id <= 51; id++) game("g" + id, id, "Squad", 2);
        ShowDiffGamesListActivity list = openList("Squad");
        assertEquals(50, list.adapter.getItemCount());
        assertEquals("Squad - Match #51", texts(row(list.adapter, 0)).get(0));
    }

    @Test
    public void noMatchHidesTheListWithAToast() {
        game("a", 1, "Solo", 2);
        // No Duo game exists, so the screen hides the list and shows a toast.
        ShowDiffGamesListActivity list = openList("Duo");
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("no items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowFinishes() {
        ShowDiffGamesListActivity list = openList("Solo");
        list.toolbarbackarrow.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tappingARowOpensTheGameDetails() {
        game("a", 1, "Solo", 2);
        ShowDiffGamesListActivity list = openList("Solo");
        row(list.adapter, 0).performClick();
        assertEquals(".GameDetialsActivity a", startedActivity(list, "docID"));
    }

    @Test
    public void aPlayedGamesRowHandsItsSnapshotOnAndOpensTheResults() {
        game("p", 2, "Solo", 3);
        final DocumentSnapshot[] handed = new DocumentSnapshot[1];
        ShowDiffGamesListActivity list = openList("Solo");
        // Its own adapter with status 3 and a query for played games. The hooks are empty because
        // this test only needs the tap.
        GamesListAdapter2 played = new GamesListAdapter2(list, FirebaseFirestore.getInstance().collection("Games").whereEqualTo("gameStatus", 3),
                document -> handed[0] = document, 3) {
            @Override
            protected void onDataChanged() {
            }

            @Override
            protected void onError(FirebaseFirestoreException e) {
            }
        };
        played.startListening();
        // startListening only registers; idle delivers the first snapshot so that row 0 exists.
        idle();
        row(played, 0).performClick();
        assertEquals("p", handed[0].getId());
        assertEquals(".ResultsDetailsActivity p", startedActivity(list, "docID"));
    }
}
