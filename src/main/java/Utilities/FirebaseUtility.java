package Utilities;

import Models.UserModel;

import android.content.Context;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;

public class FirebaseUtility {

    // the status of a completed transaction
    public final String COMPLETED = "Completed";
    Context context;

    public FirebaseUtility(Context context) {
        this.context = context;
    }

    public FirebaseFirestore getFirebaseFirestoreInstance() {
        return FirebaseFirestore.getInstance();
    }

    public CollectionReference getCollectionReference(String collectionName) {
        return getFirebaseFirestoreInstance().collection(collectionName);
    }

    /**
     * True when the stored profile's uid is one of the admin ids in R.array.admin_ids; false with no profile.
     */
    public boolean isAdmin() {
        UserModel userModel = new Utility(context).getUserModel();
        return userModel != null && Arrays.asList(context.getResources().getStringArray(in.game.shooters.R.array.admin_ids)).contains(userModel.getUid());
    }
}
