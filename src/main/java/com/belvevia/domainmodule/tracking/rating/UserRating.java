/*
 * Immutable rating record that can only be made through its nested Builder. The builder collects a
 * float score, optional comments and issue, and a location and type that fall back to DEFAULT when
 * null. build() bounds the score with 0 and 5 and drops the issue unless the type is a
 * consultation scored below 3. It then copies every builder field into the private constructor.
 * The getters expose location and type as their enum strings, which are null for DEFAULT.
 */
package com.belvevia.domainmodule.tracking.rating;

import com.belvevia.domainmodule.util.IntegerUtils;

import javax.annotation.Nullable;

public final class UserRating {

    private final UserRatingLocation location;

    @Nullable
    private final String comments;
    private final Integer rating;

    @Nullable
    private final String issue;
    private final UserRatingType type;

    /**
     * Only Builder.build() calls this, after the rating and issue have been adjusted.
     */
    private UserRating(Builder builder) {
        this.location = builder.location;
        this.comments = builder.comments;
        this.rating = builder.rating;
        this.issue = builder.issue;
        this.type = builder.type;
    }

    @Nullable
    public String getComments() {
        return comments;
    }

    @Nullable
    public String getIssue() {
        return issue;
    }

    /**
     * Returns null when the location is DEFAULT, since that constant carries a null string.
     */
    public String getLocation() {
        return location.getLocation();
    }

    public Integer getRating() {
        return rating;
    }

    public String getType() {
        return type.getType();
    }

    /**
     * Threshold used by Builder.build(): consultation ratings at or above it lose their issue.
     */
    private static final int MINIMUM_RATING_CONSIDERED_GOOD = 3;

    public static final class Builder {

        private static final int MAX_RATING = 5;
        private static final int MIN_RATING = 0;

        @Nullable
        private String comments;

        private Integer rating;

        @Nullable
        private String issue;

        /**
         * Starts at DEFAULT, so build() works even if location() is never called.
         */
        private UserRatingLocation location = UserRatingLocation.DEFAULT;

        private UserRatingType type = UserRatingType.DEFAULT;

        /**
         * The cast truncates toward zero, so a rating of 4.9 is stored as 4 before build() bounds
         * it.
         */
        public Builder(float rating) {
            this.rating = (int) rating;
        }

        public UserRating build() {
            // Passes the stored score to IntegerUtils.range with bounds 0 and 5, then writes the
            // result back so the new UserRating copies it.
            final Integer rating = IntegerUtils.range(MIN_RATING, MAX_RATING, this.rating);
            this.rating = rating;
            // An issue is only kept for consultations that were not rated well
            if (type != UserRatingType.CONSULTATION || rating >= MINIMUM_RATING_CONSIDERED_GOOD) {
                this.issue = null;
            }
            return new UserRating(this);
        }

        public Builder comments(String comments) {
            this.comments = comments;
            return this;
        }

        public Builder issue(@Nullable String issue) {
            this.issue = issue;
            return this;
        }

        public Builder location(@Nullable UserRatingLocation location) {
            this.location = location == null ? UserRatingLocation.DEFAULT : location;
            return this;
        }

        public Builder type(@Nullable UserRatingType type) {
            this.type = type == null ? UserRatingType.DEFAULT : type;
            return this;
        }
    }
}
