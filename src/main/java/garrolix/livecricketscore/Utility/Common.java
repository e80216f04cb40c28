/*
 * Builds the request and image addresses the app fetches, and checks for a network. Every address
 * method passes one or more literals to StringDecoder.sysdc, which drops the first three
 * characters of each literal and Base64-decodes the rest. The decoded pieces are then joined with
 * caller-supplied ids, fixed suffixes such as ".jpg", or an encoded search query. The methods keep
 * no state and each call makes fresh StringDecoder instances, so they can be called in any order.
 * getSeriesNews and getTeamNews build on getNewsLink.
 */
package garrolix.livecricketscore.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;

public class Common {

    /**
     * Returns true whenever the system reports an active default network, because
     * getActiveNetworkInfo returns null only when there is none; it does not check that the
     * network is connected or can reach the internet.
     */
    @SuppressLint("WrongConstant")
    public static boolean isNetworkConnected(Context cntxt) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null);
    }

    public static String getHomeLink(Context cntxt) {
        return new StringDecoder().sysdc("abraHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jYnphbmRyb2lkLzIuMC9jdXJyZW50bWF0Y2hlcy5qc29u");
    }

    public static String getMatchDetails(Context cntxt, String matchId) {
        // The match id goes between the decoded prefix and suffix exactly as given, with no
        // encoding, so it must already be safe inside a URL.
        return new StringDecoder().sysdc("aqqaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jYnphbmRyb2lkLzMuMC9tYXRjaC8=")
                + matchId + new StringDecoder().sysdc("wfdY29tbWVudGFyeS5qc29u");

    }

    public static String getScoreCard(Context cntxt, String matchId) {
        return new StringDecoder().sysdc("wwwaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jYnphbmRyb2lkLzMuMC9tYXRjaC8=") + matchId +
                new StringDecoder().sysdc("vfgc2NvcmVjYXJkLmpzb24=");
    }

    public static String getRanking(Context cntxt, String link) {
        // The caller's link fills the middle segment between the two decoded pieces.
        return new StringDecoder().sysdc("wwwaHR0cDovL3dlYmNsaWVudC5jcmljYnV6ei5jb20vL3N0YXRpc3RpY3Mv") + link +
                new StringDecoder().sysdc("fgyL3JhbmtzL2N1cnJlbnQvanNvbi8=");
    }

    public static String getSeriesMatches(Context cntxt, String id, int optionNumber) {
        // The int is appended as decimal text after the decoded query piece, so an optionNumber of
        // 2 ends the address with "2".
        return new StringDecoder().sysdc("wqwaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL3Nlcmllcy9tYXRjaGVzLw==")
                + id + new StringDecoder().sysdc("dfeP3BhZ2U9") + optionNumber;
    }

    public static String getNewsLink(Context cntxt){
        return new StringDecoder().sysdc("aawaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL25ld3MvaW5kZXgv");
    }

    public static String getPopularPlayer(Context cntxt){
        return new StringDecoder().sysdc("httaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9hbmRyb2lkL3Byb2ZpbGVzL3BvcHVsYXIvanNvbg==");
    }

    public static String getProfileFace(Context cntxt, String link){
        // The link is the image's base name; ".jpg" is appended here, so callers pass it without
        // an extension.
        return new StringDecoder().sysdc("ewqaHR0cDovL2kuY3JpY2tldGNiLmNvbS9zdGF0cy9pbWcvZmFjZUltYWdlcy8=")+link+".jpg";

    }

    public static String getProfileCover(Context cntxt, String link){
        // Unlike the face and flag builders, this adds no extension, so whatever the caller passes
        // ends the address unchanged.
        return new StringDecoder().sysdc("ffvYUhSMGNEb3ZMMmt1WTNKcFkydGxkR05pTG1OdmJTOXBMM04wWVhSekwyWjNMelkwTUhnek1qQXZhVzFuTHc9PQ==")+ link;
    }

    public static String getTeamFlag(Context cntxt, String link){
        return new StringDecoder().sysdc("ewqaHR0cDovL2FwaS5jcmljYnV6ei5jb20vYS9sZWdhY3kvaW1hZ2VzL2ZsYWdzL3RlYW1f")+link+".jpg";
    }

    public static String getNewsDetail(Context cntxt, String link){
        return new StringDecoder().sysdc("aedaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL25ld3MvZGV0YWlscy1odG1sLw==")+ link;
    }

    public static String getPlayerProfile(Context cntxt, String link){
        return new StringDecoder().sysdc("wwoaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL3N0YXRzL3BsYXllci8=")+link;
    }

    public static String getSeriesTeams(Context cntxt, String link){
        return new StringDecoder().sysdc("wwoaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL3Nlcmllcy8=")+
                link+new StringDecoder().sysdc("wfvL3RlYW1z");
    }

    public static String getSeriesTeamSquad(Context cntxt, String link,String teamId){
        // The order is fixed: series link, then team id, each followed by its own decoded path
        // piece. Swapping the two arguments gives a different address.
        return new StringDecoder().sysdc("frdaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jYnppb3Mvc2VyaWVzLw==")+link+new StringDecoder().sysdc("dewL3RlYW1zLw==")+
                teamId+new StringDecoder().sysdc("swqL3NxdWFkcw==");
    }

    public static String getSeriesTeamMatches(Context cntxt, String link,String teamId){
        return new StringDecoder().sysdc("wveaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jYnppb3Mvc2VyaWVzLw==")+link+new StringDecoder().sysdc("dvrL3RlYW1zLw==")+
                teamId+new StringDecoder().sysdc("fvgL21hdGNoZXM=");
    }

    public static String getSeriesStatsByType(Context cntxt, String link,String type){
        // The type is placed before the link, the reverse of the parameter order.
        return new StringDecoder().sysdc("wwoaHR0cDovL20uY3JpY2J1enouY29tL2NyaWNidXp6LWFuZHJvaWQvc3RhdGlzdGljcy8=")+type+"/"+link;
    }

    public static String getSeriesStats(Context cntxt){
        return new StringDecoder().sysdc("aedaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9jcmljYnV6ei1hbmRyb2lkL3Nlcmllcy1zdGF0cw==");
    }

    public static String getPointsTable(Context cntxt, String link){
        return new StringDecoder().sysdc("wqaaHR0cDovL20uY3JpY2J1enouY29tL2NyaWNidXp6LWFuZHJvaWQvcG9pbnRzdGFibGUvc2VyaWVzLw==")+link;
    }

    public static String getSeriesNews(Context cntxt, String link){
        // Starts from getNewsLink, so any change to that base also changes the series and team
        // news addresses.
        return getNewsLink(cntxt) + new StringDecoder().sysdc("wfdc2VyaWVzLw==") + link;
    }

    public static String getTeamNews(Context cntxt, String link){
        return getNewsLink(cntxt) + new StringDecoder().sysdc("ggrdGVhbS8=") + link;
    }

    public static String searchPlayer(Context cntxt,String link){
        // URLEncoder.encode with one argument form-encodes the query in the platform default
        // charset, so a space becomes + and & becomes %26.
        return new StringDecoder().sysdc("swqaHR0cDovL21hcHBzLmNyaWNidXp6LmNvbS9hbmRyb2lkL3Byb2ZpbGVzL3NlYXJjaD9qc29uPTAmaXBzdHJuZz0=")+ URLEncoder.encode(link);
    }
}
