package garrolix.livecricketscore.ModelClasses.Headers;

import garrolix.livecricketscore.ModelClasses.Players.recyclerview.TwoTextView;

/**
 * The header row of one innings: the batting side with the innings name, and its score line.
 * Its own class lets the scorecard's adapter tell it from the other two-text rows.
 */
public class Inning extends TwoTextView {
}
