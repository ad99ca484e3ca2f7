/*
 * A plain bean that Firestore fills from, and writes to, the entries of a game's player array.
 * Firestore derives each stored field name from the getter and setter names, so renaming one
 * changes the stored key.
 */
package Models;

/**
 * A player who joined a game, as kept in the game's joinPlayerModelList.
 */
public class JoinPlayerModel {

    private String userID;
    private String userName;
    private String timeStamp;
    /**
     * A whole count of kills; Firestore reads stored integers back as long.
     */
    private long numberOfKills;
    /**
     * Read through isWinnerwinnerChickenDinner, which Firestore maps to the key
     * winnerwinnerChickenDinner.
     */
    private boolean winnerwinnerChickenDinner;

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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getNumberOfKills() {
        return numberOfKills;
    }

    public void setNumberOfKills(long numberOfKills) {
        this.numberOfKills = numberOfKills;
    }

    public boolean isWinnerwinnerChickenDinner() {
        return winnerwinnerChickenDinner;
    }

    public void setWinnerwinnerChickenDinner(boolean winnerwinnerChickenDinner) {
        this.winnerwinnerChickenDinner = winnerwinnerChickenDinner;
    }

    /**
     * Prints every field, and is what NewGameModel.toString shows for each list entry.
     */
    @Override
    public String toString() {
        return "JoinPlayerModel{userID='" + userID + "'"
                + ", userName='" + userName + "'"
                + ", timeStamp='" + timeStamp + "'"
                + ", numberOfKills=" + numberOfKills
                + ", winnerwinnerChickenDinner=" + winnerwinnerChickenDinner
                + "}";
    }
}
