/*
 * Stand-in for the ad SDK's AdRequest (stubs/, see README): it only carries the child-directed
 * flag the app sets. No ad service is contacted.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private final boolean childDirected;

	private AdRequest(boolean childDirected) {
		this.childDirected = childDirected;
	}

	public boolean isChildDirected() {
		return childDirected;
	}

	public static class Builder {
		private boolean childDirected;

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			this.childDirected = childDirected;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(childDirected);
		}
	}
}
