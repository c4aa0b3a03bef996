package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** Stand-in for Google Fit's Session: a named time span with an activity (e.g. "sleep"). */
public final class Session {
    private final String name;
    private final String identifier;
    private final String description;
    private final long startMillis;
    private final long endMillis;
    private final String activity;

    private Session(Builder b) {
        name = b.name;
        identifier = b.identifier;
        description = b.description;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        activity = b.activity;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public String getActivity() {
        return activity;
    }

    public static final class Builder {
        private String name;
        private String identifier;
        private String description = "";
        private long startMillis;
        private long endMillis;
        private String activity = "unknown";

        /**
         * Unchecked here; Google Fit rejects names longer than 100 characters.
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit timeUnit) {
            endMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Session build() {
            if (startMillis <= 0) {
                throw new IllegalStateException("Start time should be specified.");
            }
            if (endMillis != 0 && endMillis <= startMillis) {
                throw new IllegalStateException("End time should be later than start time.");
            }
            return new Session(this);
        }
    }
}
