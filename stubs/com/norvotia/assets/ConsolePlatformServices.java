package com.norvotia.assets;

/**
 * Stand-in for the platform's analytics service, which is not rebuilt here: it prints each call
 * to the console.
 */
public final class ConsolePlatformServices implements PlatformServices {
	public void trackScreen(String screenName) {
		System.out.println("PlatformServices.trackScreen(" + screenName + ")");
	}

	public void logEvent(String event) {
		System.out.println("PlatformServices.logEvent(" + event + ")");
	}

	public void endSession() {
		System.out.println("PlatformServices.endSession()");
	}

	public void reportDistance(int distance) {
		System.out.println("PlatformServices.reportDistance(" + distance + ")");
	}
}
