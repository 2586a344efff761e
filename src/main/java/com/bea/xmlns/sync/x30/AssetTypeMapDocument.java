/*
 * Declares the XMLBeans binding for a document that holds an AssetTypeMap element, plus a Factory
 * for creating and reading such documents. The static type field is computed once, when the
 * interface is initialized. It loads this interface's class through AssetTypeMapDocumentHelper,
 * takes that class's loader, and resolves a named handle in the compiled schema type system
 * reachable from it. Every Factory method passes that type to the context type loader, so creation
 * and parsing both depend on type having been resolved.
 */
package com.bea.xmlns.sync.x30;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface AssetTypeMapDocument extends XmlObject {
	/**
	 * The ternary stores the loaded Class in the helper's static typeClass, so the lookup by name
	 * runs only while that field is still null. If the class cannot be found, loadClass throws
	 * NoClassDefFoundError, and initialization of this interface fails with it.
	 */
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((AssetTypeMapDocumentHelper.typeClass == null
			? (AssetTypeMapDocumentHelper.typeClass = AssetTypeMapDocumentHelper
					.loadClass("com.bea.xmlns.sync.x30.AssetTypeMapDocument"))
			: AssetTypeMapDocumentHelper.typeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642")
			.resolveHandle("assettypemap1686doctype");

	AssetTypeMap getAssetTypeMap();

	void setAssetTypeMap(AssetTypeMap assetTypeMap);

	AssetTypeMap addNewAssetTypeMap();

	/**
	 * Static entry points only. Each one asks XmlBeans.getContextTypeLoader(), which follows the
	 * current thread's context class loader, to build or parse an object of
	 * AssetTypeMapDocument.type, and casts the result to this interface.
	 */
	public static final class Factory {
		public static AssetTypeMapDocument newInstance() {
			// Null options mean the type loader's defaults. The cast keeps the null bound to the
			// XmlOptions parameter.
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().newInstance(AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument newInstance(XmlOptions options) {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().newInstance(AssetTypeMapDocument.type, options);
		}

		/**
		 * The String is taken as XML text itself, not as a path or address; use the File or URL
		 * overloads for those. Malformed input surfaces as XmlException.
		 */
		public static AssetTypeMapDocument parse(String xmlText) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(xmlText, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(String xmlText, XmlOptions options) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(xmlText, AssetTypeMapDocument.type, options);
		}

		public static AssetTypeMapDocument parse(File file) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(file, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(File file, XmlOptions options) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(file, AssetTypeMapDocument.type, options);
		}

		public static AssetTypeMapDocument parse(URL url) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(url, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(url, AssetTypeMapDocument.type, options);
		}

		public static AssetTypeMapDocument parse(InputStream stream) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(stream, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(stream, AssetTypeMapDocument.type, options);
		}

		public static AssetTypeMapDocument parse(Reader reader) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(reader, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(reader, AssetTypeMapDocument.type, options);
		}

		/**
		 * XMLStreamReader here is the StAX reader from javax.xml.stream. The XMLInputStream
		 * overloads further down use the XMLBeans stream API instead, and the XMLStreamException
		 * they declare comes from that XMLBeans package.
		 */
		public static AssetTypeMapDocument parse(XMLStreamReader reader) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(reader, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(XMLStreamReader reader, XmlOptions options) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(reader, AssetTypeMapDocument.type, options);
		}

		/**
		 * Reads from an existing DOM node rather than from raw text.
		 */
		public static AssetTypeMapDocument parse(Node node) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(node, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(Node node, XmlOptions options) throws XmlException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(node, AssetTypeMapDocument.type, options);
		}

		public static AssetTypeMapDocument parse(XMLInputStream stream) throws XmlException, XMLStreamException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(stream, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static AssetTypeMapDocument parse(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return (AssetTypeMapDocument) XmlBeans.getContextTypeLoader().parse(stream, AssetTypeMapDocument.type, options);
		}

		/**
		 * Builds no document object; it returns a wrapping XMLInputStream that checks events
		 * against AssetTypeMapDocument.type as they are read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, AssetTypeMapDocument.type, (XmlOptions) null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, AssetTypeMapDocument.type, options);
		}

		/**
		 * The private constructor means Factory only groups static methods and is never
		 * instantiated.
		 */
		private Factory() {
		}
	}
}
