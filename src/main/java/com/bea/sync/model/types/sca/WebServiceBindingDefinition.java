/*
 * Maps between SCA web-service binding XML objects (WebServiceBinding) and repository AssetEntity
 * records, copying the name, URI, WSDL element, WSDL locations and four extension properties in
 * both directions under the same property keys. newSyncEntity builds a binding from an asset's
 * custom properties, and updateAssetEntity writes the same values back onto an asset, so the two
 * stay symmetric. compareSyncEntities reports differences property by property. matchSyncEntities
 * and matchSyncEntityToAssetEntity score how likely two items correspond by combining a WSDL
 * element level (0–2) and a URI level (0–3) through the static score table, which this class only
 * reads.
 */
package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.common.validation.URIComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.WebServiceBinding;

public class WebServiceBindingDefinition
        extends BaseBindingDefinition
        implements ModelTypeDefinition
{
  /**
   * Element name of the SCA 1.0 binding.ws element, returned by getQName to identify this
   * definition's XML type.
   */
  private static final QName WS_BINDING_QNAME =
          new QName( "http://www.osoa.org/xmlns/sca/1.0", "binding.ws" );

  public static final String TYPE_NAME = "Web Service Binding";

  /**
   * Used both to filter assets in matchSyncEntityToAssetEntity and as the only term of
   * getMatchingQueryCriteria.
   */
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.WEBSERVICE_BINDING.getName();

  /**
   * compareWsdlElements checks the text after '#' for these prefixes to decide how to pull out the
   * service, port or endpoint names.
   */
  private static final String XML_ELEM_SERVICE = "wsdl.service";

  private static final String XML_ELEM_PORT = "wsdl.port";

  private static final String XML_ELEM_ENDPOINT = "wsdl.endpoint";

  // Property names for extension objects
  public static final String WS_BINDING_EXTENSION_PROPERTY_NAME = "WSDL Binding Extension";
  /**
   * Each of these names serves both as an asset custom-property key and as an extension property
   * name on the binding, so renaming one changes both stores.
   */
  public static final String WS_BINDING_STYLE_PROPERTY_NAME = "Soap Binding Style";
  public static final String WS_BINDING_TRANSPORT_PROPERTY_NAME = "Soap Binding Transport";
  public static final String WS_BINDING_VERB_PROPERTY_NAME = "HTTP Binding Verb";
  public static final String WS_BINDING_ELEMENT_PROPERTY_NAME = "WSDL Element";
  /**
   * Under this key the asset holds a List<String>, not a String, so readers must cast it
   * accordingly.
   */
  public static final String WS_BINDING_LOCATIONS_PROPERTY_NAME = "WSDL Locations";
  public static final String WS_BINDING_LOCATION_PROPERTY_NAME = "Location";
  public static final String WS_BINDING_CONFORMANCE_URIS_PROPERTY_NAME = "WSDL Conformance URIs";
  public static final String WS_BINDING_CONFORMANCE_URI_PROPERTY_NAME = "Conformance URI";


  /**
   * Key for the binding name; the URI is stored under the literal key "URI" used alongside it in
   * several methods.
   */
  public static final String NAME = "Name";

  /**
   * Here is how the array works: (resultsArray[elementMatch][uriMatch])
   * <p/>
   * columns are URI matches
   * <p/>
   * 0 - no match 1 - port + path match 2 - host partial match 3 - host full match
   * <p/>
   * rows are for WSDL Element matches
   * <p/>
   * 0 - no match 1 - namespace + service match 2 - namespace + service + port/endpoint match
   */
  private static int[][] resultsArray =
          new int[][]{{0, 25, 35, 50}, {25, 50, 65, 75}, {50, 75, 85, 100}};

  /**
   * Returns the XMLBeans class this definition creates and casts to.
   */
  public Class getSyncType()
  {
    return WebServiceBinding.class;
  }

  public QName getQName()
  {
    return WS_BINDING_QNAME;
  }


  public String getAssetTypeName()
  {
    return ASSETTYPE_NAME;
  }


  /**
   * Creates a Sync Entity XmlObject (in this case a {@link WebServiceBinding}
   * and populates it from the given {@link AssetEntity}
   *
   * @param parentEntity
   *          the Sync Entity object that will be the parent
   * @param model
   *          the SyncModel
   * @param assetEntity
   *          the asset used to populate this new Sync Entity
   */
  public XmlObject newSyncEntity( SyncModel model,
                                  Object parentEntity,
                                  AssetEntity assetEntity )
  {
    // Each field is filled from the asset under the keys that updateAssetEntity writes, so an
    // asset produced by updateAssetEntity round-trips.
    WebServiceBinding wsBinding = WebServiceBinding.Factory.newInstance();

    // Custom properties are cast to String, so a value of another type under these keys throws
    // ClassCastException.
    wsBinding.setName( (String) assetEntity.getCustomProperty( NAME ) );
    wsBinding.setUri( (String) assetEntity.getCustomProperty( "URI" ) );
    wsBinding.setWsdlElement( (String) assetEntity
            .getCustomProperty( WS_BINDING_ELEMENT_PROPERTY_NAME ) );
    // Unchecked cast of the list stored by updateAssetEntity.
    wsBinding.setWsdlLocation( (List<String>) assetEntity
            .getCustomProperty( WS_BINDING_LOCATIONS_PROPERTY_NAME ) );

    // Now the extension objects
    SyncModel.Extension
            .addPropertyToExtension( wsBinding, WS_BINDING_EXTENSION_PROPERTY_NAME, (String) assetEntity
                    .getCustomProperty( WS_BINDING_EXTENSION_PROPERTY_NAME ) );
    // Extension values go into the binding's extension under the same names they are read back
    // with in updateAssetEntity and compareSyncEntities.
    SyncModel.Extension.addPropertyToExtension( wsBinding, WS_BINDING_STYLE_PROPERTY_NAME,
                                      (String) assetEntity.getCustomProperty( WS_BINDING_STYLE_PROPERTY_NAME ) );
    SyncModel.Extension.addPropertyToExtension( wsBinding, WS_BINDING_TRANSPORT_PROPERTY_NAME,
                                      (String) assetEntity
                                              .getCustomProperty( WS_BINDING_TRANSPORT_PROPERTY_NAME ) );
    SyncModel.Extension.addPropertyToExtension( wsBinding, WS_BINDING_VERB_PROPERTY_NAME,
                                      (String) assetEntity.getCustomProperty( WS_BINDING_VERB_PROPERTY_NAME ) );


    // Now update several other properties
    updateSyncEntityProperties( wsBinding, assetEntity );

    // Now add a reference to it from the parent entity.
    return setParentReference( model, (XmlObject) parentEntity, wsBinding );
  }


  /**
   * Documented in the {@link ModelTypeDefinition} interface
   */
  @Override
  public void updateAssetEntity( XmlObject baseSyncEntity,
                                 AssetEntity assetEntity )
  {
    // A syncEntity of any other XmlObject type makes this cast throw ClassCastException.
    WebServiceBinding wsBinding = (WebServiceBinding) baseSyncEntity;

    // Backward connection so that we can find the Sync instance from its
    // corresponding Asset
    assetEntity.addCustomProperty( NAME, wsBinding.getName() );
    // The "URI" key must stay in step with newSyncEntity and matchSyncEntityToAssetEntity, which
    // read it back.
    assetEntity.addCustomProperty( "URI", wsBinding.getUri() );

    assetEntity.addCustomProperty( WS_BINDING_ELEMENT_PROPERTY_NAME, wsBinding.getWsdlElement() );
    // Unchecked cast of the xsd:list value to List<String>
    List<String> wsdlLocations = ObjectUtil.<List<String>>unsafeCast( wsBinding.getWsdlLocation() );
    // The list is stored as returned, so newSyncEntity later casts it back to List<String>.
    assetEntity.addCustomProperty( WS_BINDING_LOCATIONS_PROPERTY_NAME, wsdlLocations );
    // Now the extensions

    assetEntity.addCustomProperty( WS_BINDING_EXTENSION_PROPERTY_NAME,
                                   SyncModel.Extension.getPropertyValueInExtension( wsBinding,
                                                                          WS_BINDING_EXTENSION_PROPERTY_NAME ) );
    // Each extension value is copied under its own property name, mirroring newSyncEntity.
    assetEntity.addCustomProperty( WS_BINDING_STYLE_PROPERTY_NAME,
                                   SyncModel.Extension.getPropertyValueInExtension( wsBinding,
                                                                          WS_BINDING_STYLE_PROPERTY_NAME ) );
    assetEntity.addCustomProperty( WS_BINDING_TRANSPORT_PROPERTY_NAME,
                                   SyncModel.Extension.getPropertyValueInExtension( wsBinding,
                                                                          WS_BINDING_TRANSPORT_PROPERTY_NAME ) );
    assetEntity.addCustomProperty( WS_BINDING_VERB_PROPERTY_NAME,
                                   SyncModel.Extension.getPropertyValueInExtension( wsBinding,
                                                                          WS_BINDING_VERB_PROPERTY_NAME ) );
  }


  /**
   * Documented in the {@link ModelTypeDefinition} interface
   */
  @Override
  public void printSyncEntity( Object parentSyncEntity,
                               XmlObject syncEntity,
                               PrintWriter out,
                               String prepend )
  {
    // The base class prints the common part first; the lines below are indented two more spaces
    // beneath it.
    super.printSyncEntity( parentSyncEntity, syncEntity, out, prepend );
    prepend += "  ";
    WebServiceBinding binding = (WebServiceBinding) syncEntity;
    final String element = binding.getWsdlElement();
    final String uri = binding.getUri();
    // Null values print as (undefined) rather than the text null.
    out.println( prepend + " WSDL Element = '"
                 + ( (element != null) ? element : "(undefined)" ) + "'" );
    out.println( prepend + " URI          = '" + ( ( uri != null ) ? uri : "(undefined)" ) + "'" );
  }


  /**
   * Documented in the {@link ModelTypeDefinition} interface
   */
  @Override
  public boolean compareSyncEntities( XmlObject syncEntity1,
                                      XmlObject syncEntity2,
                                      StatusReport report )
  {
    // Starts from the base comparison and folds each check in with &=, which does not
    // short-circuit, so every property is still compared and reported after an earlier mismatch.
    boolean result = super.compareSyncEntities( syncEntity1, syncEntity2, report );

    // If either entity is null, only the base result is returned.
    if( ( syncEntity1 != null ) && ( syncEntity2 != null ) )
    {
      WebServiceBinding w1 = (WebServiceBinding) syncEntity1;
      WebServiceBinding w2 = (WebServiceBinding) syncEntity2;

      result &= PropertyComparator.compareStringProperty( w1.getWsdlElement(),
                                                          w2.getWsdlElement(), WS_BINDING_ELEMENT_PROPERTY_NAME, report );


      // Locations are compared as normalized URI lists rather than as raw strings.
      List<String> locations1 = ObjectUtil.<List<String>>unsafeCast( w1.getWsdlLocation() );
      List<String> locations2 = ObjectUtil.<List<String>>unsafeCast( w2.getWsdlLocation() );
      result &=
              URIComparator.compareNormalizedURILists( locations1, locations2, "WSDL Location", report );

      // The report labels here ("WSDL Extension", "WSDL Style" and so on) differ from the
      // property-name constants used as keys.
      result &= PropertyComparator.compareStringProperty( SyncModel.Extension
              .getPropertyValueInExtension( w1, WS_BINDING_EXTENSION_PROPERTY_NAME ), SyncModel.Extension
              .getPropertyValueInExtension( w2, WS_BINDING_EXTENSION_PROPERTY_NAME ), "WSDL Extension", report );

      result &=
              PropertyComparator.compareStringProperty( SyncModel.Extension.getPropertyValueInExtension( w1,
                                                                                               WS_BINDING_STYLE_PROPERTY_NAME ), SyncModel.Extension
                      .getPropertyValueInExtension( w2, WS_BINDING_STYLE_PROPERTY_NAME ), "WSDL Style",
                                                        report );

      result &= PropertyComparator.compareStringProperty( SyncModel.Extension
              .getPropertyValueInExtension( w1, WS_BINDING_VERB_PROPERTY_NAME ), SyncModel.Extension
              .getPropertyValueInExtension( w2, WS_BINDING_VERB_PROPERTY_NAME ), "WSDL Verb", report );

      result &= PropertyComparator.compareStringProperty( SyncModel.Extension
              .getPropertyValueInExtension( w1, WS_BINDING_TRANSPORT_PROPERTY_NAME ), SyncModel.Extension
              .getPropertyValueInExtension( w2, WS_BINDING_TRANSPORT_PROPERTY_NAME ), "WSDL Transport",
                                                          report );
    }
    return result;
  }


  @Override
  public int matchSyncEntities(XmlObject syncEntity1, XmlObject syncEntity2)
  {
    // instanceof is false for null, so a null or non-binding argument scores 0.
    if ((syncEntity2 instanceof WebServiceBinding) &&
        (syncEntity1 instanceof WebServiceBinding))
    {
      WebServiceBinding w1 = (WebServiceBinding) syncEntity1;
      WebServiceBinding w2 = (WebServiceBinding) syncEntity2;

      String uri1 = w1.getUri();
      String uri2 = w2.getUri();

      String element1 = w1.getWsdlElement();
      String element2 = w2.getWsdlElement();

      // URI level is 0–3 and element level 0–2, matching the table's columns and rows.
      int uriMatchValue = compareURIs(uri1, uri2);
      int elementMatchValue = compareWsdlElements(element1, element2);

      // Range checks guard the array index; the helpers as written return only in-range values.
      if ( (uriMatchValue < 0) || (uriMatchValue > 3)) {
        return 0;
      }

      if ( (elementMatchValue < 0) || (elementMatchValue > 2)) {
        return 0;
      }

      // Example: namespace and service match but ports differ (row 1) and hosts match only
      // partially with equal port and path (column 2) gives resultsArray[1][2] = 65; full matches
      // on both give 100.
      return resultsArray[elementMatchValue][uriMatchValue];
    }
    return 0;
  }


  /**
   * Compares a Sync Entity and asset and determines this is a match
   * 
   * 
   * @param syncEntity -
   *          the Sync entity
   * @param asset -
   *          the asset
   * @return a rough confidence value for a guess
   */
  @Override
  public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity asset)
  {
    // The asset must be of this definition's asset type; asset.getType() is assumed non-null here.
    if ((syncEntity instanceof WebServiceBinding) &&
        (asset != null) && asset.getType().getName().equals(getAssetTypeName()))
    {
      WebServiceBinding w1 = (WebServiceBinding) syncEntity;

      String uri1 = w1.getUri();
      // Reads the same keys updateAssetEntity writes, so an asset from this binding compares
      // against its own URI and WSDL element.
      String uri2 = (String) asset.getCustomProperty("URI");

      String element1 = w1.getWsdlElement();
      String element2 = (String) asset.getCustomProperty(WS_BINDING_ELEMENT_PROPERTY_NAME);

      int uriMatchValue = compareURIs(uri1, uri2);
      int elementMatchValue = compareWsdlElements(element1, element2);

      if ( (uriMatchValue < 0) || (uriMatchValue > 3)) {
        return 0;
      }

      if ( (elementMatchValue < 0) || (elementMatchValue > 2)) {
        return 0;
      }

      return resultsArray[elementMatchValue][uriMatchValue];
    }
    return 0;
  }


  /**
   * Documented in the {@link ModelTypeDefinition} interface
   */
  @Override
  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity)
  {
    // The syncEntity argument does not narrow the query; every asset of this asset type satisfies
    // it.
    return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE,
                                                 QueryCriteriaTerm.Operator.EQ, ASSETTYPE_NAME);
  }


  private int compareWsdlElements( String element1, String element2 )
  {
    // Each element is split on '#' into a namespace part and an element part; both parts must be
    // present on both sides or the result is 0.
    String namespace1 = StringUtil.getFirstPart( element1, '#' );
    String namespace2 = StringUtil.getFirstPart( element2, '#' );

    String elem1 = StringUtil.getLastPart( element1, '#' );
    String elem2 = StringUtil.getLastPart( element2, '#' );

    String serviceName1 = null;
    String serviceName2 = null;

    String port1 = null;
    String port2 = null;

    String endpoint1 = null;
    String endpoint2 = null;

    // We definitely need a namespace via a '#' section
    if ( ( elem1 != null ) && ( elem2 != null ) && ( namespace1 != null )
            && ( namespace2 != null ) ) {

      // We might have a service, port or endpoint reference

      if ( elem1.startsWith( XML_ELEM_SERVICE ) )
      {
        // For "ns#wsdl.service(Svc)", the text after '(' is "Svc)" and trimming at ')' leaves
        // "Svc".
        String tmp = StringUtil.getLastPart( elem1, '(' );
        // This leaves us with serviceName)
        serviceName1 = StringUtil.getAllButLastPart( tmp, ')' );
        // Setting the port to "" means two service-only elements have equal ports and score 2 when
        // namespace and service match, whereas a service-only element against a port element (""
        // versus "P1") scores 1.
        port1 = "";
      }
      else
      if ( elem1.startsWith( XML_ELEM_PORT ) )
      {
        // For "ns#wsdl.port(Svc/P1)", the service is the text between '(' and '/' ("Svc") and the
        // port is the text between '/' and ')' ("P1").
        String tmp = StringUtil.getLastPart( elem1, '(' );
        serviceName1 = StringUtil.getAllButLastPart( tmp, '/' );
        tmp = StringUtil.getLastPart( elem1, '/' );
        port1 = StringUtil.getAllButLastPart( tmp, ')' );
      }
      else
      if ( elem1.startsWith( XML_ELEM_ENDPOINT ) )
      {
        // Endpoint form is parsed like the port form, but the name goes into endpoint1, so an
        // endpoint never matches a port.
        String tmp = StringUtil.getLastPart( elem1, '(' );
        serviceName1 = StringUtil.getAllButLastPart( tmp, '/' );
        tmp = StringUtil.getLastPart( elem1, '/' );
        endpoint1 = StringUtil.getAllButLastPart( tmp, ')' );
      }

      // Same parsing for element 2
      if ( elem2.startsWith( XML_ELEM_SERVICE )) {
        String tmp = StringUtil.getLastPart( elem2, '(' );
        serviceName2 = StringUtil.getAllButLastPart( tmp, ')' );
        port2 = "";
      } else if ( elem2.startsWith( XML_ELEM_PORT )) {
        String tmp = StringUtil.getLastPart( elem2, '(' );
        serviceName2 = StringUtil.getAllButLastPart( tmp, '/' );
        tmp = StringUtil.getLastPart( elem2, '/' );
        port2 = StringUtil.getAllButLastPart( tmp, ')' );
      } else if ( elem2.startsWith( XML_ELEM_ENDPOINT ) )
      {
        String tmp = StringUtil.getLastPart( elem2, '(' );
        serviceName2 = StringUtil.getAllButLastPart( tmp, '/' );
        tmp = StringUtil.getLastPart( elem2, '/' );
        endpoint2 = StringUtil.getAllButLastPart( tmp, ')' );
      }

      // Comparisons ignore case; an element with none of the three prefixes leaves the service
      // name null, so it scores 0.
      boolean namespacesMatch = false;

      if ( namespace1 != null ) {
        namespacesMatch = namespace1.equalsIgnoreCase( namespace2 );
      }

      boolean serviceNamesMatch = false;

      if ( serviceName1 != null ) {
        serviceNamesMatch = serviceName1.equalsIgnoreCase( serviceName2 );
      }

      boolean endpointsMatch = false;

      if ( endpoint1 != null ) {
        endpointsMatch = endpoint1.equalsIgnoreCase( endpoint2 );
      }

      boolean portsMatch = false;

      if ( port1 != null ) {
        portsMatch = port1.equalsIgnoreCase( port2 );
      }

      // Returns 2 when namespace, service and port or endpoint all match, 1 when only namespace
      // and service match, otherwise falls through to 0.
      if ( namespacesMatch & serviceNamesMatch ) {
        if ( endpointsMatch || portsMatch ) {
          return 2;
        }
        return 1;
      }
    }

    return 0;
  }


  private int compareURIs( String uriString1, String uriString2 )
  {
    boolean hostMatch = false;
    boolean hostPartialMatch = false;
    boolean portMatch = false;
    boolean pathMatch = false;

    // With either URI null all flags stay false and the method returns 0 at the end.
    if ( ( uriString1 == null ) || ( uriString2 == null ) ) {
      // Can't do anything here
    }
    else {
      URI uri1 = null;
      URI uri2 = null;

      try {
        uri1 = new URI( uriString1 );
        uri2 = new URI( uriString2 );
      }
      catch ( URISyntaxException e ) {
        // An unparsable URI on either side scores 0.
        return 0;
      }

      String host1 = uri1.getHost();
      String host2 = uri2.getHost();

      // Hosts are null for relative or opaque URIs, leaving both host flags false.
      if ( ( host1 != null ) && ( host2 != null ) ) {
        hostMatch = host1.equalsIgnoreCase( host2 );
        int index1 = host1.indexOf( "." );
        int index2 = host2.indexOf( "." );

        // Partial match needs one host with no dot and the other starting with it plus a dot, e.g.
        // "server" against "server.example.com"; index > 0 excludes a host that starts with a dot.
        if ( index1 == -1 && index2 > 0 ) {
          hostPartialMatch = host2.startsWith( host1 + "." );
        }
        else if ( index2 == -1 && index1 > 0 ) {
          hostPartialMatch = host1.startsWith( host2 + "." );
        }
      }

      portMatch = ( uri1.getPort() == uri2.getPort() );
      String path1 = uri1.getPath();
      String path2 = uri2.getPath();

      // Paths are compared ignoring case; a null path1 leaves pathMatch false.
      if ( path1 != null ) {
        pathMatch = path1.equalsIgnoreCase( path2 );
      }

    }

    if ( hostMatch & portMatch & pathMatch ) {
      return 3;
    }
    else if ( hostPartialMatch & portMatch & pathMatch ) {
      return 2;
    }
    else if ( portMatch & pathMatch ) {
      return 1;
    }

    return 0;
  }
}
