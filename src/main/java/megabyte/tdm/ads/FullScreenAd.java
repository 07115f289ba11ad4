package megabyte.tdm.ads;

public interface FullScreenAd {
	/** Makes sure an ad is being loaded. */
	void showAd();

	/** Shows a loaded ad; false when none is loaded. */
	boolean tryShowAd();

	/**
	 * Frees the ad; AdManager drops its reference afterwards.
	 */
	void release();
}
