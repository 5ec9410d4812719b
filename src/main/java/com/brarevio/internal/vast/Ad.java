/*
 * Parses one ad XML element into read-only fields: id, sequence, title, impression and error URLs,
 * its linear creatives, a price from an extension and a total duration. The constructor runs XPath
 * queries relative to the element through the Xml helper and builds a Creative for each Linear
 * node. Duration is summed from those creatives, so creatives must be parsed before it is
 * computed. Ads sort by sequence, then by id.
 */
package com.brarevio.internal.vast;

import android.support.annotation.Nullable;

import com.brarevio.internal.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The natural ordering from compareTo puts lower sequence numbers first.
 */
public class Ad implements Comparable<Ad> {
    public final String          id;
    public final String          title;
    public final int             sequence;
    public final Set<String>     impressions;
    public final List<Creative>  creatives;
    public final Set<String>     errors;
    public final double          price;
    public final double          duration;

    Ad(Element adElement) throws SAXException {
        id = Xml.getAttribute(adElement, "id", "");
        // The default 0 is used when the sequence attribute is absent.
        sequence = Xml.getAttribute(adElement, "sequence", 0);

        // The ".//" prefix matches any descendant, so the first AdTitle found below the element
        // supplies the title.
        Node node = (Node) Xml.xpath(".//AdTitle", adElement, XPathConstants.NODE);

        title = node == null ? "" : node.getTextContent();
        // Sets collapse repeated URLs, so an impression listed twice is stored once.
        impressions = Collections.spaceOptimizedSet();
        errors = Collections.spaceOptimizedSet();

        creatives = new ArrayList<>();

        // Creatives and tracking events
        NodeList creativeNodes = (NodeList) Xml.xpath(".//Creatives/Creative/Linear", adElement, XPathConstants.NODESET);

        // Only Linear elements are collected, and each Linear element itself is handed to
        // Creative, so Creative's relative queries search beneath Linear.
        for (Node creativeNode : Xml.iterator(creativeNodes)) {
            creatives.add(new Creative((Element) creativeNode));
        }

        NodeList impressionNodes = (NodeList) Xml.xpath(".//Impression", adElement, XPathConstants.NODESET);

        for (Node impressionNode : Xml.iterator(impressionNodes)) {
            String value = impressionNode.getTextContent().trim();

            impressions.add(value);
        }


        NodeList errorNodes = (NodeList) Xml.xpath(".//Error", adElement, XPathConstants.NODESET);

        for (Node errorNode : Xml.iterator(errorNodes)) {
            String value = errorNode.getTextContent().trim();

            errors.add(value);
        }

        // Price
        Node priceNode = (Node) Xml.xpath(".//Extensions/Extension/Price", adElement, XPathConstants.NODE);
        // A missing Price node and unparseable price text both give 0.0.
        double price = priceNode == null ? 0.0 : parseDouble(priceNode.getTextContent().trim());

        this.price = price;

        // Duration
        int duration = 0;

        // Creative durations are whole seconds summed into an int, so creatives of 15 and 30 give
        // a duration of 45.0.
        for (Creative creative : creatives) {
            duration += creative.duration;
        }

        this.duration = duration;
    }

    /**
     * Returns 0 for null or malformed text instead of throwing.
     */
    private double parseDouble(String string) {
        try {
            return string == null ? 0 : Double.parseDouble(string);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compareTo(Ad other) {
        if (sequence != other.sequence) {
            // Sequences 1 and 3 give -2, so sequence 1 sorts first; only equal sequences fall
            // through to string order of ids.
            return sequence - other.sequence;
        }
        else {
            return id.compareTo(other.id);
        }
    }

    @Nullable
    public Creative getCreative() {
        // Returns the first linear creative in document order, or null when the ad has none.
        return creatives.isEmpty() ? null : creatives.get(0);
    }
}
