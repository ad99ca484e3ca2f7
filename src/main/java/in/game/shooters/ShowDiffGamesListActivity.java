/*
 * Lists up to 50 games of one type, given as the "gameType" intent extra, whose gameStatus equals
 * 2, ordered by gameID from highest to lowest. A GamesListAdapter2 is built on that Firestore
 * query in onCreate and listens only between onStart and onStop. It hides the list and shows a
 * toast when no game matches.
 */
package in.game.shooters;

import Adapters.GamesListAdapter2;
import Adapters.OnCallClickedListner;

import Utilities.FirebaseUtility;
import Utilities.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;

public class ShowDiffGamesListActivity extends AppCompatActivity  implements OnCallClickedListner {

    String TAG = ShowDiffGamesListActivity.class.getSimpleName();
    /**
     * Upper bound on the number of documents the query returns.
     */
    private static final int LIMIT = 50;
    //views declrations
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    //objects declrations
    GamesListAdapter2 adapter;
    Context context;
    Utility utility;
    ProgressDialog progressDialog;
    FirebaseUtility firebaseUtility;
    Query mquery;
    View view = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarbackarrow)
    ImageView toolbarbackarrow;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    /**
     * Filled from the intent and used in both the toolbar title and the query's gameType filter.
     */
    String GAME_TYPE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_diff_games_list);
        initialize();
    }

    void initialize() {
        ButterKnife.bind(this);
        context = this;
        utility = new Utility(context);
        toolbarSetUp();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        firebaseUtility = new FirebaseUtility(this);


        // The extra is read before startCapture, because the query is built from GAME_TYPE.
        if (getIntent().getExtras() != null) {
            GAME_TYPE = getIntent().getExtras().getString("gameType");
        }
        toolbarTitle.setText(GAME_TYPE+" Game");
        startCapture();
    }

    void toolbarSetUp() {
        setSupportActionBar(toolbar);
        toolbarbackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    void startCapture() {
        // Equality filters on status and type are combined with a descending gameID order and the
        // 50-item limit.
        mquery = firebaseUtility.getCollectionReference("Games").orderBy("gameID", Query.Direction.DESCENDING).whereEqualTo("gameStatus", 2).whereEqualTo("gameType",GAME_TYPE).limit(LIMIT);
        adapter = new GamesListAdapter2(this, mquery, this, 2) {

            // Called when the adapter's data changes; an empty result hides the RecyclerView and
            // shows a "no items" toast.
            @Override
            protected void onDataChanged() {
                if (getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    utility.makeToast("no items");
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // Query errors are ignored here; the list keeps whatever it last showed.
            @Override
            protected void onError(FirebaseFirestoreException e) {

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
    }


    /**
     * Clicks reported by the adapter do nothing on this screen.
     */
    @Override
    public void onCallClicked(DocumentSnapshot document) {


    }

    /**
     * The adapter is created in onCreate, so it exists before onStart; the null check covers any
     * path where it was never built.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (adapter != null) {
            adapter.startListening();
        }
    }

    /**
     * Stopping here pairs with onStart, so no query updates arrive while the screen is not
     * visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
        }
    }
}
