package org.alternativevision.gpx.beans;

import java.util.ArrayList;

/** Replacement for the GPX library's Track: one track of points, written as a single trkseg. */
public class Track {
    private ArrayList<Waypoint> trackPoints;

    public ArrayList<Waypoint> getTrackPoints() {
        return trackPoints;
    }

    public void setTrackPoints(ArrayList<Waypoint> trackPoints) {
        this.trackPoints = trackPoints;
    }
}
