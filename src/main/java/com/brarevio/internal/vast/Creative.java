/*
 * Parses one linear creative element into id, sequence, duration in seconds, ad parameters,
 * click-through URL, tracking beacon URLs grouped by event name, and media files keyed by MIME
 * type. The constructor creates the two maps before calling the parse methods that fill them.
 * recordBeacon is the single path by which beacons are stored: it drops entries with an empty
 * event or URL and removes duplicates per event. mergeWith adds another creative's beacons to this
 * one through the same path.
 */
package com.brarevio.internal.vast;

import com.brarevio.internal.util.Collections;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The constants are the event-name keys used in trackingEvents; CLICK_TRACKING is the key under
 * which ClickTracking URLs are stored.
 */
public class Creative {
    public static final String ACCEPT_INVITATION = "acceptInvitation";
    public static final String CLICK_TRACKING = "clickTracking";
    public static final String CLOSE = "close";
    public static final String COLLAPSE = "collapse";
    public static final String COMPLETE = "complete";
    public static final String CREATIVE_VIEW = "creativeView";
    public static final String EXPAND = "expand";
    public static final String FIRST_QUARTILE = "firstQuartile";
    public static final String FULLSCREEN = "fullscreen";
    public static final String MIDPOINT = "midpoint";
    public static final String MUTE = "mute";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String REWIND = "rewind";
    public static final String START = "start";
    public static final String THIRD_QUARTILE = "thirdQuartile";
    public static final String UNMUTE = "unmute";

    public final String adParameters;
    public final String clickThrough;
    public final String id;
    public final int duration;
    public final int sequence;
    public final Map<String, Set<String>> trackingEvents;
    public final Map<String, MediaFile> mediaFiles;

    Creative(Element creativeElement) throws SAXException {
        id = Xml.getAttribute(creativeElement, "id", "");
        sequence = Xml.getAttribute(creativeElement, "sequence", 0);
        // Passing "0" as the default makes a missing Duration element parse to 0 seconds.
        duration = parseDuration(Xml.getChildValue(creativeElement, "Duration", "0"));
        adParameters = parseAdParameters(creativeElement);
        clickThrough = parseClickThrough(creativeElement);
        // Both maps must exist before the parse calls below, because those calls write into them.
        trackingEvents = Collections.spaceOptimizedMap();
        mediaFiles = Collections.spaceOptimizedMap();

        parseTrackingEvents(creativeElement);
        parseMediaFiles(creativeElement);
        // All ClickTracking URLs end up under the clickTracking event alongside any Tracking
        // entries with that name.
        parseVideoClicks(creativeElement);
    }

    /**
     * Only tracking beacons are merged; id, duration, media files and click-through stay as they
     * are. Beacons already present for an event are not duplicated.
     */
    public void mergeWith(Creative creative) {
        for (Map.Entry<String, Set<String>> entry : creative.trackingEvents.entrySet()) {
            String event = entry.getKey();

            for (String beacon : entry.getValue()) {
                recordBeacon(event, beacon);
            }
        }
    }

    private int parseDuration(String string) {
        // A null string gives -1, unlike malformed parts, which count as 0.
        if (string == null) {
            return -1;
        }

        // HH:MM:SS
        String[] parts = Arrays.copyOf(string.split(":"), 3);

        int hours = parseInt(parts[0]);
        int minutes = parseInt(parts[1]);
        // The dot is escaped because split takes a regular expression; an unescaped "." would
        // match every character.
        int seconds = parseInt(parts[2] == null ? null : parts[2].split("\\.")[0]);

        // For example, "00:01:05" gives 0 + 60 + 5 = 65. A fractional seconds field such as
        // "05.500" has its fraction dropped and counts as 5.
        return hours * 3600 + minutes * 60 + seconds;
    }

    /**
     * Null or non-numeric parts give 0, so "xx:01:05" still yields 65 seconds.
     */
    private int parseInt(String string) {
        try {
            return string == null ? 0 : Integer.parseInt(string, 10);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void parseTrackingEvents(Element creativeElement) {
        NodeList nodeList = (NodeList) Xml.xpath(".//TrackingEvents/Tracking", creativeElement, XPathConstants.NODESET);

        for (Node node : Xml.iterator(nodeList)) {
            // A Tracking node without an event attribute gets "" here and is then discarded by
            // recordBeacon.
            String event = Xml.getAttribute(node, "event", "");
            String beacon = node.getTextContent().trim();

            recordBeacon(event, beacon);
        }
    }

    private String parseAdParameters(Element creativeElement) {
        Node adParametersNode = (Node) Xml.xpath(".//AdParameters", creativeElement, XPathConstants.NODE);

        // The first AdParameters descendant is used, trimmed; its absence gives "".
        return adParametersNode == null ? "" : adParametersNode.getTextContent().trim();
    }

    private String parseClickThrough(Element creativeElement) {
        Node clickThroughNode = (Node) Xml.xpath(".//VideoClicks/ClickThrough", creativeElement, XPathConstants.NODE);

        return clickThroughNode == null ? "" : clickThroughNode.getTextContent().trim();
    }

    /**
     * Creates the per-event set the first time an event is seen, then adds the URL; the set
     * ignores repeats.
     */
    private void recordBeacon(String event, String beacon) {
        if (event.isEmpty() || beacon.isEmpty()) {
            return;
        }

        Set<String> beacons = trackingEvents.get(event);

        if (beacons == null) {
            beacons = Collections.spaceOptimizedSet();
            trackingEvents.put(event, beacons);
        }

        beacons.add(beacon);
    }

    private void parseMediaFiles(Element creativeElement) throws SAXException {
        NodeList mediaFileNodes = (NodeList) Xml.xpath(".//MediaFiles/MediaFile", creativeElement, XPathConstants.NODESET);

        for (Node node : Xml.iterator(mediaFileNodes)) {
            MediaFile mediaFile = new MediaFile((Element) node);

            // The map is keyed by MIME type, so a later MediaFile of the same type replaces an
            // earlier one. The player looks up "video/mp4" here.
            mediaFiles.put(mediaFile.type, mediaFile);
        }
    }

    private void parseVideoClicks(Element creativeElement) throws SAXException {
        NodeList clickTrackingNodes = (NodeList) Xml.xpath(".//VideoClicks/ClickTracking", creativeElement, XPathConstants.NODESET);

        for (Node node : Xml.iterator(clickTrackingNodes)) {
            // Each ClickTracking URL is recorded as a CLICK_TRACKING beacon, and empty text is
            // skipped.
            recordBeacon(CLICK_TRACKING, node.getTextContent().trim());
        }
    }
}
