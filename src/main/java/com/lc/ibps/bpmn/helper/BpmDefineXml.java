/*
 * Handles definition XML with the JDK DOM. setSetting places the settings JSON inside a BPMN
 * string and serialises it again, while write and read turn a BpmDefinePo into a bpmDefinition
 * file and back. The EXPORTED names drive both directions through Spring's BeanWrapper, so read
 * restores the fields that write stored, and every parse goes through the namespace-aware parse
 * helper, which rejects DOCTYPE.
 */
package com.lc.ibps.bpmn.helper;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/** The XML of definitions: the settings inside the BPMN, and the export file of a definition. */
public class BpmDefineXml {
	private static final String IBPS_NS = "http://www.lc.com/ibps";
	private static final String BPMN_NS = "http://www.omg.org/spec/BPMN/20100524/MODEL";
	/**
	 * Each name must be a bean property of BpmDefinePo, or BeanWrapper throws in write and read.
	 */
	private static final String[] EXPORTED = { "name", "defKey", "desc", "typeId", "defXml", "bpmnXml" };

	/** The BPMN with the settings JSON as the text of process/extensionElements/ibps:setting. */
	public static String setSetting(String bpmnXml, String json) throws Exception {
		Document doc = parse(new InputSource(new StringReader(bpmnXml)));
		// Only the first process element receives the settings.
		Element process = (Element) doc.getElementsByTagNameNS(BPMN_NS, "process").item(0);
		Element extension = child(process, BPMN_NS, "extensionElements");
		if (extension == null) {
			extension = doc.createElementNS(BPMN_NS, "extensionElements");
			extension.setPrefix(process.getPrefix());
			// BPMN puts documentation before extensionElements, so the new element goes right
			// after it, or first when there is none; if documentation is the last child, its next
			// sibling is null and insertBefore appends.
			process.insertBefore(extension, child(process, BPMN_NS, "documentation") == null ? process.getFirstChild()
					: child(process, BPMN_NS, "documentation").getNextSibling());
		}
		Element setting = child(extension, IBPS_NS, "setting");
		if (setting == null) {
			setting = (Element) extension.appendChild(doc.createElementNS(IBPS_NS, "ibps:setting"));
		}
		// This replaces any earlier text, so saving again overwrites the settings instead of
		// adding a second copy.
		setting.setTextContent(json);
		StringWriter writer = new StringWriter();
		write(doc, new StreamResult(writer));
		return writer.toString();
	}

	/** Writes the definition's fields and XML as elements of bpmDefinition. */
	public static void write(BpmDefinePo po, File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElement("bpmDefinition"));
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		for (String name : EXPORTED) {
			Object value = bean.getPropertyValue(name);
			// Null properties get no element, and read then leaves them unset.
			if (value != null) {
				root.appendChild(doc.createElement(name)).setTextContent(value.toString());
			}
		}
		write(doc, new StreamResult(file));
	}

	/** Reads a definition written by write. */
	public static BpmDefinePo read(File file) throws Exception {
		Element root = parse(new InputSource(file.toURI().toString())).getDocumentElement();
		BpmDefinePo po = new BpmDefinePo();
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		for (String name : EXPORTED) {
			// Matching by local name works because the file is parsed back namespace-aware, which
			// gives the plain elements a local name.
			Element element = child(root, null, name);
			if (element != null) {
				bean.setPropertyValue(name, element.getTextContent());
			}
		}
		return po;
	}

	private static Element child(Element parent, String ns, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Only direct children are searched and the first match wins; a null namespace matches
			// any.
			if (node instanceof Element && name.equals(node.getLocalName()) && (ns == null || ns.equals(node.getNamespaceURI()))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static Document parse(InputSource source) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// no DTD, so no external entity is read
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(source);
	}

	private static void write(Document doc, Result result) throws Exception {
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), result);
	}
}
