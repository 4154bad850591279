package com.belvarex.mobile.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtil {

	public static Document loadXMLFrom(String xml) throws SAXException, IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * The direct child elements of parent with this tag, in document order.
	 */
	public static List<Element> getChildElementsByTag(Element parent, String tag) {
		List<Element> elements = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tag.equals(node.getNodeName())) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	/**
	 * The first direct child element of parent with this tag, or null.
	 */
	public static Element getFirstChildElementByTag(Element parent, String tag) {
		List<Element> elements = getChildElementsByTag(parent, tag);
		return elements.isEmpty() ? null : elements.get(0);
	}

	/**
	 * The text of parent's first child element with this tag, or null when it has none.
	 */
	public static String getElementText(Element parent, String tag) {
		Element element = getFirstChildElementByTag(parent, tag);
		return element == null ? null : element.getTextContent();
	}
}
