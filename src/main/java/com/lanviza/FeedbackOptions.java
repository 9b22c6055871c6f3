package com.lanviza;

/**
 * Options of the feedback form; with a feedback URL the form opens that page instead.
 */
public class FeedbackOptions {
	private final String feedbackUrl;

	private FeedbackOptions(String feedbackUrl) {
		this.feedbackUrl = feedbackUrl;
	}

	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public static class Builder {
		private String feedbackUrl;

		public Builder setFeedbackUrl(String feedbackUrl) {
			this.feedbackUrl = feedbackUrl;
			return this;
		}

		public FeedbackOptions build() {
			return new FeedbackOptions(feedbackUrl);
		}
	}
}
