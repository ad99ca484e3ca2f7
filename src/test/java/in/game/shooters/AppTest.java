/*
 * Shared base for the Robolectric tests. Before each test it clears FirebaseFirestore's cached
 * instance. Its static helpers seed documents, sign a user in, open activities with one string
 * extra, and read back what those activities show or start. Helpers that write or listen run the
 * main looper with idle before returning, so callbacks have landed when the caller asserts. game
 * and player fill every field with fixed values that the tests' expected texts depend on.
 */
package in.game.shooters;

import static org.robolectric.Shadows.shadowOf;

import Models.JoinPlayerModel;
import Models.NewGameModel;
import Models.UserModel;
import Utilities.Utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tests' common ground: an empty Firestore stand-in per test, and ways to seed it and the stored profile. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void emptyFirestore() throws Exception {
        // Sets the static field named instance to null by reflection, so getInstance in this test
        // does not reuse the one a previous test filled.
        Field instance = FirebaseFirestore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume. The idle after it lets callbacks posted during them run
     * before the activity is returned.
     */
    static <T extends Activity> T open(Class<T> activityClass, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra(extra, value);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of every TextView inside the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView is listed before any children are visited, so the order is a depth-first walk
        // of the tree.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static String startedActivity(Activity activity, String extra) {
        // Takes the next started intent off the shadow's queue, so each call consumes one. The
        // short class name keeps a leading dot, for example ".JoinMatch g1" with extra docID.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent().getShortClassName() + (extra == null ? "" : " " + started.getStringExtra(extra));
    }

    static List<DocumentSnapshot> query(Query query) {
        final List<DocumentSnapshot> documents = new ArrayList<>();
        // The listener appends every snapshot it gets; removing it after one idle keeps later
        // writes from adding duplicates.
        ListenerRegistration registration = query.addSnapshotListener((snapshot, e) -> documents.addAll(snapshot.getDocuments()));
        idle();
        registration.remove();
        return documents;
    }

    static Utility utility() {
        return new Utility(RuntimeEnvironment.getApplication());
    }

    static void put(final String collection, final String id, final Object data) {
        // The write runs in a transaction, and idle then lets it finish before the caller reads.
        FirebaseFirestore.getInstance().runTransaction(transaction -> {
            transaction.set(FirebaseFirestore.getInstance().collection(collection).document(id), data);
            return true;
        });
        idle();
    }

    static DocumentSnapshot get(String collection, String id) {
        // A one-element array because the lambda can only capture effectively final locals; it
        // holds whatever the transaction read.
        final DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().runTransaction(transaction -> {
            snapshot[0] = transaction.get(FirebaseFirestore.getInstance().collection(collection).document(id));
            return true;
        });
        return snapshot[0];
    }

    /** A user with that balance and those games, kept both as the stored profile and in Users. */
    static UserModel signIn(String uid, long depositedAmount, Long... myGames) {
        UserModel user = new UserModel();
        user.setUid(uid);
        user.setUserName("name of " + uid);
        user.setDepositedAmount(depositedAmount);
        // Copies the varargs into an ArrayList, so calling with no games gives an empty,
        // modifiable list.
        user.setMyGames(new ArrayList<>(Arrays.asList(myGames)));
        utility().setUserModel(user);
        put("Users", uid, user);
        return user;
    }

    static NewGameModel game(String id, long gameID, String gameType, long gameStatus, JoinPlayerModel... players) {
        NewGameModel game = new NewGameModel();
        game.setDocumentID(id);
        game.setGameID(gameID);
        game.setGameType(gameType);
        game.setGameStatus(gameStatus);
        game.setVersion("1.0");
        game.setMap("Erangel");
        game.setMatchType("TPP");
        game.setGameStartingTime("20/12/2026 20:30:00");
        // Fixed values the tests assert on. Room size 4, entry 10, prize 100 and per-kill 5 give
        // texts such as "3 more spots left." for one player.
        game.setRoomSize(4);
        game.setEntryFee(10);
        game.setWinPrize(100);
        game.setPerKill(5);
        game.setJoinPlayerModelList(new ArrayList<>(Arrays.asList(players)));
        put("Games", id, game);
        return game;
    }

    static JoinPlayerModel player(String uid, long kills, boolean winner) {
        JoinPlayerModel player = new JoinPlayerModel();
        player.setUserID(uid);
        player.setUserName("name of " + uid);
        player.setNumberOfKills(kills);
        player.setWinnerwinnerChickenDinner(winner);
        return player;
    }
}
