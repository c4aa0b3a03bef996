package org.alternativevision.gpx;

import org.alternativevision.gpx.beans.GPX;
import org.alternativevision.gpx.beans.Track;
import org.alternativevision.gpx.beans.Waypoint;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Replacement for the GPX library's GPXParser (writing only). writeGPX writes a GPX 1.1 document
 * (UTF-8, namespace http://www.topografix.com/GPX/1/1): each waypoint as a wpt, each track as a trk
 * with one trkseg of trkpt elements; every point has lat and lon, and ele and time (UTC, ISO 8601)
 * when set. The stream is flushed, not closed.
 */
public class GPXParser {
    private static final String NS = "http://www.topografix.com/GPX/1/1";

    public void writeGPX(GPX gpx, OutputStream out) throws IOException {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        w.write("<gpx xmlns=\"" + NS + "\" version=\"" + escape(gpx.getVersion() != null ? gpx.getVersion() : "1.1")
                + "\" creator=\"org.alternativevision.gpx\">\n");
        for (Waypoint wp : gpx.getWaypoints()) {
            writePoint(w, "wpt", wp, utc, "  ");
        }
        for (Track t : gpx.getTracks()) {
            w.write("  <trk>\n    <trkseg>\n");
            List<Waypoint> points = t.getTrackPoints();
            if (points != null) {
                for (Waypoint wp : points) {
                    writePoint(w, "trkpt", wp, utc, "      ");
                }
            }
            w.write("    </trkseg>\n  </trk>\n");
        }
        w.write("</gpx>\n");
        w.flush();
    }

    private static void writePoint(Writer w, String tag, Waypoint wp, SimpleDateFormat utc, String indent) throws IOException {
        if (wp.getLatitude() == null || wp.getLongitude() == null) {
            throw new IOException(tag + " without latitude or longitude");
        }
        w.write(indent + "<" + tag + " lat=\"" + decimal(wp.getLatitude()) + "\" lon=\"" + decimal(wp.getLongitude()) + "\">");
        if (wp.getElevation() != null) {
            w.write("<ele>" + decimal(wp.getElevation()) + "</ele>");
        }
        Date time = wp.getTime();
        if (time != null) {
            w.write("<time>" + utc.format(time) + "</time>");
        }
        w.write("</" + tag + ">\n");
    }

    /** xsd:decimal text: no exponent, as GPX requires. */
    private static String decimal(Double d) {
        return BigDecimal.valueOf(d).toPlainString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
