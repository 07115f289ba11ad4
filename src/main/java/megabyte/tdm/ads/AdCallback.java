package megabyte.tdm.ads;

/**
 * Told whether an ad could be loaded.
 */
public interface AdCallback {
	void onAdLoaded();

	void onAdFailed();
}
