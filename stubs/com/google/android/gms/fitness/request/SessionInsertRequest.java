package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

/** Stand-in for Google Fit's SessionInsertRequest: the session to insert. */
public final class SessionInsertRequest {
    private final Session session;

    private SessionInsertRequest(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public static final class Builder {
        private Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public SessionInsertRequest build() {
            // Checks null only; Google Fit also rejects a session with no end time.
            if (session == null) {
                throw new IllegalStateException("Must specify a valid session");
            }
            return new SessionInsertRequest(session);
        }
    }
}
