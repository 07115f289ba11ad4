/*
 * The colour themes the app offers; LIGHT is the stored default.
 */
package megabyte.tdm.settings;

public enum Theme {
	LIGHT,
	DARK
}
