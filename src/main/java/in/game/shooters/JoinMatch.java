/*
 * Lets the user join one game, paying its entry fee from their deposited balance. onCreate takes
 * the game's document ID from the intent, and initialize binds views and reads the stored profile.
 * onStart registers a snapshot listener on the game, and its events redraw the screen through
 * setData, which gives the button one of three actions: go home when the room is full, join when
 * the balance covers the fee, or open the wallet otherwise. Joining runs a single Firestore
 * transaction that re-reads the game, the user and the counter documents and rejects a full room
 * or a repeat join. It then appends the player, charges the user, advances the counter and records
 * a transaction document. onStop removes the listener.
 */
package in.game.shooters;

import Adapters.OnCallClickedListner;
import Adapters.PlayersAdapter;

import Models.JoinPlayerModel;
import Models.NewGameModel;
import Models.TransactionModel;
import Models.UserModel;

import Utilities.FirebaseUtility;
import Utilities.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class JoinMatch extends AppCompatActivity implements OnCallClickedListner {
    String TAG = "AdminShowAllGamesActivity";
    View view = null;
    /**
     * Document ID of the game from the intent's "docID" extra; null if the intent has no extras.
     */
    String docID = null;
    PlayersAdapter adapter;
    ProgressDialog progressDialog;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.entryFee)
    TextView entryFee;
    @BindView(R.id.remainingSolts)
    TextView remainingSolts;
    @BindView(R.id.action)
    Button action;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarbackarrow)
    ImageView toolbarbackarrow;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    Context context;
    Utility utility;
    /**
     * Profile taken from Utility in initialize. setData uses it for the balance shown and for the
     * join and fee checks; the transaction reloads the user from Firestore instead.
     */
    UserModel userModel;
    NewGameModel newGameModel;
    FirebaseUtility firebaseUtility;
    /**
     * Registered in startCapture on each onStart and removed in onStop.
     */
    ListenerRegistration listenerRegistration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_match);
        if (getIntent().getExtras() != null) {
            docID = getIntent().getExtras().getString("docID");

        }
        Log.d(TAG, "docID : " + docID);
        initialize();
    }

    void initialize() {
        ButterKnife.bind(this);
        context = JoinMatch.this;
        utility = new Utility(context);
        toolbarSetUp();
        newGameModel = new NewGameModel();
        progressDialog = new ProgressDialog(JoinMatch.this);
        progressDialog.setMessage(JoinMatch.this.getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        firebaseUtility = new FirebaseUtility(JoinMatch.this);
        userModel = utility.getUserModel();
        // the snapshot listener is registered in onStart and removed in onStop
    }

    void toolbarSetUp() {
        toolbarTitle.setText("Joining Match");
        // The toolbar becomes the action bar, while back navigation goes through the separate
        // arrow image, which just finishes the activity.
        setSupportActionBar(toolbar);
        toolbarbackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCapture();
    }


    void startCapture() {
        // Shown until the first snapshot or error arrives; the top of every event dismisses it.
        progressDialog.show();
        listenerRegistration = firebaseUtility.getCollectionReference("Games").document(docID)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot,
                                        @Nullable FirebaseFirestoreException e) {
                        progressDialog.dismiss();
                        if (e != null) {
                            e.printStackTrace();
                            utility.makeToast(getString(R.string.smt_went_wrong));
                            return;
                        }

                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            // Each event replaces the model wholesale and redraws every field and
                            // the button action.
                            newGameModel = documentSnapshot.toObject(NewGameModel.class);
                            setData();
                        }
                    }
                });
    }

    void setData() {
        // Local copy of the current players, so the slot count works even when the stored list is
        // null.
        final List<JoinPlayerModel> list = new ArrayList<>();
        title.setText(newGameModel.getGameType() + " -Match #" + newGameModel.getGameID());
        balance.setText("Available Balance : \u20b9 " + userModel.getDepositedAmount());
        entryFee.setText("Match Entry Fee Per Person : \u20b9 " + newGameModel.getEntryFee());
        // Captured as a final local for the join click handler, which looks it up in the profile's
        // joined games.
        final long finalGameID = newGameModel.getGameID();

        if (newGameModel.getJoinPlayerModelList() != null && newGameModel.getJoinPlayerModelList().size() > 0) {
           list.addAll(newGameModel.getJoinPlayerModelList());
        }
        // Example: a room size of 4 with 3 joined gives 1, shown as "1 Slot left only". With no
        // player list at all, the count equals the room size and the plural wording is always
        // used.
        final long slotsLeft = newGameModel.getRoomSize() - list.size();

        if (newGameModel.getJoinPlayerModelList() != null) {
            if (slotsLeft > 1) {
                remainingSolts.setText(slotsLeft + " Slots left");
            } else {
                remainingSolts.setText(slotsLeft + " Slot left only");
            }
        } else {
            remainingSolts.setText(slotsLeft + " Slots left");
        }

        // A full room is checked before the balance. Its button opens the home screen and finishes
        // this one.
        if (slotsLeft == 0) {
            message.setText("Try another one ALL SLOTS BOOKED");
            action.setText("ALL SLOTS BOOKED");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JoinMatch.this, HomeDrawerActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (userModel.getDepositedAmount() >= newGameModel.getEntryFee()) {
            message.setText("We will show credentials before 15 mins of game starting");
            action.setText("JOIN NOW");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops here when Utility reports no network connection.
                    if (!utility.isNetworkConnected(true)) {
                        return;
                    }
                    // Quick local check against the cached joined games; the transaction repeats
                    // this check on fresh data.
                    if (userModel.getMyGames() != null && userModel.getMyGames().contains(finalGameID)) {
                        utility.makeToast("You are already joined in the game");
                    } else {
                        addToGameList();
                    }
                }
            });
        } else {
            message.setText("You do not have sufficient balance ");
            action.setText("ADD MONEY");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JoinMatch.this, WalletActivity.class);
                    // The fee goes to the wallet screen as a String extra under "money".
                    intent.putExtra("money", newGameModel.getEntryFee() + "");
                    startActivity(intent);
                }
            });
        }
    }

    void addToGameList() {
        // The dialog stays up until the transaction succeeds or fails.
        progressDialog.show();
        final DocumentReference gameDocumentReference = firebaseUtility.getCollectionReference("Games").document(newGameModel.getDocumentID());
        final DocumentReference userDocumentReferences = firebaseUtility.getCollectionReference("Users").document(userModel.getUid());
        final CollectionReference transactionsCollectionReference = firebaseUtility.getCollectionReference("Transactions");
        // A single "count" document inside "Transactions" holds the counter that supplies
        // sequential transaction IDs.
        final DocumentReference transactionsIDDocumentReference = firebaseUtility.getCollectionReference("Transactions").document("count");
        // Firestore may run this function more than once if the documents change while it runs, so
        // every value is built from the snapshots read inside it rather than from the screen's
        // fields.
        firebaseUtility.getFirebaseFirestoreInstance().runTransaction(new Transaction.Function<Boolean>() {
            @android.support.annotation.Nullable
            @Override
            public Boolean apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
                List<JoinPlayerModel> joinPlayerModelList = new ArrayList<>();
                List<String> usersList = new ArrayList<>();
                List<Long> myGames = new ArrayList<>();
                // All three reads happen before any write, as Firestore transactions require.
                DocumentSnapshot gameSnapshot = transaction.get(gameDocumentReference);
                DocumentSnapshot userSnapshot = transaction.get(userDocumentReferences);
                DocumentSnapshot countSnapshot = transaction.get(transactionsIDDocumentReference);

                // These locals shadow the activity's fields, so the rest of the function works
                // only on what the transaction read.
                NewGameModel newGameModel = gameSnapshot.toObject(NewGameModel.class);
                UserModel userModel = userSnapshot.toObject(UserModel.class);
                if (newGameModel.getJoinPlayerModelList() != null && newGameModel.getJoinPlayerModelList().size() > 0) {
                    joinPlayerModelList.addAll(newGameModel.getJoinPlayerModelList());
                }
                // the stored game and user decide: no slot left, or already joined, writes nothing
                if (joinPlayerModelList.size() >= newGameModel.getRoomSize()
                        || (userModel.getMyGames() != null && userModel.getMyGames().contains(newGameModel.getGameID()))) {
                    // Throwing aborts the transaction with nothing written and ends in the failure
                    // listener, which shows the generic retry toast.
                    throw new FirebaseFirestoreException("No slot left or already joined", FirebaseFirestoreException.Code.ABORTED);
                }
                if (newGameModel.getUsersList() != null && newGameModel.getUsersList().size() > 0) {
                    usersList.addAll(newGameModel.getUsersList());
                }
                JoinPlayerModel joinPlayerModel = new JoinPlayerModel();
                joinPlayerModel.setUserID(userModel.getUid());
                joinPlayerModel.setUserName(userModel.getUserName());
                // The new player starts with zero kills and gets a timestamp from Utility.
                joinPlayerModel.setTimeStamp(utility.getSystemTime(false));
                joinPlayerModel.setNumberOfKills(0L);
                joinPlayerModelList.add(joinPlayerModel);
                usersList.add(userModel.getUid());
                // Only the two list fields are replaced; all other game fields keep their stored
                // values.
                Map<String, Object> game = new HashMap<>();
                game.put("joinPlayerModelList", joinPlayerModelList);
                game.put("usersList", usersList);
                transaction.update(gameDocumentReference, game);


                if (userModel.getMyGames() != null && userModel.getMyGames().size() > 0) {
                    myGames.addAll(userModel.getMyGames());
                }
                myGames.add(newGameModel.getGameID());
                // Example: a deposited amount of 100 and an entry fee of 20 give 80, and a
                // matchedPlayed of 3 becomes 4.
                long newDepositedAmount = userModel.getDepositedAmount() - newGameModel.getEntryFee();
                long matchsJoined = userModel.getMatchedPlayed() + 1;

                Map<String, Object> user = new HashMap<>();
                user.put("matchedPlayed", matchsJoined);
                user.put("depositedAmount", newDepositedAmount);
                user.put("myGames", myGames);
                transaction.update(userDocumentReferences, user);
                // The counter starts at 1 when the field is missing; otherwise a stored 41 becomes
                // 42. The same number becomes this record's transactionID.
                long count = 1;
                if (countSnapshot.getLong("count") != null) {
                    count = countSnapshot.getLong("count") + 1;
                }
                Map<String, Object> updateNumber = new HashMap<>();
                updateNumber.put("count", count);
                // Firestore's update fails on a document that does not exist, so the first join
                // creates the counter with set.
                if (!countSnapshot.exists()) {
                    transaction.set(transactionsIDDocumentReference, updateNumber);
                } else {
                    transaction.update(transactionsIDDocumentReference, updateNumber);
                }

                TransactionModel transactionModel = new TransactionModel();
                transactionModel.setAmount(newGameModel.getEntryFee());
                transactionModel.setDescription("Joined in Match #" + newGameModel.getGameID());
                transactionModel.setStatus(firebaseUtility.COMPLETED);
                transactionModel.setTransactionID(count);
                transactionModel.setJoinInGame(true);
                transactionModel.setUserID(userModel.getUid());
                // The user name comes from Utility's stored profile, while the user ID comes from
                // the freshly read user document.
                transactionModel.setUserName(utility.getUserModel().getUserName());
                // document() with no path makes a new random ID locally. It is stored in the model
                // and then used as the document's own key, so the record carries its key.
                transactionModel.setDocID(transactionsCollectionReference.document().getId());
                transaction.set(transactionsCollectionReference.document(transactionModel.getDocID()), transactionModel);
// Success
                return true;

            }
        }).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Uses the activity's newGameModel field, the last snapshot loaded, not the copy
                // read inside the transaction.
                utility.makeToast("You are joined in #" + newGameModel.getGameID() + " successfully");
                progressDialog.dismiss();
                Intent intent = new Intent(JoinMatch.this, HomeDrawerActivity.class);
                // Opens the home screen; this activity is not finished here.
                startActivity(intent);
                Log.d(TAG, "DocumentSnapshot successfully written!");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        utility.makeToast(getString(R.string.smt_went_wrong) + " please try again");
                    }
                });

    }

    @Override
    public void onCallClicked(DocumentSnapshot documentSnapshot) {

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
