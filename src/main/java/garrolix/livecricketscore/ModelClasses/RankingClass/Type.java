/*
 * Wraps one player ranking list, which starts empty rather than null; getPlayerCurrentRanks
 * returns the live list, so caller edits change it.
 */
package garrolix.livecricketscore.ModelClasses.RankingClass;

import java.util.ArrayList;
import java.util.List;

public class Type {

    private List<PlayerRank> playerCurrentRanks = new ArrayList<>();

    public List<PlayerRank> getPlayerCurrentRanks() {
        return playerCurrentRanks;
    }

    public void setPlayerCurrentRanks(List<PlayerRank> playerCurrentRanks) {
        this.playerCurrentRanks = playerCurrentRanks;
    }
}
