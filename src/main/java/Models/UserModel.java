/*
 * A Firestore-mapped bean for one player account. Signing in stores it both in Users and as the
 * local profile, and while the home screen is started the profile is refreshed from the Users
 * document.
 */
package Models;

import java.util.List;

/**
 * A user as stored in the "Users" collection and, as JSON, in the stored profile.
 */
public class UserModel {

    /**
     * Compared against the admin id list by FirebaseUtility.isAdmin.
     */
    private String uid;
    private String userName;
    /**
     * The balance the wallet screen shows; WalletActivity shows 0 when no profile is stored.
     */
    private long depositedAmount;
    private long wonAmount;
    private long totalKills;
    private long matchedPlayed;
    /**
     * gameIDs of the games this user joined; a details screen whose game's gameID is in this list
     * refuses a second join. The type is Long rather than Integer because Firestore reads numbers
     * back as long.
     */
    private List<Long> myGames;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getDepositedAmount() {
        return depositedAmount;
    }

    public void setDepositedAmount(long depositedAmount) {
        this.depositedAmount = depositedAmount;
    }

    public long getWonAmount() {
        return wonAmount;
    }

    public void setWonAmount(long wonAmount) {
        this.wonAmount = wonAmount;
    }

    public long getTotalKills() {
        return totalKills;
    }

    public void setTotalKills(long totalKills) {
        this.totalKills = totalKills;
    }

    public long getMatchedPlayed() {
        return matchedPlayed;
    }

    public void setMatchedPlayed(long matchedPlayed) {
        this.matchedPlayed = matchedPlayed;
    }

    public List<Long> getMyGames() {
        return myGames;
    }

    public void setMyGames(List<Long> myGames) {
        this.myGames = myGames;
    }

    @Override
    public String toString() {
        return "UserModel{uid='" + uid + "'"
                + ", userName='" + userName + "'"
                + ", depositedAmount=" + depositedAmount
                + ", wonAmount=" + wonAmount
                + ", totalKills=" + totalKills
                + ", matchedPlayed=" + matchedPlayed
                + ", myGames=" + myGames
                + "}";
    }
}
