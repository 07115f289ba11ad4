package megabyte.tdm.ads;

/** A banner shown in a screen's bannerAdContainer. */
public abstract class BannerAd {
	/**
	 * ScreenTracker drives these; after destroy() the banner is dropped.
	 */
	public abstract void loadAd();

	public abstract void resume();

	public abstract void pause();

	public abstract void destroy();
}
