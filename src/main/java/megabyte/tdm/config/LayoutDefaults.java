/*
 * Holds a shared wrap-content LayoutParams constant for code that adds views; the private
 * constructor stops instances.
 */
package megabyte.tdm.config;

import android.view.ViewGroup;

public final class LayoutDefaults {
	/** Wraps the content in both directions. */
	public static final ViewGroup.LayoutParams DEFAULT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	private LayoutDefaults() {
	}
}
