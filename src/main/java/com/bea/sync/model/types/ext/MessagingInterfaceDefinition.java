/*
 * Converts a messaging interface between its XMLBeans form (MessagingInterface, with optional
 * request and response MessageType parts) and a repository asset that holds each part's fields as
 * flat custom properties prefixed with request or response. It also compares and prints such
 * interfaces. newSyncEntity builds a part only when its required value is stored, then uses an
 * XmlCursor to write xsi:schemaLocation and xsi:noNamespaceSchemaLocation as raw attributes on the
 * part's element. updateAssetEntity, compareSyncEntities and printSyncEntity read those attributes
 * back through getSchemaLocation, which finds the part's child element by the local names
 * requestType and responseType. Each cursor opened here is disposed once its attribute work is
 * done.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.ClassTypeComparator;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.xmlns.sync.x30.MessageType;
import com.bea.xmlns.sync.x30.MessagingInterface;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.w3c.dom.Node;

public class MessagingInterfaceDefinition extends BaseInterfaceDefinition
{

    /**
     * Label prefixes for report messages, so the request format check is reported as
     * "MessagingInterface Request Format".
     */
    private final static String MI_REQUEST = "MessagingInterface Request";
    private final static String MI_RESPONSE = "MessagingInterface Response";


    /**
     * Local names of the interface's request and response child elements. getSchemaLocation builds
     * its element QName from these, so they must equal the element names in the XML.
     */
    private final static String REQUEST_TYPE = "requestType";
    private final static String RESPONSE_TYPE = "responseType";

    // attributes for schema location
    private final static String QN_FLAG_SL = "schemaLocation";
    /**
     * Both names are local names of attributes in the XML Schema instance namespace; newSyncEntity
     * writes them and getSchemaLocation reads them.
     */
    private final static String QN_FLAG_NNSL = "noNamespaceSchemaLocation";


    /**
     * Qualified name of the messaging interface element, returned by getQName.
     */
    private final static QName MESSAGE_INTERFACE_QNAME =
            new QName("http://www.bea.com/xmlns/sync/3.0", "interface.messaging");

    /**
     * The asset type name is taken from the shared repository model enum.
     */
    public final static String ASSETTYPE_NAME =
            RepModelTypes.AssetType.MESSAGE_INTERFACE.getName();


    public Class getSyncType()
    {
        return MessagingInterface.class;
    }


    public QName getQName()
    {
        return MESSAGE_INTERFACE_QNAME;
    }

    public String getAssetTypeName()
    {
        return ASSETTYPE_NAME;
    }

    /**
     * Builds a MessagingInterface from the asset's flat properties. The request and response parts
     * are handled the same way and independently, so an asset can yield either part, both or
     * neither. The new interface then goes through setParentReference with the parent, and that
     * result is returned.
     */
    public XmlObject newSyncEntity( SyncModel syncModel, Object parentEntity, AssetEntity asset )
    {
        MessagingInterface syncEntity = MessagingInterface.Factory.newInstance();

        String requestRequired = (String)asset.getCustomProperty( "requestrequired" );
        String requestFormat = (String)asset.getCustomProperty( "requestformat" );

        String requestContentconstraint = (String)asset.getCustomProperty( "requestcontentconstraint" );
        String requestEncoding = (String)asset.getCustomProperty( "requestencoding" );
        String requestSchemaLocation = (String)asset.getCustomProperty( "requestschemalocation" );
        String requestNoNamespaceSchemaLocation = (String)asset.getCustomProperty( "requestnonamespaceschemalocation" );
        String requestElement = (String)asset.getCustomProperty( "requestelement" );

        String responseRequired = (String)asset.getCustomProperty( "responserequired" );
        String responseFormat = (String)asset.getCustomProperty( "responseformat" );

        String responseContentconstraint = (String)asset.getCustomProperty( "responsecontentconstraint" );
        String responseEncoding = (String)asset.getCustomProperty( "responseencoding" );
        String responseSchemaLocation = (String)asset.getCustomProperty( "responseschemalocation" );
        String responseNoNamespaceSchemaLocation = (String)asset.getCustomProperty( "responsenonamespaceschemalocation" );
        String responseElement = (String)asset.getCustomProperty( "responseelement" );


        // A part exists only when its required value is non-empty; without it every other request
        // property, schema locations included, is ignored. The format is set even when null, while
        // content constraint, encoding and element are set only when present.
        if( requestRequired != null && requestRequired.length() > 0)
        {
            MessageType request = syncEntity.addNewRequestType();

            // The stored text is turned back into the Required enum through its string form, the
            // same form updateAssetEntity stores via toString.
            request.setRequired( MessageType.Required.Enum.forString( requestRequired ));
            request.setFormat( requestFormat );
            if(requestContentconstraint != null) {
                request.setContentConstraint( requestContentconstraint );
            }
            if(requestEncoding != null) {
                request.setEncoding( requestEncoding );
            }
            if(requestElement != null) {
                // QName.valueOf parses the "{namespace}local" text that QName.toString produces,
                // so "{urn:x}Order" gives namespace urn:x and local part Order. Text without
                // braces becomes a local name with no namespace.
                request.setElement( QName.valueOf(requestElement));
            }

            syncEntity.setRequestType( request );

            // The schema locations are written as raw xsi attributes. A cursor starts at the
            // interface, and the namespace and local name of the request part's own DOM node tell
            // it which child element to move to.
            XmlCursor cursor = syncEntity.newCursor();
            Node node = request.getDomNode();
            QName qName = new QName(node.getNamespaceURI(), node.getLocalName());
            // toChild moves to the first child with that name and returns false if there is none,
            // in which case no attribute is written.
            if(cursor.toChild(qName)) {
               if( requestSchemaLocation != null && requestSchemaLocation.length() > 0 ) {
                   // Only non-empty locations become attributes, so a blank stored value leaves
                   // the attribute out rather than writing it empty.
                   cursor.setAttributeText(new QName("http://www.w3.org/2001/XMLSchema-instance",
                                                    MessagingInterfaceDefinition.QN_FLAG_SL), requestSchemaLocation);
               }
               if( requestNoNamespaceSchemaLocation != null && requestNoNamespaceSchemaLocation.length() > 0 ) {
                   cursor.setAttributeText(new QName("http://www.w3.org/2001/XMLSchema-instance",
                                                     MessagingInterfaceDefinition.QN_FLAG_NNSL),
                                                    requestNoNamespaceSchemaLocation);
               }
            }
            // The cursor is released whether or not the child was found.
            cursor.dispose();
        }
        // The response part mirrors the request part. It is created only for a non-empty required
        // value, with the same optional fields and the same cursor-based attribute writing.
        if(responseRequired != null && responseRequired.length() > 0)
        {
            MessageType response = syncEntity.addNewResponseType();
            response.setRequired( MessageType.Required.Enum.forString(responseRequired));
            response.setFormat( responseFormat );
            if(responseContentconstraint != null) {
                response.setContentConstraint( responseContentconstraint );
            }
            if(responseEncoding != null) {
                response.setEncoding( responseEncoding );
            }
            if(responseElement != null) {
                response.setElement( QName.valueOf(responseElement) );
            }

            syncEntity.setResponseType( response );
            XmlCursor cursor = syncEntity.newCursor();
            Node node = response.getDomNode();
            QName qName = new QName(node.getNamespaceURI(), node.getLocalName());
            if(cursor.toChild(qName)) {
               if( responseSchemaLocation != null && responseSchemaLocation.length() > 0 ) {
                   cursor.setAttributeText(new QName("http://www.w3.org/2001/XMLSchema-instance",
                                                     MessagingInterfaceDefinition.QN_FLAG_SL), responseSchemaLocation);
               }
               if( responseNoNamespaceSchemaLocation != null && responseNoNamespaceSchemaLocation.length() > 0 ) {
                   cursor.setAttributeText(new QName("http://www.w3.org/2001/XMLSchema-instance",
                                                     MessagingInterfaceDefinition.QN_FLAG_NNSL),
                                                    responseNoNamespaceSchemaLocation);
               }
            }
            cursor.dispose();

        }

        // Here setParentReference takes only the parent and the new interface.
        return setParentReference( parentEntity, syncEntity );
    }


    /**
     * Flattens the interface's request and response parts into custom properties, and an absent
     * part adds nothing for its side. Within a present part, required, format, content constraint
     * and encoding are added on every call, even when null. Element and the two schema locations
     * are added only when non-empty.
     */
    @Override
    public void updateAssetEntity( XmlObject syncEntity, AssetEntity assetEntity )
    {
        MessagingInterface messagingInterface = (MessagingInterface)syncEntity;

        MessageType request = messagingInterface.getRequestType();
        MessageType response = messagingInterface.getResponseType();

        String requestRequired = null;
        String requestFormat = null;
        String requestContentConstraint = null;
        String requestElement = null;
        String requestEncoding = null;
        String requestSchemaLocation = null;
        String requestNoNsSchemaLocation = null;

        String responseRequired = null;
        String responseFormat = null;
        String responseContentConstraint = null;
        String responseElement = null;
        String responseSchemaLocation = null;
        String responseNoNsSchemaLocation = null;
        String responseEncoding = null;

        if( request != null ) {
            // Required is stored as its enum's toString text, which newSyncEntity parses back with
            // forString.
            requestRequired = request.getRequired().toString();
            requestFormat = request.getFormat();
            requestContentConstraint = request.getContentConstraint();
            requestEncoding = request.getEncoding();
            QName element = request.getElement();
            if(element != null)
            {
                // The element QName is stored in its "{namespace}local" text form, such as
                // "{urn:x}Order", which newSyncEntity reads back with QName.valueOf.
                requestElement = element.toString();
            }
            // Schema locations are read from xsi attributes on the requestType child element
            // through getSchemaLocation, and null means the element or the attribute is absent.
            requestSchemaLocation =
                    getSchemaLocation(messagingInterface,
                                      MessagingInterfaceDefinition.REQUEST_TYPE,
                                      MessagingInterfaceDefinition.QN_FLAG_SL);
            requestNoNsSchemaLocation =
                    getSchemaLocation(messagingInterface,
                                      MessagingInterfaceDefinition.REQUEST_TYPE,
                                      MessagingInterfaceDefinition.QN_FLAG_NNSL);

            assetEntity.addCustomProperty( "requestrequired", requestRequired );
            assetEntity.addCustomProperty( "requestformat", requestFormat );
            assetEntity.addCustomProperty( "requestcontentconstraint", requestContentConstraint );
            assetEntity.addCustomProperty( "requestencoding", requestEncoding );
            if( requestElement != null && requestElement.length() > 0) {
                assetEntity.addCustomProperty( "requestelement", requestElement );
            }
            if( requestSchemaLocation != null && requestSchemaLocation.length() > 0 ) {
                assetEntity.addCustomProperty( "requestschemalocation", requestSchemaLocation );
            }
            if( requestNoNsSchemaLocation != null && requestNoNsSchemaLocation.length() > 0 ) {
                assetEntity.addCustomProperty( "requestnonamespaceschemaLocation", requestNoNsSchemaLocation );
            }
        }

        // The response side mirrors the request side, with the same fields added on every call and
        // the same non-empty filters.
        if( response != null) {
            responseRequired = response.getRequired().toString();
            responseFormat = response.getFormat();
            responseContentConstraint = response.getContentConstraint();
            responseEncoding = response.getEncoding();
            QName element = response.getElement();
            if(element != null)
            {
                responseElement = element.toString();
            }

            responseSchemaLocation =
                    getSchemaLocation(messagingInterface,
                                      MessagingInterfaceDefinition.RESPONSE_TYPE,
                                      MessagingInterfaceDefinition.QN_FLAG_SL);
            responseNoNsSchemaLocation =
                    getSchemaLocation(messagingInterface,
                                      RESPONSE_TYPE,
                                      QN_FLAG_NNSL);

            assetEntity.addCustomProperty( "responserequired", responseRequired );
            assetEntity.addCustomProperty( "responseformat", responseFormat );
            assetEntity.addCustomProperty( "responsecontentconstraint", responseContentConstraint );
            assetEntity.addCustomProperty( "responseencoding", responseEncoding );

            if( responseElement != null && responseElement.length() > 0) {
                assetEntity.addCustomProperty( "responseelement", responseElement );
            }
            if( responseSchemaLocation != null && responseSchemaLocation.length() > 0 ) {
                assetEntity.addCustomProperty( "responseschemalocation", responseSchemaLocation );
            }
            if( responseNoNsSchemaLocation != null && responseNoNsSchemaLocation.length() > 0 ) {
                assetEntity.addCustomProperty( "responsenonamespaceschemaLocation", responseNoNsSchemaLocation );
            }
        }
    }

    /**
     * Compares two interfaces part by part and returns true only if every check passed. The
     * results are combined with &=, which evaluates its right side every time, so every check runs
     * and reports its own mismatch even after an earlier one failed. Both arguments must be
     * non-null MessagingInterface objects, because they are cast and dereferenced before any
     * check.
     */
    @Override
    public boolean compareSyncEntities( XmlObject entity1, XmlObject entity2, StatusReport report )
    {
        MessagingInterface mi1 = (MessagingInterface)entity1;
        MessagingInterface mi2 = (MessagingInterface)entity2;

        MessageType request1 = mi1.getRequestType();
        MessageType request2 = mi2.getRequestType();

        boolean equal = true;
        // The class-type check runs even when one or both request parts are absent, and the field
        // checks follow only when both exist.
        equal &= ClassTypeComparator.compareClassTypes( request1, request2, MI_REQUEST + " MessageType", report );
        if (request1 != null && request2 != null) {
            equal &= PropertyComparator.compareStringProperty( request1.getFormat(), request2.getFormat(), MI_REQUEST + " Format", report);
            equal &= PropertyComparator.compareStringProperty( request1.getContentConstraint(), request2.getContentConstraint(),
                                                               MI_REQUEST + " ContentConstraint", report);
            equal &= PropertyComparator.compareStringProperty( request1.getEncoding(), request2.getEncoding(),
                                                               MI_REQUEST + " Encoding", report);
            // Required values are compared by their enum text.
            equal &= PropertyComparator.compareStringProperty( request1.getRequired().toString(), request2.getRequired().toString(),
                                                               MI_REQUEST + " Required", report);
            // An absent element is compared as the empty string. Two parts with no element are
            // therefore equal, while no element against "{urn:x}Order" is a mismatch.
            String element1 = "";
            String element2 = "";
            if( request1.getElement() != null)
            {
               element1 = request1.getElement().toString();
            }
            if( request2.getElement() != null)
            {
               element2 = request2.getElement().toString();
            }
            equal &= PropertyComparator.compareStringProperty( element1, element2, MI_REQUEST + " element",report);
            // Both schema location attributes are read from each interface's requestType element,
            // so a location missing on both sides arrives as null on both sides.
            equal &= PropertyComparator.compareStringProperty(
                          getSchemaLocation(
                              mi1,
                              MessagingInterfaceDefinition.REQUEST_TYPE,
                              MessagingInterfaceDefinition.QN_FLAG_NNSL),
                          getSchemaLocation(
                              mi2,
                              MessagingInterfaceDefinition.REQUEST_TYPE,
                              MessagingInterfaceDefinition.QN_FLAG_NNSL),
                              MI_REQUEST + " " + MessagingInterfaceDefinition.QN_FLAG_NNSL,report);
            equal &= PropertyComparator.compareStringProperty(
                              getSchemaLocation(mi1,
                              MessagingInterfaceDefinition.REQUEST_TYPE,
                              MessagingInterfaceDefinition.QN_FLAG_SL),
                              getSchemaLocation(mi2,
                              MessagingInterfaceDefinition.REQUEST_TYPE,
                              MessagingInterfaceDefinition.QN_FLAG_SL),
                              MI_REQUEST + " " + MessagingInterfaceDefinition.QN_FLAG_SL,report);
        }

        MessageType response1 = mi1.getResponseType();
        MessageType response2 = mi2.getResponseType();
        // The response part gets the same sequence of checks, labelled with MI_RESPONSE.
        equal &= ClassTypeComparator.compareClassTypes( response1, response2, MI_RESPONSE + " MessageType", report );
        if (response1 != null && response2 != null) {
            equal &= PropertyComparator.compareStringProperty( response1.getFormat(), response2.getFormat(), MI_RESPONSE + " Format", report);
            equal &= PropertyComparator.compareStringProperty( response1.getContentConstraint(), response2.getContentConstraint(),
                                                               MI_RESPONSE + " ContentConstraint", report);
            equal &= PropertyComparator.compareStringProperty( response1.getEncoding(), response2.getEncoding(),
                                                               MI_RESPONSE + " Encoding", report);
            equal &= PropertyComparator.compareStringProperty( response1.getRequired().toString(), response2.getRequired().toString(),
                                                               MI_RESPONSE + " Required", report);
            String element1 = "";
            String element2 = "";
            if( response1.getElement() != null)
            {
                element1 = response1.getElement().toString();
            }
            if( response2.getElement() != null)
            {
                element2 = response2.getElement().toString();
            }
            equal &= PropertyComparator.compareStringProperty( element1, element2, MI_RESPONSE + " element",report);

            equal &= PropertyComparator.compareStringProperty(
                          getSchemaLocation(mi1,
                          MessagingInterfaceDefinition.RESPONSE_TYPE,
                          MessagingInterfaceDefinition.QN_FLAG_NNSL),
                          getSchemaLocation(mi2,
                          MessagingInterfaceDefinition.RESPONSE_TYPE,
                          MessagingInterfaceDefinition.QN_FLAG_NNSL),
                          MI_RESPONSE + " " + MessagingInterfaceDefinition.QN_FLAG_NNSL,report);
           equal &= PropertyComparator.compareStringProperty(
                          getSchemaLocation(mi1,
                          MessagingInterfaceDefinition.RESPONSE_TYPE,
                          MessagingInterfaceDefinition.QN_FLAG_SL),
                          getSchemaLocation(mi2,
                          MessagingInterfaceDefinition.RESPONSE_TYPE,
                          MessagingInterfaceDefinition.QN_FLAG_SL),
                          MI_RESPONSE + " " + MessagingInterfaceDefinition.QN_FLAG_SL,report);
        }
        // True only when no class-type or field check found a difference.
        return equal;
    }

    /**
     * Prints the interface below the base output, indented two more spaces. A part that is absent
     * is not printed, and neither is an absent element.
     */
    @Override
    public void printSyncEntity( Object parent, XmlObject entity, PrintWriter stream, String prepend )
    {
        super.printSyncEntity( parent, entity, stream, prepend );
        prepend += "  ";

        MessagingInterface mi = (MessagingInterface)entity;
        MessageType request = mi.getRequestType();
        MessageType response = mi.getResponseType();
        // All three values are assigned again for the response, so nothing from the request
        // carries over into its lines.
        String element = null;
        String schemaLocation = null;
        String noNsSchemaLocation = null;
        if( request != null ) {
            element = request.getElement() != null ? request.getElement().toString() : null;
            schemaLocation = getSchemaLocation(mi, MessagingInterfaceDefinition.REQUEST_TYPE, MessagingInterfaceDefinition.QN_FLAG_SL);
            noNsSchemaLocation = getSchemaLocation(mi, MessagingInterfaceDefinition.REQUEST_TYPE, MessagingInterfaceDefinition.QN_FLAG_NNSL);
            // Format, content constraint and encoding print for every present part, and a null
            // value appears as the word null through string concatenation.
            stream.println( prepend + "Request Type = " + request.getFormat() );
            stream.println( prepend + "Request Content Constraint  " + request.getContentConstraint());
            stream.println( prepend + "Request Encoding = " + request.getEncoding());
            if( schemaLocation != null && schemaLocation.length() > 0 ) {
                stream.println( prepend + "Request Schema Location = " + schemaLocation);
            }
            if( noNsSchemaLocation != null && noNsSchemaLocation.length() > 0 ) {
                stream.println( prepend + "Request NoNamespace-Schema Location = " + noNsSchemaLocation);
            }
            if( element != null && element.length() > 0 ) {
                stream.println( prepend + "Request Element: " + element);
            }
        }

        if( response != null ) {
            element = response.getElement() != null ? response.getElement().toString() : null;
            schemaLocation = getSchemaLocation(mi, MessagingInterfaceDefinition.RESPONSE_TYPE, MessagingInterfaceDefinition.QN_FLAG_SL);
            noNsSchemaLocation = getSchemaLocation(mi, MessagingInterfaceDefinition.RESPONSE_TYPE, MessagingInterfaceDefinition.QN_FLAG_NNSL);
            stream.println( prepend + "Response Type = " + response.getFormat());
            stream.println( prepend + "Response Content Constraint = " + response.getContentConstraint());
            stream.println( prepend + "Response Encoding = " + response.getEncoding());
            if( schemaLocation != null && schemaLocation.length() > 0 ) {
               stream.println( prepend + "Response Schema Location = " + schemaLocation);
            }
            if( noNsSchemaLocation != null && noNsSchemaLocation.length() > 0 ) {
                stream.println( prepend + "Response NoNamespace-Schema Location = " + noNsSchemaLocation);
            }
            if( element != null && element.length() > 0) {
               stream.println( prepend + "ResponseElement = " + element);
            }
        }
    }


   // Utility method to read a schema location attribute of the request or response type.
    private String getSchemaLocation(MessagingInterface messagingInterface,
                                     String messageType,
                                     String schemaLocationType)

    {
       // Reads one xsi schema location attribute from the request or response child element.
       // messageType selects the part by a case-insensitive match on REQUEST_TYPE, and any other
       // value means the response. The chosen part must be present, because its DOM node is read
       // directly to get the namespace, so callers in this class check the part for null first.
       String result = null;

       XmlCursor cursor = messagingInterface.newCursor();
       org.w3c.dom.Node node = null;
       if( messageType.equalsIgnoreCase(MessagingInterfaceDefinition.REQUEST_TYPE))
       {
         node = messagingInterface.getRequestType().getDomNode();
       }
       else
       {
         node = messagingInterface.getResponseType().getDomNode();
       }
       // The element is looked up by the part node's namespace, with messageType itself as the
       // local name, so messageType must be the element's exact local name. "requestType" finds
       // it, while "RequestType" passes the test above and selects the request part but finds no
       // child, so the method returns null.
       QName qName = new QName(node.getNamespaceURI(), messageType);
       if(cursor.toChild(qName)) {
           // getAttributeText returns null when the attribute is absent, so result stays null for
           // a missing location.
           result = cursor.getAttributeText(new QName("http://www.w3.org/2001/XMLSchema-instance", schemaLocationType));
       }
       // The cursor is disposed on both paths before returning.
       cursor.dispose();
       return(result);
    }
}
