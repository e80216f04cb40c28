package garrolix.livecricketscore.ModelClasses;

/**
 * One entry of the current matches list. miniscore is null for a match without a score yet;
 * datapath locates the match's details and srsid is its series. The header, score and teams are
 * read as in a match's details.
 */
public class Match {
    private String datapath;
    private String srsid;
    private String srs;
    private MatchDetail.Header header;
    /**
     * This is null for a match with no score yet, so check it before reading any score.
     */
    private MatchDetail.Miniscore miniscore;
    private MatchDetail.Team team1;
    private MatchDetail.Team team2;

    public String getDatapath() {
        return datapath;
    }

    public String getSrsid() {
        return srsid;
    }

    public String getSrs() {
        return srs;
    }

    public MatchDetail.Header getHeader() {
        return header;
    }

    public MatchDetail.Miniscore getMiniscore() {
        return miniscore;
    }

    public MatchDetail.Team getTeam1() {
        return team1;
    }

    public MatchDetail.Team getTeam2() {
        return team2;
    }
}
