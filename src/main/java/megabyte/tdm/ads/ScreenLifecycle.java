package megabyte.tdm.ads;

/** What a screen hands on of its lifecycle to the screen's tracking and banner. */
public interface ScreenLifecycle {
	/**
	 * Callers pass on their own lifecycle events in order: start, resume, pause, destroy.
	 */
	void start();

	void resume();

	void pause();

	void destroy();
}
