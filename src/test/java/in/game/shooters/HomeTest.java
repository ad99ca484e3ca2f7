/*
 * Checks the home drawer. Each game-type button must open the games list with its type, and the
 * stored profile must follow the Users document while the screen is started. Without a profile, no
 * listener may be kept.
 */
package in.game.shooters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Models.UserModel;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void eachGameTypeButtonOpensItsGamesList() {
        // No signIn here, so no profile is stored.
        HomeDrawerActivity home = Robolectric.buildActivity(HomeDrawerActivity.class).setup().get();
        int[] buttons = {R.id.solo, R.id.duo, R.id.squad};
        String[] types = {"Solo", "Duo", "Squad"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ShowDiffGamesListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("gameType"));
        }
    }

    @Test
    public void whileStartedTheStoredProfileFollowsTheUsersDocument() {
        UserModel user = signIn("u1", 100);
        // setup leaves the activity resumed. Its listener, together with put's idle, must carry
        // the change into the stored profile.
        Robolectric.buildActivity(HomeDrawerActivity.class).setup();
        idle();
        user.setDepositedAmount(90);
        user.setMyGames(Arrays.asList(7L));
        put("Users", "u1", user);

        UserModel stored = utility().getUserModel();
        assertEquals(90, stored.getDepositedAmount());
        assertEquals(Arrays.asList(7L), stored.getMyGames());
    }

    @Test
    public void withNoProfileHomeListensToNothing() {
        HomeDrawerActivity home = Robolectric.buildActivity(HomeDrawerActivity.class).setup().get();
        // Reads the activity's listenerRegistration field directly; null means nothing was
        // attached.
        assertNull(home.listenerRegistration);
    }
}
