// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: one VAST MediaFile.
package com.brarevio.internal.vast;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MediaFile {
    public final String type;
    public final String apiFramework;
    public final String url;

    public MediaFile(Element element) throws SAXException {
        type = Xml.getAttribute(element, "type", "");
        apiFramework = Xml.getAttribute(element, "apiFramework", "");
        url = element.getTextContent().trim();
        if (url.isEmpty()) {
            throw new SAXException("MediaFile without a URL");
        }
    }
}
