/*
 * Shows one game document from the "Games" collection and keeps the screen in step with it while
 * the activity is visible. onCreate takes the document ID from the launching intent, and
 * initialize binds the views and wires the two buttons. onStart then registers a Firestore
 * snapshot listener, and each of its events rebuilds newGameModel, the joined flag, both chip
 * clouds and the player list; onStop removes that listener. The join button hands the game's
 * document ID to JoinMatch, and the room check button reports the spots left in the latest loaded
 * model.
 */
package in.game.shooters;

import Adapters.PlayersAdapter;

import Models.NewGameModel;
import Models.UserModel;

import Utilities.FirebaseUtility;
import Utilities.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.FlowLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GameDetialsActivity extends AppCompatActivity {
    String TAG = "GameDetialsActivity";
    View view = null;

    /**
     * Firestore document ID from the intent extra "docID". It stays null when the intent carries
     * no extras, and startCapture uses it as it is to address the game document.
     */
    String docID = null;
    PlayersAdapter adapter;
    /**
     * Set on each snapshot by checking whether the stored profile's joined games hold this game
     * ID. The join button's click reads it to choose between opening JoinMatch and showing a
     * toast.
     */
    boolean isJoined;
    @BindView(R.id.playersList)
    RecyclerView playersListRecyclerview;
    @BindView(R.id.chipCloud)
    ChipCloud chipCloud;
    @BindView(R.id.chipCloud2)
    ChipCloud chipCloud2;
    @BindView(R.id.action)
    Button joinNow;
    @BindView(R.id.roomCheck)
    Button roomCheck;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.noItemsLayout)
    LinearLayout noItemsLayout;
    /**
     * Reused across snapshots: each event clears and refills them before building chips, so
     * repeated updates do not pile up labels.
     */
    List<String> gameDetailsList, prizeDetailsList;
    Context context;
    ProgressDialog progressDialog;
    Utility utility;
    UserModel userModel;
    /**
     * Starts as an empty model so the button handlers have an object before the first snapshot
     * arrives; each snapshot then replaces it wholesale.
     */
    NewGameModel newGameModel;
    FirebaseUtility firebaseUtility;
    ListenerRegistration listenerRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detials);
        if (getIntent().getExtras() != null) {
            docID = getIntent().getExtras().getString("docID");

        }
        Log.d(TAG, "docID : " + docID);
        initialize();
    }

    void initialize() {
        // Binding must come first, because the following lines use the bound webView and the
        // listeners use the bound buttons.
        ButterKnife.bind(this);
        context = GameDetialsActivity.this;
        utility = new Utility(context);
        newGameModel = new NewGameModel();
        // The profile is read only here, since initialize runs only from onCreate, so the joined
        // check in every snapshot compares against this one copy.
        userModel = utility.getUserModel();
        gameDetailsList = new ArrayList<>();
        prizeDetailsList = new ArrayList<>();
        progressDialog = new ProgressDialog(GameDetialsActivity.this);
        progressDialog.setMessage(GameDetialsActivity.this.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        // The match details text is an HTML string resource, rendered by the WebView as UTF-8.
        webView.loadData(GameDetialsActivity.this.getString(R.string.match_detials), "text/html; charset=utf-8", "UTF-8");
        firebaseUtility = new FirebaseUtility(GameDetialsActivity.this);
        listeners();
    }

    void listeners() {
        joinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJoined) {
                    Intent intent = new Intent(GameDetialsActivity.this, JoinMatch.class);
                    // Concatenating with an empty string turns the ID into a String extra, which
                    // JoinMatch reads back under the same "docID" key.
                    intent.putExtra("docID", newGameModel.getDocumentID() + "");
                    context.startActivity(intent);
                } else {
                    utility.makeToast("You Already Joined in the match");

                }
            }
        });
        roomCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newGameModel != null) {
                    // A game with no player list reports the full room size. Otherwise, for
                    // example, a room size of 4 with 1 player gives "3 more spots left".
                    if (newGameModel.getJoinPlayerModelList() == null) {
                        utility.makeToast(newGameModel.getRoomSize() + " more spots left.");
                    } else {
                        utility.makeToast((newGameModel.getRoomSize() - newGameModel.getJoinPlayerModelList().size()) + " more spots left.");
                    }
                } else {
                    utility.makeToast(getString(R.string.smt_went_wrong));
                }
            }
        });
    }


    void startCapture() {
        // The dialog stays up until the first snapshot or error arrives; every later event also
        // calls dismiss.
        progressDialog.show();
        listenerRegistration = firebaseUtility.getCollectionReference("Games").document(docID)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot,
                                        @Nullable FirebaseFirestoreException e) {
                        // Dismissed before the error check, so a failed listen does not leave the
                        // dialog covering the screen.
                        progressDialog.dismiss();
                        if (e != null) {
                            e.printStackTrace();
                            utility.makeToast(getString(R.string.smt_went_wrong));
                            return;
                        }

                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            newGameModel = documentSnapshot.toObject(NewGameModel.class);
                            // A null myGames list counts as not joined.
                            if (userModel.getMyGames() != null && userModel.getMyGames().contains(newGameModel.getGameID())) {
                                isJoined = true;
                            } else {
                                isJoined = false;
                            }
                            if (isJoined) {
                                joinNow.setText("You Already Joined in the match");
                            } else {
                                joinNow.setText("Join In Game");
                            }
                            gameDetailsList.clear();
                            gameDetailsList.add("Type : " + newGameModel.getGameType());
                            gameDetailsList.add("Version : " + newGameModel.getVersion());
                            gameDetailsList.add("Map : " + newGameModel.getMap());
                            gameDetailsList.add("Match type : " + newGameModel.getMatchType());
                            gameDetailsList.add("Entry fee : " + newGameModel.getEntryFee());
                            gameDetailsList.add("Match schedule : " + newGameModel.getGameStartingTime());
                            // Each chip cloud is rebuilt right after its list is refilled, so the
                            // chips always match the current snapshot.
                            createChips(chipCloud, gameDetailsList);
                            prizeDetailsList.clear();
                            prizeDetailsList.add("Winning prize : \u20b9  " + newGameModel.getWinPrize());
                            prizeDetailsList.add("Per kill : \u20b9  " + newGameModel.getPerKill());
                            createChips(chipCloud2, prizeDetailsList);
                            // Runs after the model is replaced, so the adapter is built from the
                            // fresh player list.
                            getPlayersList();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCapture();
    }

    void getPlayersList() {
        // Both branches set both views, so exactly one of the empty-state layout and the list
        // shows. A new adapter and layout manager are attached on every call rather than the old
        // ones being updated.
        if (newGameModel.getJoinPlayerModelList() != null && newGameModel.getJoinPlayerModelList().size() > 0) {
            noItemsLayout.setVisibility(View.GONE);
            playersListRecyclerview.setVisibility(View.VISIBLE);
            adapter = new PlayersAdapter(GameDetialsActivity.this, newGameModel);
            playersListRecyclerview.setLayoutManager(new LinearLayoutManager(GameDetialsActivity.this));
            playersListRecyclerview.setAdapter(adapter);
        } else {
            noItemsLayout.setVisibility(View.VISIBLE);
            playersListRecyclerview.setVisibility(View.GONE);
        }
    }

    void createChips(ChipCloud chipCloud, List<String> gameDetailsList) {
        // Clearing first keeps chips from stacking up when snapshot updates rebuild the same
        // cloud.
        chipCloud.removeAllViews();
        // The chip builder takes its labels as an array, so the list is copied element by element.
        String[] gameDetails = new String[gameDetailsList.size()];
        for (int i = 0; i < gameDetailsList.size(); ++i) {
            gameDetails[i] = gameDetailsList.get(i);
        }
        Log.d(TAG, newGameModel.toString() + " : " + gameDetails.length);
        ChipCloud.Configure configure = new ChipCloud.Configure();
        configure.chipCloud(chipCloud)
                .selectTransitionMS(500)
                .selectedColor(getResources().getColor(R.color.colorPrimary))
                .selectedFontColor(getResources().getColor(R.color.white))
                .deselectedColor(getResources().getColor(R.color.black))
                .deselectedFontColor(getResources().getColor(R.color.white))
                .deselectTransitionMS(250)
                .labels(gameDetails)
                .mode(ChipCloud.Mode.NONE)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.LEFT)
                .textSize(GameDetialsActivity.this.getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing));

        // With Mode NONE and no chip listener, the chips serve as display labels and no code
        // receives their taps.
        chipCloud.setChipListener(null);
        // build() creates the chips in the given cloud from the configured labels.
        configure.build();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The guard covers an onStop that comes without any earlier registration.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }
}
