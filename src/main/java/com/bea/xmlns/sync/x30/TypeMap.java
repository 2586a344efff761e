/*
 * Declares the XMLBeans binding for a type that holds a SyncType child and an AlerType child, with
 * a Factory for creating and parsing instances. The static type field is resolved once at
 * interface initialization. It loads this interface's class through TypeMapHelper, takes its class
 * loader, and resolves a handle in the compiled type system found there. Every Factory method
 * passes that type to the context type loader, so a failure while resolving type makes the whole
 * interface unusable.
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

public interface TypeMap extends XmlObject {
	/**
	 * The loaded Class is kept in TypeMapHelper.typeClass, so Class.forName runs only while that
	 * field is null. A missing class raises NoClassDefFoundError during initialization.
	 */
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((TypeMapHelper.typeClass == null
			? (TypeMapHelper.typeClass = TypeMapHelper.loadClass("com.bea.xmlns.sync.x30.TypeMap"))
			: TypeMapHelper.typeClass).getClassLoader(),
			"schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642").resolveHandle("typemapd674type");

	/**
	 * The SyncType accessors use the binding declared in SyncType.java, so that type system must
	 * resolve as well.
	 */
	SyncType getSyncType();

	void setSyncType(SyncType syncType);

	SyncType addNewSyncType();

	/**
	 * The AlerType accessors mirror the SyncType trio: read, replace and add a new child.
	 */
	AlerType getAlerType();

	void setAlerType(AlerType alerType);

	AlerType addNewAlerType();

	/**
	 * Static entry points that delegate to XmlBeans.getContextTypeLoader() with TypeMap.type and
	 * cast the result. The overloads without options pass null for the loader's defaults.
	 */
	public static final class Factory {
		public static TypeMap newInstance() {
			return (TypeMap) XmlBeans.getContextTypeLoader().newInstance(TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap newInstance(XmlOptions options) {
			return (TypeMap) XmlBeans.getContextTypeLoader().newInstance(TypeMap.type, options);
		}

		/**
		 * Parses XML text held in the String, not a path. Bad input is reported as XmlException.
		 */
		public static TypeMap parse(String xmlText) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(xmlText, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(String xmlText, XmlOptions options) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(xmlText, TypeMap.type, options);
		}

		public static TypeMap parse(File file) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(file, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(File file, XmlOptions options) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(file, TypeMap.type, options);
		}

		public static TypeMap parse(URL url) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(url, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(URL url, XmlOptions options) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(url, TypeMap.type, options);
		}

		public static TypeMap parse(InputStream stream) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(stream, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(stream, TypeMap.type, options);
		}

		public static TypeMap parse(Reader reader) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(reader, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(Reader reader, XmlOptions options) throws XmlException, IOException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(reader, TypeMap.type, options);
		}

		public static TypeMap parse(XMLStreamReader reader) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(reader, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(XMLStreamReader reader, XmlOptions options) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(reader, TypeMap.type, options);
		}

		public static TypeMap parse(Node node) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(node, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(Node node, XmlOptions options) throws XmlException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(node, TypeMap.type, options);
		}

		/**
		 * Uses the XMLBeans XMLInputStream API, not the StAX XMLStreamReader overloads above.
		 */
		public static TypeMap parse(XMLInputStream stream) throws XmlException, XMLStreamException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(stream, TypeMap.type, (XmlOptions) null);
		}

		public static TypeMap parse(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return (TypeMap) XmlBeans.getContextTypeLoader().parse(stream, TypeMap.type, options);
		}

		/**
		 * Returns a stream that validates against TypeMap.type while it is read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, TypeMap.type, (XmlOptions) null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream, XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, TypeMap.type, options);
		}

		/**
		 * Private, so Factory is never instantiated.
		 */
		private Factory() {
		}
	}
}
