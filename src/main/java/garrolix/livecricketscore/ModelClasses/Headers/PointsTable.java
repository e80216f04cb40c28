package garrolix.livecricketscore.ModelClasses.Headers;

/**
 * The column header row of a points table; its labels live in the layout, so it carries no data.
 */
public class PointsTable {
}
