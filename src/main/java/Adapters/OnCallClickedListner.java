/*
 * Callback handed the Firestore document of a tapped games-list row, before that row's screen
 * opens.
 */
package Adapters;

import com.google.firebase.firestore.DocumentSnapshot;

public interface OnCallClickedListner {
    void onCallClicked(DocumentSnapshot documentSnapshot);
}
