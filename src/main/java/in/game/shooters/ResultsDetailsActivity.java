/*
 * Shows the results of one game document from the "Games" collection, whose id arrives as the
 * "docID" intent extra. onStart attaches a Firestore snapshot listener that, on each change, maps
 * the document to NewGameModel and calls setData. setData fills the header texts and rebuilds two
 * tables from the same player list: a winners-only table and a table of every joined player with
 * earnings. For admins, each row of the second table opens an edit dialog, and saving runs a
 * Firestore transaction that rewrites the game's player list and shifts that user's kills and
 * balances by the difference from the stored entry. newGameModel is shared state: each snapshot
 * replaces it, and the tables, dialog and transaction all read it.
 */
package in.game.shooters;

import Models.JoinPlayerModel;
import Models.NewGameModel;
import Models.UserModel;

import Utilities.FirebaseUtility;
import Utilities.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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

public class ResultsDetailsActivity extends AppCompatActivity {

    /**
     * Log tag for the snapshot and transaction messages.
     */
    String TAG = ResultsDetailsActivity.class.getSimpleName();
    //views declrations
    @BindView(R.id.tableLayout)
    TableLayout tableLayout;
    @BindView(R.id.tableLayout2)
    TableLayout tableLayout2;
    @BindView(R.id.nodataChickenDinner)
    TextView nodataChickenDinner;
    @BindView(R.id.nodataChickenDinner2)
    TextView nodataChickenDinner2;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.winprize)
    TextView winprize;
    @BindView(R.id.perkill)
    TextView perkill;
    @BindView(R.id.entryfee)
    TextView entryfee;





    //objects declrations
    Context context;
    /**
     * Latest game read from Firestore; starts empty in onCreate and is replaced by every snapshot,
     * so edits and transactions use the newest values.
     */
    NewGameModel newGameModel;
    /**
     * Held in a field so the transaction's success callback can close the edit dialog that started
     * it.
     */
    Dialog dialog;
    Utility utility;
    ProgressDialog progressDialog;
    FirebaseUtility firebaseUtility;
    //listeners
    ListenerRegistration listenerRegistration;
    View view = null;
    /**
     * Firestore id of the game document; when it stays null, onStart registers no listener and
     * nothing is filled in.
     */
    String docID = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarbackarrow)
    ImageView toolbarbackarrow;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;



    /**
     * Without extras the activity finishes, but initialize still runs afterwards; docID stays
     * null, so no listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_details);
        newGameModel = new NewGameModel();

        //get intent values if exists
        if (getIntent().getExtras() != null) {
            docID = getIntent().getExtras().getString("docID");
        } else
            finish();
        initialize();
    }


    /**
     * ButterKnife.bind has to come first, because toolbarSetUp and every later view access use the
     * bound fields.
     */
    void initialize() {
        ButterKnife.bind(this);
        context = this;
        utility = new Utility(context);
        firebaseUtility = new FirebaseUtility(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        toolbarSetUp();
    }


    /**
     * The custom back arrow closes the screen the same way the home menu item does.
     */
    void toolbarSetUp() {
        setSupportActionBar(toolbar);
        toolbarbackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();

        if (docID != null) {
            // Firestore calls the listener once with the current document and again on every
            // change; the registration is kept so onStop can detach it.
            listenerRegistration = firebaseUtility.getCollectionReference("Games").document(docID).addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                    if (e != null) {
                        e.printStackTrace();
                        utility.makeToast(getString(R.string.smt_went_wrong));
                        return;
                    }
                    // An absent or deleted document leaves whatever is already on screen
                    // unchanged.
                    if (!snapshot.exists()) return;

                    newGameModel = snapshot.toObject(NewGameModel.class);
                    Log.d(TAG, "" + newGameModel.toString());
                    setData();
                }
            });
        }

    }

    /**
     * Runs on every snapshot. The date text is built by parsing the stored start time with
     * Utility.strToDate and then formatting it with gameDateFormat.
     */
    void setData() {
        toolbarTitle.setText("Match #"+newGameModel.getGameID()+" Results");
        title.setText(newGameModel.getGameType()+" - Match #"+ String.valueOf(newGameModel.getGameID()));
        perkill.setText("\u20b9 "+String.valueOf(newGameModel.getPerKill()));
        entryfee.setText("\u20b9 "+String.valueOf(newGameModel.getEntryFee()));
        winprize.setText("\u20b9 "+String.valueOf(newGameModel.getWinPrize()));
        date.setText("Organized on "+ utility.gameDateFormat(utility.strToDate(newGameModel.getGameStartingTime())));


        // Both tables read the same list, so one snapshot refreshes the winners table and the full
        // table together.
        createTable(tableLayout, newGameModel.getJoinPlayerModelList());
        createTable2(tableLayout2, newGameModel.getJoinPlayerModelList());
    }




    /**
     * Builds the winners-only table. removeAllViews first, so that repeated snapshots replace the
     * rows instead of stacking them. The header and rows go into a child TableLayout wrapped in a
     * ScrollView, and that ScrollView is the only child of the bound layout.
     */
    void createTable(TableLayout tableLayout, List<JoinPlayerModel> joinPlayerModelList) {
        tableLayout.removeAllViews();
        TableRow tableRowHeader = new TableRow(context);
        tableRowHeader.setOrientation(LinearLayout.HORIZONTAL);
        createTextView(tableRowHeader, "#");
        createTextView(tableRowHeader, "Player Name");
        createTextView(tableRowHeader, "Kills");
        createTextView(tableRowHeader, "Winning");
        tableRowHeader.setBackgroundColor(utility.getColor(R.color.bg_color));
        TableLayout tableLayoutChild = new TableLayout(context);
        tableLayoutChild.addView(tableRowHeader);
        int count = 0;
        if(joinPlayerModelList!=null &&joinPlayerModelList.size()>0){

            // Only players flagged as winners get a row, and they are numbered from 1 in list
            // order.
            for (JoinPlayerModel joinPlayerModel : joinPlayerModelList) {
                if(joinPlayerModel.isWinnerwinnerChickenDinner() ){
                    count++;
                    TableRow tableRow = new TableRow(context);
                    createTextView(tableRow, ""+count);
                    createTextView(tableRow, ""+joinPlayerModel.getUserName());
                    createTextView(tableRow, ""+joinPlayerModel.getNumberOfKills());
                    // Win prize plus kills times per-kill pay, for example 100 + 3 × 10 = 130.
                    // With zero kills both branches give the win prize alone.
                    long winning = (joinPlayerModel.getNumberOfKills()!=0)?((newGameModel.getWinPrize())+(joinPlayerModel.getNumberOfKills()*newGameModel.getPerKill())):(newGameModel.getWinPrize()) ;
                    createTextView(tableRow, winning+"");
                    tableLayoutChild.addView(tableRow);
                }
            }
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(tableLayoutChild);
            tableLayout.addView(scrollView);
        }
        // Visibility depends on how many rows were added, not on the list size, so a list with
        // players but no winners still shows the empty-state text.
        if(count>0){
            tableLayout.setVisibility(View.VISIBLE);
            nodataChickenDinner.setVisibility(View.GONE);
        }else {
            tableLayout.setVisibility(View.GONE);
            nodataChickenDinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the table of every joined player, numbered in list order. An extra "Admin" column is
     * added when FirebaseUtility.isAdmin is true.
     */
    void createTable2(TableLayout tableLayout, List<JoinPlayerModel> joinPlayerModelList) {
        tableLayout.removeAllViews();
        TableRow tableRowHeader = new TableRow(context);
        tableRowHeader.setOrientation(LinearLayout.HORIZONTAL);
        tableRowHeader.setBackgroundColor(utility.getColor(R.color.bg_color));
        createTextView(tableRowHeader, "#");
        createTextView(tableRowHeader, "Player Name");
        createTextView(tableRowHeader, "Kills");
        createTextView(tableRowHeader, "Winning");
        if(firebaseUtility.isAdmin()){
            createTextView(tableRowHeader, "Admin");
        }


        TableLayout tableLayoutChild = new TableLayout(context);
        tableLayoutChild.addView(tableRowHeader);
        int count = 0;
        if(joinPlayerModelList!=null &&joinPlayerModelList.size()>0){


            for (JoinPlayerModel joinPlayerModel : joinPlayerModelList) {
                TableRow tableRow = new TableRow(context);
                // Each data row gets the rounded-bottom box drawable, which the header row does
                // not have.
                tableRow.setBackground(getResources().getDrawable(R.drawable.rectangle_box_radius_bottom));
                createTextView(tableRow, ""+(++count));
                createTextView(tableRow, ""+joinPlayerModel.getUserName());
                createTextView(tableRow, ""+joinPlayerModel.getNumberOfKills());
                // Winners earn win prize plus kill pay, for example 100 + 3 × 10 = 130. Other
                // players earn only kill pay, for example 3 × 10 = 30.
                if(joinPlayerModel.isWinnerwinnerChickenDinner()){
                     createTextView(tableRow, ""+( (newGameModel.getWinPrize())+(joinPlayerModel.getNumberOfKills()*newGameModel.getPerKill())));
                }else {
                    createTextView(tableRow, ""+((joinPlayerModel.getNumberOfKills()*newGameModel.getPerKill())));
                }
                // isAdmin is checked again for each row, so the row's "Edit" cell and click
                // handler match the header's extra column.
                if(firebaseUtility.isAdmin()){
                    createTextView(tableRow, "Edit");
                    tableRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured model is the same object that sits in newGameModel's
                            // list, so the dialog edits that entry directly.
                            showGameDetailsUpdateDialog(joinPlayerModel);
                        }
                    });

                }
                tableLayoutChild.addView(tableRow);
            }
            // Unlike createTable, visibility here follows list emptiness, since every player
            // produces a row.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(tableLayoutChild);
            tableLayout.addView(scrollView);
            tableLayout.setVisibility(View.VISIBLE);
            nodataChickenDinner2.setVisibility(View.GONE);
        }else {
            tableLayout.setVisibility(View.GONE);
            nodataChickenDinner2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Edit dialog for one player's kills and winner flag. The form is prefilled from the model,
     * and saving passes the edited model to addToGameList.
     */
    void showGameDetailsUpdateDialog(final JoinPlayerModel joinPlayerModel) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_player_game_details_layout, null, false);
        final EditText mobile = view.findViewById(R.id.mobile);
        final EditText name = view.findViewById(R.id.name);
        final EditText kills = view.findViewById(R.id.kills);
        RadioGroup dinnerRadioGroup = view.findViewById(R.id.dinnerRadioGroup);
        // The radio group starts on the stored winner flag.
        if(joinPlayerModel.isWinnerwinnerChickenDinner()){
            dinnerRadioGroup.check(R.id.yes);
        }else {
            dinnerRadioGroup.check(R.id.no);
        }
        // Each radio change is written into the model right away, before Save is pressed. Cancel
        // does not undo it; a new snapshot replaces the object.
        dinnerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = group.findViewById(checkedId);
                Toast.makeText(context,""+rb.getText().toString(),Toast.LENGTH_SHORT).show();
                if(checkedId == R.id.yes){
                    joinPlayerModel.setWinnerwinnerChickenDinner(true);
                }else {
                    joinPlayerModel.setWinnerwinnerChickenDinner(false);
                }

            }
        });
        // The field named mobile shows the player's user id, which is also the key of the Users
        // document updated on save.
        mobile.setText(joinPlayerModel.getUserID());
        name.setText(joinPlayerModel.getUserName());
        kills.setText(String.valueOf(joinPlayerModel.getNumberOfKills()));
        Button cancel = view.findViewById(R.id.cancel);
        Button add = view.findViewById(R.id.add);
        dialog.setTitle(newGameModel.getGameType()+" - Match #"+String.valueOf(newGameModel.getGameID()));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A true result from basicEditTextValidation counts as invalid input, so the
                // dialog stays open with an error on the kills field.
                if (utility.basicEditTextValidation(kills)) {
                    kills.setError("Enter valid kills or 0");
                    return;
                }

                // The kill count is stored in the model before the network check, so a failed
                // check still leaves the new number on the in-memory entry.
                joinPlayerModel.setNumberOfKills(Long.parseLong(kills.getText().toString()));
                if (!utility.isNetworkConnected(true)) return;
                addToGameList(joinPlayerModel);
            }
        });
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Width and gravity are set after setContentView, once the dialog's window holds the
        // inflated layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.black);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }



    /**
     * Saves one player's edit in a Firestore transaction that updates the game's player list and
     * the player's user document together. The progress dialog stays up until one of the two
     * callbacks dismisses it.
     */
    void addToGameList(final JoinPlayerModel joinPlayerModel){
        progressDialog.show();
        // The game is addressed by the document id inside the model, and the user by the player's
        // user id in "Users".
        final DocumentReference GameDocRef = firebaseUtility.getCollectionReference("Games").document(newGameModel.getDocumentID());
        final DocumentReference userDocRef = firebaseUtility.getCollectionReference("Users").document(joinPlayerModel.getUserID());
        firebaseUtility.getFirebaseFirestoreInstance().runTransaction(new Transaction.Function<Boolean>() {
            @android.support.annotation.Nullable
            @Override
            public Boolean apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {

                List<JoinPlayerModel> joinPlayerModelList = new ArrayList<>();
                JoinPlayerModel updatedJoinPlayerModel = joinPlayerModel;
                // Firestore transactions need all reads before any writes, so both documents are
                // fetched before anything is changed.
                DocumentSnapshot GameSnapshot = transaction.get(GameDocRef);
                DocumentSnapshot userSnapshot = transaction.get(userDocRef);


                // Fresh copies from the transaction are used for prize, per-kill pay and balances,
                // not the values currently on screen.
                NewGameModel updatedNewGameModel = GameSnapshot.toObject(NewGameModel.class);
                UserModel updatedUserModel = userSnapshot.toObject(UserModel.class);



                // The stored list is copied into a new ArrayList so entries can be removed and
                // added.
                if(updatedNewGameModel.getJoinPlayerModelList() != null &&updatedNewGameModel.getJoinPlayerModelList().size()>0) {
                    joinPlayerModelList.addAll(updatedNewGameModel.getJoinPlayerModelList());
                }

                // replace the stored entry of this player with the edited one
                JoinPlayerModel storedJoinPlayerModel = new JoinPlayerModel();
                // User ids are compared ignoring case. The matched entry is removed and the edited
                // one appended, so it moves to the end of the list. The break is needed because
                // changing the list while iterating with for-each would throw on the next step.
                for(JoinPlayerModel joinPlayerModel1:joinPlayerModelList){
                    if(joinPlayerModel1.getUserID().equalsIgnoreCase(updatedJoinPlayerModel.getUserID())){
                        storedJoinPlayerModel = joinPlayerModel1;

                        joinPlayerModelList.remove(joinPlayerModel1);
                        joinPlayerModelList.add(updatedJoinPlayerModel);
                        break;
                    }
                }
                Map<String, Object> gameDetailUpdate = new HashMap<>();
                // The whole joinPlayerModelList field is replaced with the rebuilt list.
                gameDetailUpdate.put("joinPlayerModelList", joinPlayerModelList);

                //update game player list
                transaction.update(GameDocRef,gameDetailUpdate);



                //update user model by what this edit changes: the stored entry was credited when it was saved
                boolean isgetWinPrize = updatedJoinPlayerModel.isWinnerwinnerChickenDinner();
                // Only the change is credited. For example, with win prize 100 and per-kill 10,
                // going from a non-winner with 2 kills to a winner with 5 kills adds 100 + 3 × 10
                // = 130 to both balances and 3 to total kills.
                long addSalary = 0;
                long updateWAmount = 0;
                if(isgetWinPrize){
                    addSalary = updatedNewGameModel.getWinPrize();
                    updateWAmount = updatedNewGameModel.getWinPrize();
                }
                // Turning a stored winner into a non-winner subtracts the prize again. Winner to
                // winner nets 0.
                if(storedJoinPlayerModel.isWinnerwinnerChickenDinner()){
                    addSalary -= updatedNewGameModel.getWinPrize();
                    updateWAmount -= updatedNewGameModel.getWinPrize();
                }
                // This is negative when kills were lowered, which reduces the kill pay and the
                // total kills by that amount.
                long addedKills = updatedJoinPlayerModel.getNumberOfKills() - storedJoinPlayerModel.getNumberOfKills();


                // depositedAmount and wonAmount receive the same delta on top of their own stored
                // values.
                long updateDAmount = addSalary + (updatedUserModel.getDepositedAmount())+(addedKills*updatedNewGameModel.getPerKill());
                updateWAmount += (updatedUserModel.getWonAmount())+(addedKills*updatedNewGameModel.getPerKill());
                long totalKills = (updatedUserModel.getTotalKills())+addedKills;

                Map<String, Object> userDetailUpdate = new HashMap<>();
                userDetailUpdate.put("totalKills", totalKills);
                userDetailUpdate.put("depositedAmount", updateDAmount);
                userDetailUpdate.put("wonAmount", updateWAmount);
                // Both documents are updated by one transaction, so either both changes commit or
                // neither does. Firestore may rerun apply on contention, and each run rereads the
                // documents.
                transaction.update(userDocRef,userDetailUpdate);


                // Success
                return true;
            }
        }).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The edit dialog is closed only on success. The snapshot listener then redraws
                // the tables from the new list.
                utility.makeToast("Details Updated successfully");
                progressDialog.dismiss();
                dialog.cancel();
                Log.d(TAG, "DocumentSnapshot successfully written!");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                // On failure the edit dialog stays open, so the values can be saved again.
                progressDialog.dismiss();
                utility.makeToast("Details Posting failed");
            }
        });


    }


    /**
     * Adds one equally weighted (weight 1) bold cell to the row. Empty text, null and the literal
     * text "null" all show as a blank cell, which covers callers building text as "" + a null
     * value.
     */
    TextView createTextView(TableRow tableRowHeader, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        if (text != null && text.length() > 0 && !text.equalsIgnoreCase("null")) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
        textView.setPadding(4, 4, 4, 4);
        textView.setBackground(context.getResources().getDrawable(R.drawable.input_shape));

        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(null, Typeface.BOLD);
        tableRowHeader.addView(textView, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    /**
     * The toolbar home item finishes the activity, like the custom back arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Detaching here means snapshots are applied only between onStart and onStop; onStart
     * registers a new listener on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (listenerRegistration != null)
            listenerRegistration.remove();
    }

    void listeners() {

    }
}
