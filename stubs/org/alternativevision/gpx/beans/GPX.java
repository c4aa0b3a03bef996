package org.alternativevision.gpx.beans;

import java.util.ArrayList;
import java.util.List;

/** Replacement for the GPX library's GPX bean: the version, waypoints and tracks of one document. */
public class GPX {
    private String version = "1.1";
    private final List<Waypoint> waypoints = new ArrayList<>();
    private final List<Track> tracks = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void addWaypoint(Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void addTrack(Track track) {
        tracks.add(track);
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
