package garrolix.livecricketscore.ModelClasses.Headers;

import garrolix.livecricketscore.ModelClasses.Players.recyclerview.TwoTextView;

/**
 * The batsmen still to bat in an innings: a title and the names as one line. Its own class lets
 * the scorecard's adapter tell it from the other two-text rows.
 */
public class YetToBat extends TwoTextView {
}
