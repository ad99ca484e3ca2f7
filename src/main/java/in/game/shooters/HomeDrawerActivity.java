/*
 * Home screen with one button per game type, each opening ShowDiffGamesListActivity with that type
 * in the intent extras. While the activity is visible, it listens to the signed-in user's document
 * in "Users" and writes each existing snapshot into Utility's stored profile, which the other
 * activities read. onStop removes the listener.
 */
package in.game.shooters;

import Models.UserModel;

import Utilities.FirebaseUtility;
import Utilities.Utility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import javax.annotation.Nullable;

public class HomeDrawerActivity extends AppCompatActivity {

    Utility utility;
    ListenerRegistration listenerRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);
        utility = new Utility(this);
        showGames(R.id.solo, utility.GAME_TYPE_SOLO);
        showGames(R.id.duo, utility.GAME_TYPE_DUO);
        showGames(R.id.squad, utility.GAME_TYPE_SQUAD);
    }

    /**
     * gameType is final so the anonymous click listener can capture it; each call binds one button
     * to one type.
     */
    void showGames(int buttonId, final String gameType) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDrawerActivity.this, ShowDiffGamesListActivity.class);
                // Both the extra key and its value are Utility constants.
                intent.putExtra(utility.GAME_TYPE, gameType);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // keeps the stored profile (balance, joined games) in step with the user's document
        UserModel userModel = utility.getUserModel();
        // With no stored profile there is no uid to listen to, so nothing is registered and
        // onStop's null check skips the removal.
        if (userModel == null) return;
        listenerRegistration = new FirebaseUtility(this).getCollectionReference("Users").document(userModel.getUid())
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                        // Errors and missing documents are ignored, which leaves the stored
                        // profile unchanged.
                        if (e == null && documentSnapshot != null && documentSnapshot.exists()) {
                            utility.setUserModel(documentSnapshot.toObject(UserModel.class));
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listenerRegistration != null) {
            listenerRegistration.remove();
            // Nulled so that a later onStop, after an onStart that registered nothing, does not
            // remove the same listener again.
            listenerRegistration = null;
        }
    }
}
