package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * The column header row of the player rankings; its labels live in the layout, so it carries no
 * data.
 */
public class RankPlayer {
}
