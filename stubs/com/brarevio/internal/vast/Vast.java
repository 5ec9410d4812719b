// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: a VAST document, its inline ads
// and the wrapper ads it follows through the resolver.
package com.brarevio.internal.vast;

import android.support.annotation.NonNull;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;

public class Vast {
    public interface Resolver {
        String resolve(@NonNull String uri);
    }

    public final Collection<Ad> ads = new ArrayList<>();
    private final List<String> _wrapperUris = new ArrayList<>();

    private Vast() {
    }

    public static Vast parse(InputStream stream) throws Exception {
        Vast vast = new Vast();
        if (stream == null) {
            return vast;
        }
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        NodeList inline = (NodeList) Xml.xpath("/VAST/Ad[InLine]", document, XPathConstants.NODESET);
        for (Node node : Xml.iterator(inline)) {
            vast.ads.add(new Ad((Element) node));
        }
        NodeList wrappers = (NodeList) Xml.xpath("/VAST/Ad/Wrapper/VASTAdTagURI", document, XPathConstants.NODESET);
        for (Node node : Xml.iterator(wrappers)) {
            vast._wrapperUris.add(node.getTextContent().trim());
        }
        return vast;
    }

    /** Follows wrapper ads to their inline ads, at most depth levels deep. */
    public void resolve(Resolver resolver, int depth) {
        List<String> uris = new ArrayList<>(_wrapperUris);
        _wrapperUris.clear();
        if (depth <= 0) {
            return;
        }
        for (String uri : uris) {
            String body = resolver.resolve(uri);
            if (body == null) {
                continue;
            }
            try {
                Vast inner = parse(new ByteArrayInputStream(body.getBytes(Charset.forName("UTF-8"))));
                inner.resolve(resolver, depth - 1);
                ads.addAll(inner.ads);
            } catch (Exception e) {
                // an unreadable wrapper target adds no ads
            }
        }
        List<Ad> sorted = new ArrayList<>(ads);
        Collections.sort(sorted);
        ads.clear();
        ads.addAll(sorted);
    }

    /** True when there is at least one ad with a creative to play. */
    public boolean validate() {
        for (Ad ad : ads) {
            if (ad.getCreative() != null) {
                return true;
            }
        }
        return false;
    }
}
