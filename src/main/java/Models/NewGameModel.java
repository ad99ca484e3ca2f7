/*
 * A Firestore-mapped bean with no logic. The games list converts each document with
 * DocumentSnapshot.toObject, and test setup writes it with set, so each getter and setter name is
 * also the stored key. It nests the joined players as JoinPlayerModel entries.
 */
package Models;

import java.util.List;

/**
 * A game as stored in the "Games" collection. gameStatus is 1 for Live, 2 for Upcoming, 3 for Played;
 * gameStartingTime is written in Utility.DATE_TIME_FORMAT.
 */
public class NewGameModel {

    /**
     * A copy of the id kept inside the document; the games list builds its intents from the
     * snapshot id instead.
     */
    private String documentID;
    /**
     * The match number shown as "Match #" in list rows. UserModel.myGames holds these numbers, so
     * a user whose myGames contains 7 counts as joined to the game with gameID 7.
     */
    private long gameID;
    private String gameType;
    private String version;
    private String map;
    private String matchType;
    private String gameStartingTime;
    /**
     * entryFee, winPrize and perKill are whole amounts shown after the rupee sign in list rows,
     * for example 10, 100 and 5.
     */
    private long entryFee;
    private long winPrize;
    private long perKill;
    /**
     * Capacity of the game. With roomSize 4 and one joined player, the details screen reports 3
     * more spots left.
     */
    private long roomSize;
    /**
     * Held as long because Firestore returns whole numbers as long, so comparisons against 1, 2 or
     * 3 need no conversion.
     */
    private long gameStatus;
    /**
     * May be null for a game stored without players; PlayersAdapter treats that as an empty list.
     */
    private List<JoinPlayerModel> joinPlayerModelList;
    private List<String> usersList;

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public long getGameID() {
        return gameID;
    }

    public void setGameID(long gameID) {
        this.gameID = gameID;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getGameStartingTime() {
        return gameStartingTime;
    }

    public void setGameStartingTime(String gameStartingTime) {
        this.gameStartingTime = gameStartingTime;
    }

    public long getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(long entryFee) {
        this.entryFee = entryFee;
    }

    public long getWinPrize() {
        return winPrize;
    }

    public void setWinPrize(long winPrize) {
        this.winPrize = winPrize;
    }

    public long getPerKill() {
        return perKill;
    }

    public void setPerKill(long perKill) {
        this.perKill = perKill;
    }

    public long getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(long roomSize) {
        this.roomSize = roomSize;
    }

    public long getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(long gameStatus) {
        this.gameStatus = gameStatus;
    }

    public List<JoinPlayerModel> getJoinPlayerModelList() {
        return joinPlayerModelList;
    }

    public void setJoinPlayerModelList(List<JoinPlayerModel> joinPlayerModelList) {
        this.joinPlayerModelList = joinPlayerModelList;
    }

    public List<String> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<String> usersList) {
        this.usersList = usersList;
    }

    @Override
    public String toString() {
        return "NewGameModel{documentID='" + documentID + "'"
                + ", gameID=" + gameID
                + ", gameType='" + gameType + "'"
                + ", version='" + version + "'"
                + ", map='" + map + "'"
                + ", matchType='" + matchType + "'"
                + ", gameStartingTime='" + gameStartingTime + "'"
                + ", entryFee=" + entryFee
                + ", winPrize=" + winPrize
                + ", perKill=" + perKill
                + ", roomSize=" + roomSize
                + ", gameStatus=" + gameStatus
                + ", joinPlayerModelList=" + joinPlayerModelList
                + ", usersList=" + usersList
                + "}";
    }
}
