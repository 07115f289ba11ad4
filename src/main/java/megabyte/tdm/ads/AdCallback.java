package megabyte.tdm.ads;

/** Told when an ad could not be loaded. */
public interface AdCallback {
	/**
	 * Called when a load fails, so the receiver can switch to another ad.
	 */
	void onAdFailed();
}
