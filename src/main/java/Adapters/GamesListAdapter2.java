/*
 * Keeps a RecyclerView in step with a Firestore query. startListening registers the adapter as the
 * query's snapshot listener. Each onEvent swaps in the new document list, rebinds every row and
 * calls the subclass hook, and stopListening detaches it. Each row is built by converting its
 * document to NewGameModel at bind time. Because the class is abstract, it is always used through
 * a subclass that supplies onDataChanged and onError. status only picks which screen a tap opens.
 */
package Adapters;

import Models.NewGameModel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import in.game.shooters.GameDetialsActivity;
import in.game.shooters.R;
import in.game.shooters.ResultsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The live results of a games query, one row a game. A tap hands the game's snapshot to the listener and
 * opens the game: its results when the list shows played games (status 3), else its details.
 */
public abstract class GamesListAdapter2 extends RecyclerView.Adapter<GamesListAdapter2.ViewHolder> implements EventListener<QuerySnapshot> {

    Context context;
    Query query;
    OnCallClickedListner onCallClickedListner;
    int status;
    /**
     * Non-null only while a listener is attached; this is what makes start and stop safe to call
     * twice.
     */
    ListenerRegistration listenerRegistration;
    /**
     * Empty until the first snapshot arrives, so the list shows no rows before then. Each event
     * replaces it with a fresh copy rather than editing it.
     */
    List<DocumentSnapshot> snapshots = new ArrayList<>();

    public GamesListAdapter2(Context context, Query query, OnCallClickedListner onCallClickedListner, int status) {
        this.context = context;
        this.query = query;
        this.onCallClickedListner = onCallClickedListner;
        this.status = status;
    }

    public void startListening() {
        // Without this guard, a second call would attach a second listener and every change would
        // arrive twice.
        if (listenerRegistration == null) {
            listenerRegistration = query.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
            // Clearing the handle lets a later startListening attach again.
            listenerRegistration = null;
        }
    }

    @Override
    public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
        // On error the previous rows stay in place, and only the subclass hears of it.
        if (e != null) {
            onError(e);
            return;
        }
        // The list is set before notifyDataSetChanged so that the rebind, and getItemCount inside
        // onDataChanged, already see the new documents.
        snapshots = new ArrayList<>(querySnapshot.getDocuments());
        notifyDataSetChanged();
        onDataChanged();
    }

    protected abstract void onDataChanged();

    protected abstract void onError(FirebaseFirestoreException e);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.games_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DocumentSnapshot documentSnapshot = snapshots.get(position);
        NewGameModel newGameModel = documentSnapshot.toObject(NewGameModel.class);
        // For gameType Solo and gameID 3 the title reads "Solo - Match #3". The money lines put
        // the rupee sign before each amount.
        holder.title.setText(newGameModel.getGameType() + " - Match #" + newGameModel.getGameID());
        holder.date.setText(newGameModel.getGameStartingTime());
        holder.entryFee.setText("Entry fee : \u20b9 " + newGameModel.getEntryFee());
        holder.winPrize.setText("Win prize : \u20b9 " + newGameModel.getWinPrize());
        holder.perKill.setText("Per kill : \u20b9 " + newGameModel.getPerKill());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own snapshot is captured, so the listener and the intent both use the
                // document bound here. The listener runs before the new screen starts, and the
                // extra carries the Firestore document id, not gameID.
                onCallClickedListner.onCallClicked(documentSnapshot);
                Intent intent = new Intent(context, status == 3 ? ResultsDetailsActivity.class : GameDetialsActivity.class);
                intent.putExtra("docID", documentSnapshot.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, entryFee, winPrize, perKill;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            entryFee = itemView.findViewById(R.id.entryFee);
            winPrize = itemView.findViewById(R.id.winPrize);
            perKill = itemView.findViewById(R.id.perKill);
        }
    }
}
