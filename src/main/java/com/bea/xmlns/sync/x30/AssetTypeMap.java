package com.bea.xmlns.sync.x30;

/**
 * An XML schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642.assettypemap8096type.
 *
 * This is a complex type.
 */
public interface AssetTypeMap extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once at interface initialization through this interface's class loader, and used by
     * every Factory method below. The TypeMap elements form an ordered list. Indexed get, set,
     * insertNewTypeMap and removeTypeMap address positions, and an insertion or removal shifts the
     * indexes of later elements. addNewTypeMap appends at the end. The two dates are xs:dateTime
     * values exposed as Calendar, with XmlDateTime for the raw form. Every attribute here has
     * isSet and unset, so an absent attribute is distinct from an empty value.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AssetTypeMap.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642").resolveHandle("assettypemap8096type");

    /**
     * Gets array of all "TypeMap" elements
     */
    public com.bea.xmlns.sync.x30.TypeMap[] getTypeMapArray();

    /**
     * Gets ith "TypeMap" element
     */
    public com.bea.xmlns.sync.x30.TypeMap getTypeMapArray(int i);

    /**
     * Returns number of "TypeMap" element
     */
    public int sizeOfTypeMapArray();

    /**
     * Sets array of all "TypeMap" element
     */
    public void setTypeMapArray(com.bea.xmlns.sync.x30.TypeMap[] typeMapArray);

    /**
     * Sets ith "TypeMap" element
     */
    public void setTypeMapArray(int i, com.bea.xmlns.sync.x30.TypeMap typeMap);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "TypeMap" element
     */
    public com.bea.xmlns.sync.x30.TypeMap insertNewTypeMap(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "TypeMap" element
     */
    public com.bea.xmlns.sync.x30.TypeMap addNewTypeMap();

    /**
     * Removes the ith "TypeMap" element
     */
    public void removeTypeMap(int i);

    /**
     * Gets the "name" attribute
     */
    public java.lang.String getName();

    /**
     * Gets (as xml) the "name" attribute
     */
    public org.apache.xmlbeans.XmlString xgetName();

    /**
     * True if has "name" attribute
     */
    public boolean isSetName();

    /**
     * Sets the "name" attribute
     */
    public void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Unsets the "name" attribute
     */
    public void unsetName();

    /**
     * Gets the "createdDate" attribute
     */
    public java.util.Calendar getCreatedDate();

    /**
     * Gets (as xml) the "createdDate" attribute
     */
    public org.apache.xmlbeans.XmlDateTime xgetCreatedDate();

    /**
     * True if has "createdDate" attribute
     */
    public boolean isSetCreatedDate();

    /**
     * Sets the "createdDate" attribute
     */
    public void setCreatedDate(java.util.Calendar createdDate);

    /**
     * Sets (as xml) the "createdDate" attribute
     */
    public void xsetCreatedDate(org.apache.xmlbeans.XmlDateTime createdDate);

    /**
     * Unsets the "createdDate" attribute
     */
    public void unsetCreatedDate();

    /**
     * Gets the "updatedDate" attribute
     */
    public java.util.Calendar getUpdatedDate();

    /**
     * Gets (as xml) the "updatedDate" attribute
     */
    public org.apache.xmlbeans.XmlDateTime xgetUpdatedDate();

    /**
     * True if has "updatedDate" attribute
     */
    public boolean isSetUpdatedDate();

    /**
     * Sets the "updatedDate" attribute
     */
    public void setUpdatedDate(java.util.Calendar updatedDate);

    /**
     * Sets (as xml) the "updatedDate" attribute
     */
    public void xsetUpdatedDate(org.apache.xmlbeans.XmlDateTime updatedDate);

    /**
     * Unsets the "updatedDate" attribute
     */
    public void unsetUpdatedDate();

    /**
     * Gets the "productName" attribute
     */
    public java.lang.String getProductName();

    /**
     * Gets (as xml) the "productName" attribute
     */
    public org.apache.xmlbeans.XmlString xgetProductName();

    /**
     * True if has "productName" attribute
     */
    public boolean isSetProductName();

    /**
     * Sets the "productName" attribute
     */
    public void setProductName(java.lang.String productName);

    /**
     * Sets (as xml) the "productName" attribute
     */
    public void xsetProductName(org.apache.xmlbeans.XmlString productName);

    /**
     * Unsets the "productName" attribute
     */
    public void unsetProductName();

    /**
     * Gets the "productVersion" attribute
     */
    public java.lang.String getProductVersion();

    /**
     * Gets (as xml) the "productVersion" attribute
     */
    public org.apache.xmlbeans.XmlString xgetProductVersion();

    /**
     * True if has "productVersion" attribute
     */
    public boolean isSetProductVersion();

    /**
     * Sets the "productVersion" attribute
     */
    public void setProductVersion(java.lang.String productVersion);

    /**
     * Sets (as xml) the "productVersion" attribute
     */
    public void xsetProductVersion(org.apache.xmlbeans.XmlString productVersion);

    /**
     * Unsets the "productVersion" attribute
     */
    public void unsetProductVersion();

    /**
     * Gets the "adminName" attribute
     */
    public java.lang.String getAdminName();

    /**
     * Gets (as xml) the "adminName" attribute
     */
    public org.apache.xmlbeans.XmlString xgetAdminName();

    /**
     * True if has "adminName" attribute
     */
    public boolean isSetAdminName();

    /**
     * Sets the "adminName" attribute
     */
    public void setAdminName(java.lang.String adminName);

    /**
     * Sets (as xml) the "adminName" attribute
     */
    public void xsetAdminName(org.apache.xmlbeans.XmlString adminName);

    /**
     * Unsets the "adminName" attribute
     */
    public void unsetAdminName();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Builds an empty instance with no TypeMap elements and no attributes set, using the
         * context type loader with default options.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap newInstance() {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }

        /**
         * The options govern only this instance's creation.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Null options mean defaults. Each parse below without options mirrors an options
          // variant that differs only in that argument.
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file during the call. IOException covers access failures, and
          // XmlException covers content that is not well-formed XML.
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }

        /**
         * Opens and reads the URL during the call, so it may block on network I/O.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }

        /**
         * Takes raw bytes and leaves character decoding to the parser. The Reader overloads take
         * characters that are already decoded.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }

        /**
         * Unlike the byte and character sources, the StAX reader overloads declare only
         * XmlException.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }

        /**
         * Builds the instance from an existing DOM node instead of text, so no character decoding
         * takes place.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }

        /**
         * These overloads add XMLStreamException for failures raised by the XMLInputStream itself.
         */
        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }

        public static com.bea.xmlns.sync.x30.AssetTypeMap parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x30.AssetTypeMap) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }

        /**
         * Returns a wrapped stream that checks events against type while they are read, instead of
         * building an instance. Null options mean defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }

        /**
         * A private constructor on a final class keeps Factory a holder for static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
