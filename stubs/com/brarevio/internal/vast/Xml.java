// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: DOM and XPath helpers.
package com.brarevio.internal.vast;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * DOM helpers: attribute reads fall back to the default when the attribute is absent or, for ints,
 * unparsable; a bad XPath gives null, and iterator takes null as empty.
 */
final class Xml {
    private Xml() {
    }

    static String getAttribute(Node node, String name, String defaultValue) {
        Node attribute = node.getAttributes() == null ? null : node.getAttributes().getNamedItem(name);
        return attribute == null ? defaultValue : attribute.getNodeValue();
    }

    static int getAttribute(Node node, String name, int defaultValue) {
        try {
            return Integer.parseInt(getAttribute(node, name, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static Object xpath(String expression, Node node, QName returnType) {
        try {
            return XPathFactory.newInstance().newXPath().evaluate(expression, node, returnType);
        } catch (XPathExpressionException e) {
            return null;
        }
    }

    static Iterable<Node> iterator(NodeList nodeList) {
        List<Node> nodes = new ArrayList<>();
        if (nodeList != null) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                nodes.add(nodeList.item(i));
            }
        }
        return nodes;
    }

    static String getChildValue(Element element, String childName, String defaultValue) {
        Node node = (Node) xpath(".//" + childName, element, XPathConstants.NODE);
        return node == null ? defaultValue : node.getTextContent().trim();
    }
}
