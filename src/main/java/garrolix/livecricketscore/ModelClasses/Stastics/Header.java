package garrolix.livecricketscore.ModelClasses.Stastics;

/**
 * Column titles of a stats table, in a row's columns; built in code from TypeStats' header, never
 * parsed, and its Id stays unset. Its own class lets the adapters tell the title row from the
 * player rows.
 */
public class Header extends PlayerStats {
}
