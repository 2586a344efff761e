/*
 * Declares the XMLBeans binding for a schema type that carries a name value, with a Factory for
 * creating and parsing instances. As in the other bindings here, the static type field is resolved
 * once at interface initialization. It loads this interface's class via SyncTypeHelper, uses its
 * class loader to find the compiled type system, and looks up a handle in it. All Factory methods
 * hand that type to the context type loader.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface SyncType extends XmlObject {
	/**
	 * The Class is cached in SyncTypeHelper.typeClass, so the name lookup runs only while that
	 * field is null. A lookup failure surfaces as NoClassDefFoundError during interface
	 * initialization.
	 */
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((SyncTypeHelper.typeClass == null
			? (SyncTypeHelper.typeClass = SyncTypeHelper.loadClass("com.bea.xmlns.sync.x30.SyncType"))
			: SyncTypeHelper.typeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642").resolveHandle("synctypefdf9type");

	/**
	 * getName and setName work with plain Java strings. xgetName and xsetName work with the
	 * XmlString wrapper for the same value, which keeps its XML typing.
	 */
	String getName();

	XmlString xgetName();

	void setName(String name);

	void xsetName(XmlString name);

	/**
	 * Each method delegates to XmlBeans.getContextTypeLoader() with SyncType.type and casts the
	 * result. The overloads without options pass null, so the loader's defaults apply.
	 */
	public static final class Factory {
		public static SyncType newInstance() {
			return (SyncType) XmlBeans.getContextTypeLoader().newInstance(SyncType.type, (XmlOptions) null);
		}

		public static SyncType newInstance(XmlOptions options) {
			return (SyncType) XmlBeans.getContextTypeLoader().newInstance(SyncType.type, options);
		}

		/**
		 * The argument is XML text, not a file name. Malformed text is reported as XmlException.
		 */
		public static SyncType parse(String xmlText) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(xmlText, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(String xmlText, XmlOptions options) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(xmlText, SyncType.type, options);
		}

		public static SyncType parse(File file) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(file, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(File file, XmlOptions options) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(file, SyncType.type, options);
		}

		public static SyncType parse(URL url) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(url, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(URL url, XmlOptions options) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(url, SyncType.type, options);
		}

		public static SyncType parse(InputStream stream) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(stream, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(stream, SyncType.type, options);
		}

		public static SyncType parse(Reader reader) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(reader, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(reader, SyncType.type, options);
		}

		/**
		 * This overload takes the javax.xml.stream StAX reader. The XMLInputStream overloads below
		 * use the XMLBeans stream API and its own XMLStreamException.
		 */
		public static SyncType parse(XMLStreamReader reader) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(reader, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(XMLStreamReader reader, XmlOptions options) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(reader, SyncType.type, options);
		}

		public static SyncType parse(Node node) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(node, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(Node node, XmlOptions options) throws XmlException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(node, SyncType.type, options);
		}

		public static SyncType parse(XMLInputStream stream) throws XmlException, XMLStreamException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(stream, SyncType.type, (XmlOptions) null);
		}

		public static SyncType parse(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return (SyncType) XmlBeans.getContextTypeLoader().parse(stream, SyncType.type, options);
		}

		/**
		 * Returns a wrapping stream that validates events against SyncType.type while they are
		 * read, rather than building an object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, SyncType.type, (XmlOptions) null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, SyncType.type, options);
		}

		/**
		 * Not instantiable; Factory is only a holder for static methods.
		 */
		private Factory() {
		}
	}
}
