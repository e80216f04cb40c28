package garrolix.livecricketscore.ModelClasses.Players.recyclerview.header;

import garrolix.livecricketscore.ModelClasses.Players.recyclerview.PlayerPerformance;

/**
 * Header counterpart of PlayerPerformance: the table's title and its four format names, in the
 * same columns. Its own class lets the adapter tell the header row from the value rows.
 */
public class PlayerPerformanceHeader extends PlayerPerformance {
}
