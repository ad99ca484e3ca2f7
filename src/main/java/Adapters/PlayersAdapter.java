/*
 * Reads the game's joinPlayerModelList on every count and bind rather than keeping a copy. Row
 * order therefore follows that list, and a change to it shows after the next notify.
 */
package Adapters;

import Models.JoinPlayerModel;
import Models.NewGameModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.game.shooters.R;

/**
 * One row per player who joined the game: the player's number and name.
 */
public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ViewHolder> {

    Context context;
    /**
     * Only its joinPlayerModelList is read.
     */
    NewGameModel newGameModel;

    public PlayersAdapter(Context context, NewGameModel newGameModel) {
        this.context = context;
        this.newGameModel = newGameModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.players_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JoinPlayerModel joinPlayerModel = newGameModel.getJoinPlayerModelList().get(position);
        // The display number is the position plus one, so the first player shows 1.
        holder.number.setText((position + 1) + "");
        holder.userName.setText(joinPlayerModel.getUserName());
    }

    @Override
    public int getItemCount() {
        // A game stored without a player list counts as zero rows, so onBindViewHolder never calls
        // get on a null list.
        return newGameModel.getJoinPlayerModelList() == null ? 0 : newGameModel.getJoinPlayerModelList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number, userName;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            userName = itemView.findViewById(R.id.userName);
        }
    }
}
