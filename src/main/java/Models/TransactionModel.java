/*
 * A Firestore-mapped bean for one wallet movement, with a getter and setter per field and no
 * toString. Firestore takes each stored key from these accessor names.
 */
package Models;

/**
 * A wallet transaction as stored in the "Transactions" collection.
 */
public class TransactionModel {

    /**
     * The document id kept as a field, alongside the numeric transactionID.
     */
    private String docID;
    private long transactionID;
    private String userID;
    private String userName;
    /**
     * A whole amount held as long, the type Firestore gives back for stored integers.
     */
    private long amount;
    private String description;
    /**
     * Free text; FirebaseUtility.COMPLETED holds the value used for a completed transaction.
     */
    private String status;
    /**
     * Exposed as isJoinInGame, which Firestore maps to the key joinInGame.
     */
    private boolean joinInGame;

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public long getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(long transactionID) {
        this.transactionID = transactionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isJoinInGame() {
        return joinInGame;
    }

    public void setJoinInGame(boolean joinInGame) {
        this.joinInGame = joinInGame;
    }
}
