package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one operation(@unknown) element.
 *
 * This is a complex type.
 */
public interface OperationDocument extends XmlObject
{
    /**
     * Found through this interface's class loader under its own handle in the same type system as
     * the faults and namespace documents. The strings must match the compiled schema data.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(OperationDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("operation450edoctype");
    
    /**
     * Gets the "operation" element
     */
    noNamespace.OperationDocument.Operation getOperation();
    
    /**
     * Sets the "operation" element
     */
    void setOperation(noNamespace.OperationDocument.Operation operation);
    
    /**
     * Appends and returns a new empty "operation" element
     */
    noNamespace.OperationDocument.Operation addNewOperation();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with no operation element yet; addNewOperation or setOperation
         * supplies it. Null options mean defaults.
         */
        public static noNamespace.OperationDocument newInstance() {
          return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static noNamespace.OperationDocument newInstance(XmlOptions options) {
          return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.OperationDocument parse(java.lang.String xmlAsString) throws XmlException {
            // Passing type makes the loader parse the text as this document type, which is what
            // lets the cast to OperationDocument hold. Text that is not well-formed XML fails with
            // XmlException.
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        public static noNamespace.OperationDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.OperationDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            // Reading the file may fail with IOException, apart from XmlException for bad XML.
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static noNamespace.OperationDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static noNamespace.OperationDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static noNamespace.OperationDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static noNamespace.OperationDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static noNamespace.OperationDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static noNamespace.OperationDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static noNamespace.OperationDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Stream readers and nodes come already open, so only XmlException is declared for these
         * overloads.
         */
        public static noNamespace.OperationDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static noNamespace.OperationDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static noNamespace.OperationDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static noNamespace.OperationDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static noNamespace.OperationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static noNamespace.OperationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OperationDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream that checks events against the operation document type while reading,
         * instead of a parsed document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML operation(@unknown).
     *
     * This is a complex type.
     */
    public interface Operation extends XmlObject
    {
        /**
         * An operation has documentation, outputs and faults children, each with isSet and unset,
         * so each may be absent. Call isSet before relying on its value. Name and params have no
         * isSet pair and are expected to be present. Optype is an attribute, not an element, and
         * its plain getter and setter use only the values of OptypeDocument.Optype.Enum. The
         * x-prefixed forms read and write the schema-typed value instead of the plain Java one.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Operation.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("operationac71elemtype");
        
        /**
         * Gets the "documentation" element
         */
        java.lang.String getDocumentation();
        
        /**
         * Gets (as xml) the "documentation" element
         */
        org.apache.xmlbeans.XmlString xgetDocumentation();
        
        /**
         * True if has "documentation" element
         */
        boolean isSetDocumentation();
        
        /**
         * Sets the "documentation" element
         */
        void setDocumentation(java.lang.String documentation);
        
        /**
         * Sets (as xml) the "documentation" element
         */
        void xsetDocumentation(org.apache.xmlbeans.XmlString documentation);
        
        /**
         * Unsets the "documentation" element
         */
        void unsetDocumentation();
        
        /**
         * Gets the "name" element
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" element
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * Sets the "name" element
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" element
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        /**
         * Gets the "params" element
         */
        noNamespace.ParamsDocument.Params getParams();
        
        /**
         * Sets the "params" element
         */
        void setParams(noNamespace.ParamsDocument.Params params);
        
        /**
         * Appends and returns a new empty "params" element
         */
        noNamespace.ParamsDocument.Params addNewParams();
        
        /**
         * Gets the "outputs" element
         */
        noNamespace.OutputsDocument.Outputs getOutputs();
        
        /**
         * True if has "outputs" element
         */
        boolean isSetOutputs();
        
        /**
         * Sets the "outputs" element
         */
        void setOutputs(noNamespace.OutputsDocument.Outputs outputs);
        
        /**
         * Appends and returns a new empty "outputs" element
         */
        noNamespace.OutputsDocument.Outputs addNewOutputs();
        
        /**
         * Unsets the "outputs" element
         */
        void unsetOutputs();
        
        /**
         * Gets the "faults" element
         */
        noNamespace.FaultsDocument.Faults getFaults();
        
        /**
         * True if has "faults" element
         */
        boolean isSetFaults();
        
        /**
         * Sets the "faults" element
         */
        void setFaults(noNamespace.FaultsDocument.Faults faults);
        
        /**
         * Appends and returns a new empty "faults" element
         */
        noNamespace.FaultsDocument.Faults addNewFaults();
        
        /**
         * Unsets the "faults" element
         */
        void unsetFaults();
        
        /**
         * Gets the "optype" attribute
         */
        noNamespace.OptypeDocument.Optype.Enum getOptype();
        
        /**
         * Gets (as xml) the "optype" attribute
         */
        noNamespace.OptypeDocument.Optype xgetOptype();
        
        /**
         * Sets the "optype" attribute
         */
        void setOptype(noNamespace.OptypeDocument.Optype.Enum optype);
        
        /**
         * Sets (as xml) the "optype" attribute
         */
        void xsetOptype(noNamespace.OptypeDocument.Optype optype);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * An Operation created here stands alone; setOperation places it under a document. Its
             * required name and params are not filled in, so set them before the value is relied
             * on.
             */
            public static noNamespace.OperationDocument.Operation newInstance() {
              return (noNamespace.OperationDocument.Operation) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static noNamespace.OperationDocument.Operation newInstance(XmlOptions options) {
              return (noNamespace.OperationDocument.Operation) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
