/*
 * Converts a JMS binding between its XMLBeans form (JMSBinding) and the custom properties of a
 * repository asset, and compares, prints and scores such bindings. newSyncEntity reads named
 * custom properties and builds the nested activation spec, connection factory, destination,
 * headers, operation properties, resource adapter and response elements, creating each one only
 * when its inputs are present. updateAssetEntity walks the same elements back into the same keys,
 * so the public key constants and the private header key names are a contract between the two
 * directions. Operation properties and their headers are kept in the asset as text, joined by " :
 * " and written as name=value pairs. The compare helpers pass field pairs to PropertyComparator,
 * which records differences in one shared StatusReport, and the match methods score URI agreement
 * as 100, 50 or 0.
 */
package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.common.validation.URIComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaCustomTerm;
import com.bea.sync.repmodel.query.QueryCriteriaGroup;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.ActivationSpec;
import org.osoa.xmlns.sca.x10.ConnectionFactory;
import org.osoa.xmlns.sca.x10.CreateResource;
import org.osoa.xmlns.sca.x10.Destination;
import org.osoa.xmlns.sca.x10.Headers;
import org.osoa.xmlns.sca.x10.JMSBinding;
import org.osoa.xmlns.sca.x10.Operation;
import org.osoa.xmlns.sca.x10.OperationProperties;
import org.osoa.xmlns.sca.x10.ResourceAdapter;
import org.osoa.xmlns.sca.x10.Response;

/**
 * Holds no per-binding state: every field is a constant, so one instance can serve any number of
 * bindings and each method works only on the objects passed to it.
 */
public class JMSBindingDefinition extends BaseBindingDefinition {

    /**
     * Returned by getQName as the element name for this binding type: local name binding.jms in
     * the SCA 1.0 namespace.
     */
    private static final QName JMS_BINDING_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0", "binding.jms");
    public static final String TYPE_NAME = "JMS Binding";
    /**
     * Compared against the asset's type name in matchSyncEntityToAssetEntity and used as the
     * asset-type term in getMatchingQueryCriteria, so both depend on this exact text.
     */
    public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.JMS_BINDING.getName();

    // attrs
    public static final String REQUEST_ACTIVATION_SPEC_NAME = "Request ActivationSpec Name";
    /**
     * Every "Create" key stores the toString of a CreateResource enum value and is read back
     * through CreateResource.Enum.forString, so the stored text must be a value that enum accepts.
     */
    public static final String REQUEST_ACTIVATION_SPEC_CREATE = "Request ActivationSpec Create";
    /**
     * Every "Properties" key holds a List<String>, not a String; newSyncEntity casts it straight
     * to List, so storing any other type there throws ClassCastException.
     */
    public static final String REQUEST_ACTIVATION_SPEC_PROPS = "Request ActivationSpec Properties";
    
    /**
     * Connection keys hold QName.toString text, such as "{urn:x}conn", and are parsed back with
     * QName.valueOf.
     */
    public static final String REQUEST_CONNECTION = "Request Connection";
    
    /**
     * Request-side keys map onto the binding's top-level elements; the RESPONSE_ keys further down
     * map onto the same element types nested inside the response element.
     */
    public static final String REQUEST_CONNECTION_FACTORY_NAME = "Request ConnectionFactory_Name";
    public static final String REQUEST_CONNECTION_FACTORY_CREATE = "Request ConnectionFactory Create";
    public static final String REQUEST_CONNECTION_FACTORY_PROPS = "Request ConnectionFactory Properties";

    public static final String REQUEST_DESTINATION_NAME = "Request Destination Name";
    public static final String REQUEST_DESTINATION_CREATE = "Request Destination Create";
    public static final String REQUEST_DESTINATION_PROPS = "Request Destination Properties";
    
    public static final String RESPONSE_ACTIVATION_SPEC_NAME = "Response ActivationSpec Name";
    public static final String RESPONSE_ACTIVATION_SPEC_CREATE = "Response ActivationSpec Create";
    public static final String RESPONSE_ACTIVATION_SPEC_PROPS = "Response ActivationSpec Properties";

    public static final String RESPONSE_CONNECTION = "Response Connection";
    
    public static final String RESPONSE_CONNECTION_FACTORY_NAME = "Response ConnectionFactory_Name";
    public static final String RESPONSE_CONNECTION_FACTORY_CREATE = "Response ConnectionFactory Create";
    public static final String RESPONSE_CONNECTION_FACTORY_PROPS = "Response ConnectionFactory Properties";

    public static final String RESPONSE_DESTINATION_NAME = "Response Destination Name";
    public static final String RESPONSE_DESTINATION_CREATE = "Response Destination Create";
    public static final String RESPONSE_DESTINATION_PROPS = "Response Destination Properties";

    /**
     * Stored as the toString of the correlation scheme enum and read back through its forString.
     */
    public static final String CORRELATION_SCHEME = "Correlation Scheme";
    
    public static final String HEADER_CORRELATION_ID = "Header Correlation ID";
    public static final String HEADER_DELIVERY_MODE = "Header Delivery Mode";
    public static final String HEADER_PRIORITY = "Header Priority";
    /**
     * Stored as a decimal string, because the binding keeps time-to-live as an int and
     * newSyncEntity parses it with Integer.parseInt.
     */
    public static final String HEADER_TIME_TO_LIVE = "Header TTL";
    public static final String HEADER_TYPE = "Header Type";
    public static final String HEADER_PROPS = "Header Properties";
    
    public static final String INITIAL_CONTEXT_FACTORY = "InitialContextFactory";
    public static final String JNDI_URL = "JNDI URL";
    
    /**
     * Holds a List<String> that the inherited convertOperationsToStrings and
     * convertStringsToOperations turn to and from Operation elements.
     */
    public static final String OPERATIONS = "Operations";
    /**
     * Holds either a single String (a QName for the operationProperties attribute) or a
     * List<String> of operation-property lines; newSyncEntity tells them apart with instanceof
     * String.
     */
    public static final String OPERATION_PROPERTIES = "OperationProperties";
    
    public static final String RESOURCE_ADAPTER_NAME = "Resource Adapter Name";
    public static final String RESOURCE_ADAPTER_PROPS = "Resource Adapter Properties";
    
    /**
     * Key names of the name=value header text; convertHeadersToString writes them and
     * convertStringToHeader matches them exactly, so both must use the same spelling.
     */
    private final String OPER_HDR_COR_ID = "correlationID";
    private final String OPER_HDR_DLVRY_MODE = "deliveryMode";
    private final String OPER_HDR_PRIORITY = "priority";
    private final String OPER_HDR_TTL = "ttl";
    private final String OPER_HDR_TYPE = "type";
    private final String OPER_HDR_PROPS = "properties";
    
    /**
     * Tells callers which XMLBeans type this definition handles; every method that casts its
     * XmlObject argument to JMSBinding relies on this pairing.
     */
    public Class getSyncType() {
        return JMSBinding.class;
    }
    
    /**
     * Element name from JMS_BINDING_QNAME, constant for every instance.
     */
    public QName getQName() {
        return JMS_BINDING_QNAME;
    }
    
    /**
     * Same value for every instance, taken from RepModelTypes when the class loads.
     */
    public String getAssetTypeName() {
        return ASSETTYPE_NAME;
    }

    /**
     * Create the JMSBinding instance from an asset and set it to the parent.
     */
    public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
        // Starts from an empty binding and sets only the parts whose asset values are present, so
        // a key missing from the asset leaves that element or attribute absent instead of empty.
        JMSBinding binding = JMSBinding.Factory.newInstance();
        
        // get values from Asset and populate the XML Beans object
        
        // activation spec
        String reqActSpecName = (String)assetEntity.getCustomProperty(REQUEST_ACTIVATION_SPEC_NAME);
        // Name, create flag and properties are read together, but the activation spec element is
        // built only when the name exists; a create value or properties without a name are
        // ignored.
        String reqActSpecCreate = (String)assetEntity.getCustomProperty(REQUEST_ACTIVATION_SPEC_CREATE);
        // The same props variable is reused for every element below, so each block must read its
        // own properties key before using it.
        List<String> props = (List<String>)assetEntity.getCustomProperty(REQUEST_ACTIVATION_SPEC_PROPS);
        if (reqActSpecName != null)
        {
            ActivationSpec reqActSpec = ActivationSpec.Factory.newInstance();
            reqActSpec.setName(reqActSpecName);
            reqActSpec.setCreate(CreateResource.Enum.forString(reqActSpecCreate));
            // An empty list still sets an empty property array here, while the connection factory
            // and destination blocks skip empty lists.
            if (props != null)
                reqActSpec.setPropertyArray(props.toArray(new String[0]));
            binding.setActivationSpec(reqActSpec);
        }
        
        // connection factory
        String reqConnFactoryName = (String)assetEntity.getCustomProperty(REQUEST_CONNECTION_FACTORY_NAME);
        String reqConnFactoryCreate = (String)assetEntity.getCustomProperty(REQUEST_CONNECTION_FACTORY_CREATE);
        props = (List<String>)assetEntity.getCustomProperty(REQUEST_CONNECTION_FACTORY_PROPS);
        ConnectionFactory reqConnFactory = null;
        // Without a name no connection factory element is made, even if create or properties are
        // stored.
        if (reqConnFactoryName != null)
        {
            reqConnFactory = ConnectionFactory.Factory.newInstance();
            reqConnFactory.setName(reqConnFactoryName);
            if (reqConnFactoryCreate != null)
                reqConnFactory.setCreate(CreateResource.Enum.forString(reqConnFactoryCreate));
            // Properties are copied only when the list has at least one entry, so an empty stored
            // list adds no property children.
            if (props != null && props.size() > 0)
                reqConnFactory.setPropertyArray(props.toArray(new String[0]));
            if (reqConnFactory != null)
                binding.setConnectionFactory(reqConnFactory);
        }
        
        // correlation scheme
        String correlationScheme = (String)assetEntity.getCustomProperty(CORRELATION_SCHEME);
        // The stored text is turned back into the schema enum through forString.
        if (correlationScheme != null)
            binding.setCorrelationScheme(JMSBinding.CorrelationScheme.Enum.forString(correlationScheme));
        
        // destination
        String reqDestName = (String)assetEntity.getCustomProperty(REQUEST_DESTINATION_NAME);
        String reqDestCreate = (String)assetEntity.getCustomProperty(REQUEST_DESTINATION_CREATE);
        props = (List<String>)assetEntity.getCustomProperty(REQUEST_DESTINATION_PROPS);
        Destination reqDestination = null;
        // Same rule as the connection factory: the destination name decides whether the element
        // exists at all.
        if (reqDestName != null)
        {
            reqDestination = Destination.Factory.newInstance();
            reqDestination.setName(reqDestName);
            if (reqDestCreate != null)
                reqDestination.setCreate(CreateResource.Enum.forString(reqDestCreate));
            if (props != null && props.size() > 0)
                reqDestination.setPropertyArray(props.toArray(new String[0]));
            if (reqDestination != null)
                binding.setDestination(reqDestination);
        }
        
        // headers
        String hdrCorrelationID = (String)assetEntity.getCustomProperty(HEADER_CORRELATION_ID);
        String hdrDlvMode = (String)assetEntity.getCustomProperty(HEADER_DELIVERY_MODE);
        String hdrPriority = (String)assetEntity.getCustomProperty(HEADER_PRIORITY);
        String hdrTTL = (String)assetEntity.getCustomProperty(HEADER_TIME_TO_LIVE);
        String hdrType = (String)assetEntity.getCustomProperty(HEADER_TYPE);
        props = (List<String>)assetEntity.getCustomProperty(HEADER_PROPS);
        
        // Header is not required - need to build only if needed
        // if any has code assigned, create header and assign code
        boolean setHeader = false;
        
        // The Headers object is built first and attached only if at least one value was set, so an
        // asset with no header values yields a binding with no headers element.
        Headers headers = Headers.Factory.newInstance();
        if (hdrCorrelationID != null)
        {
            headers.setJMSCorrelationID(hdrCorrelationID);
            setHeader = true;
        }
        if (hdrDlvMode != null)
        {
            headers.setJMSDeliveryMode(hdrDlvMode);
            setHeader = true;
        }
        if (hdrPriority != null)
        {
            headers.setJMSPriority(hdrPriority);
            setHeader = true;
        }
        if (hdrTTL != null)
        {
            // A TTL that is not a decimal integer, such as "10s", makes Integer.parseInt throw
            // NumberFormatException and stops the whole conversion.
            headers.setJMSTimeToLive(Integer.parseInt(hdrTTL));
            setHeader = true;
        }
        if (hdrType != null)
        {
            headers.setJMSType(hdrType);
            setHeader = true;
        }
        // A header property list counts as a header value only when it has at least one entry.
        if (props != null && props.size() > 0) {
            headers.setPropertyArray(props.toArray(new String[0]));
            setHeader = true;
        }
        
        // setHeader records whether any branch above put something into headers.
        if (setHeader)
            binding.setHeaders(headers);
        
        // initialContextFactory
        String initCtxFactory = (String)assetEntity.getCustomProperty(INITIAL_CONTEXT_FACTORY);
        if (initCtxFactory != null)
            binding.setInitialContextFactory(initCtxFactory);

        // JNDI URL
        String jndiURL = (String)assetEntity.getCustomProperty(JNDI_URL);
        if (jndiURL != null)
            binding.setJndiURL(jndiURL);

        // name attribute
        String name = (String)assetEntity.getCustomProperty("Name");
        if (name != null)
            binding.setName(name);

        // operations
        List<String> operationList = (List<String>)assetEntity.getCustomProperty(OPERATIONS);
        // An absent or empty operations list leaves the binding with no operation elements.
        if (operationList != null && operationList.size() > 0) {
            Operation[] operations = convertStringsToOperations(operationList);
            // The converted array is checked again because the inherited converter may return
            // fewer operations than strings.
            if (operations.length > 0)
                binding.setOperationArray(operations);
        }

        // operation properties: either a QName string or a list of OperationProperties strings
        Object operationProps = assetEntity.getCustomProperty(OPERATION_PROPERTIES);
        // The same key can hold either form, so the branch depends on the runtime type of the
        // stored value.
        if (operationProps != null) {
            if (operationProps instanceof String)
            {
                // QName.valueOf accepts "{namespace}local" or a bare local part, the same forms
                // QName.toString produces in updateAssetEntity.
                QName qName = QName.valueOf((String)operationProps);
                binding.setOperationProperties2(qName);
            }
            else
            {
                // OperationProperties
                
                /*
                 *    Name #1 : Native Operation #1 : Headers #1
                 *    Name #2 : Native Operation #2 : Headers #2
                 *    etc.
                 */

                List<String> operList = (List<String>)operationProps;
                List<OperationProperties> operPropList = new ArrayList<OperationProperties>();
                // Each list entry is one "name : nativeOperation : headers" line as written by
                // updateAssetEntity, for example "op1 : nativeOp : correlationID=abc priority=4".
                Iterator iter = operList.iterator();
                while (iter.hasNext())
                {
                    String operPropStr = (String)iter.next();
                    // The code reads pieces 0, 1 and 2, so each line must split into at least
                    // three pieces on ":".
                    List<String> values = StringUtil.split(operPropStr, ":");
                    String opPropName = values.get(0);
                    String nativeOp = values.get(1);
                    // Java string concatenation writes a null native operation as the text "null";
                    // trimming catches the spaces that the " : " separator leaves around it, and
                    // the text is turned back into null.
                    if (nativeOp != null && nativeOp.trim().equals("null"))
                        nativeOp = null;
                    String headerStr = values.get(2);
                    // A null Headers element is written as "null" the same way and is turned back
                    // into null here, so convertStringToHeader returns null for it.
                    if (headerStr != null && headerStr.trim().equals("null"))
                        headerStr = null;
                    // Returns null for a null or blank string, leaving the headers element unset.
                    Headers header = convertStringToHeader(headerStr);
                    OperationProperties op = OperationProperties.Factory.newInstance();
                    // The entry is added only when at least one of name, native operation or
                    // headers was set, so a line that yields nothing usable is dropped.
                    boolean add = false;
                    if (opPropName != null)
                    {
                        op.setName(opPropName);
                        add = true;
                    }
                    if (nativeOp != null)
                    {
                        op.setNativeOperation(nativeOp);
                        add = true;
                    }
                    if (header != null)
                    {
                        op.setHeaders(header);
                        add = true;
                    }
                    if (add)
                        operPropList.add(op);
                }
                // An empty result leaves the operation properties array untouched rather than
                // setting an empty one.
                if (operPropList.size() > 0)
                    binding.setOperationPropertiesArray(operPropList.toArray(new OperationProperties[0]));
            }
        }

        // request connection
        String requestConnection = (String)assetEntity.getCustomProperty(REQUEST_CONNECTION);
        // Parsed the same way as the QName form of operation properties above.
        if (requestConnection != null)
            binding.setRequestConnection(QName.valueOf(requestConnection));

        // resource adapter
        String resourceAdapterName = (String)assetEntity.getCustomProperty(RESOURCE_ADAPTER_NAME);
        props = (List<String>)assetEntity.getCustomProperty(RESOURCE_ADAPTER_PROPS);
        // Unlike the other elements, the resource adapter is made when either a name or a
        // non-empty property list exists, so it can have properties and no name.
        if (resourceAdapterName != null || (props != null && props.size() > 0)) {
            ResourceAdapter resAdapter = ResourceAdapter.Factory.newInstance();
            if (resourceAdapterName != null)
                resAdapter.setName(resourceAdapterName);
            if (props != null && props.size() > 0)
                resAdapter.setPropertyArray(props.toArray(new String[0]));
            binding.setResourceAdapter(resAdapter);
        }
        
        // response
        String responseActSpecName = (String)assetEntity.getCustomProperty(RESPONSE_ACTIVATION_SPEC_NAME);
        String responseActSpecCreate = (String)assetEntity.getCustomProperty(RESPONSE_ACTIVATION_SPEC_CREATE);
        props = (List<String>)assetEntity.getCustomProperty(RESPONSE_ACTIVATION_SPEC_PROPS);
        ActivationSpec responseActSpec = null;
        // The create value of the response activation spec is passed on without its own null
        // check, as on the request side.
        if (responseActSpecName != null)
        {
            responseActSpec = ActivationSpec.Factory.newInstance();
            responseActSpec.setName(responseActSpecName);
            responseActSpec.setCreate(CreateResource.Enum.forString(responseActSpecCreate));
            if (props != null)
                responseActSpec.setPropertyArray(props.toArray(new String[0]));
        }
        
        String responseConnFactoryName = (String)assetEntity.getCustomProperty(RESPONSE_CONNECTION_FACTORY_NAME);
        String responseConnFactoryCreate = (String)assetEntity.getCustomProperty(RESPONSE_CONNECTION_FACTORY_CREATE);
        props = (List<String>)assetEntity.getCustomProperty(RESPONSE_CONNECTION_FACTORY_PROPS);
        ConnectionFactory responseConnFactory = null;
        // A response connection factory needs a name to exist, like the request one.
        if (responseConnFactoryName != null)
        {
            responseConnFactory = ConnectionFactory.Factory.newInstance();
            responseConnFactory.setName(responseConnFactoryName);
            if (responseConnFactoryCreate != null)
                responseConnFactory.setCreate(CreateResource.Enum.forString(responseConnFactoryCreate));
            if (props != null && props.size() > 0)
                responseConnFactory.setPropertyArray(props.toArray(new String[0]));
        }
        
        String responseDestName = (String)assetEntity.getCustomProperty(RESPONSE_DESTINATION_NAME);
        String responseDestCreate = (String)assetEntity.getCustomProperty(RESPONSE_DESTINATION_CREATE);
        props = (List<String>)assetEntity.getCustomProperty(RESPONSE_DESTINATION_PROPS);
        Destination responseDestination = null;
        // A response destination needs a name to exist, like the request one.
        if (responseDestName != null)
        {
            responseDestination = Destination.Factory.newInstance();
            responseDestination.setName(responseDestName);
            if (responseDestCreate != null)
                responseDestination.setCreate(CreateResource.Enum.forString(responseDestCreate));
            if (props != null && props.size() > 0)
                responseDestination.setPropertyArray(props.toArray(new String[0]));
        }
        
        // The response element is added only if at least one of its three parts was built; with
        // none, no empty response element appears.
        if (responseActSpec != null || responseConnFactory != null || responseDestination != null) {
            Response response = Response.Factory.newInstance();
            if (responseActSpec != null)
                response.setActivationSpec(responseActSpec);
            if (responseConnFactory != null)
                response.setConnectionFactory(responseConnFactory);
            if (responseDestination != null)
                response.setDestination(responseDestination);
            binding.setResponse(response);
        }
        String responseConnection = (String)assetEntity.getCustomProperty(RESPONSE_CONNECTION);
        // Response connection is a top-level QName attribute, separate from the response element
        // built above.
        if (responseConnection != null)
            binding.setResponseConnection(QName.valueOf(responseConnection));
        // Uses the literal key "uri"; updateAssetEntity writes the same literal.
        String uri = (String)assetEntity.getCustomProperty("uri");
        if (uri != null)
            binding.setUri(uri);
        
        // The finished binding goes to the inherited setParentReference together with the parent
        // sync entity, and its return value is what the caller gets.
        return setParentReference(syncModel, (XmlObject)parentSyncEntity, binding);
    }
    
    /**
     * Takes what is on the JMSBinding and updates the asset.
     */
    @Override
    public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) 
    {
        // The cast throws ClassCastException if the entity is not a JMSBinding.
        JMSBinding jmsb = (JMSBinding)syncEntity;
        // activation spec
        ActivationSpec reqASpec = jmsb.getActivationSpec();
        // Mirrors newSyncEntity: each value is written only when present, so absent parts leave
        // their keys unwritten rather than written as null.
        if (reqASpec != null)
        {
            if (reqASpec.getName() != null)
                assetEntity.addCustomProperty(REQUEST_ACTIVATION_SPEC_NAME, reqASpec.getName());
            if (reqASpec.getCreate() != null)
                assetEntity.addCustomProperty(REQUEST_ACTIVATION_SPEC_CREATE, reqASpec.getCreate().toString());
            String[] reqASpecProps = reqASpec.getPropertyArray();
            if (reqASpecProps != null && reqASpecProps.length > 0)
            {
                // Arrays.asList gives a fixed-size list view over the array; it is stored as is,
                // so the asset holds that view rather than a separate list.
                List<String> props = Arrays.asList(reqASpecProps);
                assetEntity.addCustomProperty(REQUEST_ACTIVATION_SPEC_PROPS, props);
            }
        }
        
        // connection factory
        ConnectionFactory reqConnFactory = jmsb.getConnectionFactory();
        if (reqConnFactory != null)
        {
            if (reqConnFactory.getName() != null)
                assetEntity.addCustomProperty(REQUEST_CONNECTION_FACTORY_NAME, reqConnFactory.getName());
            if (reqConnFactory.getCreate() != null)
                assetEntity.addCustomProperty(REQUEST_CONNECTION_FACTORY_CREATE, reqConnFactory.getCreate().toString());
            String[] reqConnFactoryProps = reqConnFactory.getPropertyArray();
            if (reqConnFactoryProps != null && reqConnFactoryProps.length > 0)
            {
                List<String> props = Arrays.asList(reqConnFactoryProps);
                assetEntity.addCustomProperty(REQUEST_CONNECTION_FACTORY_PROPS, props);
            }
        }
        
        // correlationScheme
        if (jmsb.getCorrelationScheme() != null)
            assetEntity.addCustomProperty(CORRELATION_SCHEME, jmsb.getCorrelationScheme().toString());
        
        // destination
        Destination reqDestination = jmsb.getDestination();
        if (reqDestination != null)
        {
            if (reqDestination.getName() != null)
                assetEntity.addCustomProperty(REQUEST_DESTINATION_NAME, reqDestination.getName());
            if (reqDestination.getCreate() != null)
                assetEntity.addCustomProperty(REQUEST_DESTINATION_CREATE, reqDestination.getCreate().toString());
            String[] reqDestinationProps = reqDestination.getPropertyArray();
            if (reqDestinationProps != null && reqDestinationProps.length > 0)
            {
                List<String> props = Arrays.asList(reqDestinationProps);
                assetEntity.addCustomProperty(REQUEST_DESTINATION_PROPS, props);
            }
        }
        
        // headers
        Headers headers = jmsb.getHeaders();
        // Each header field is stored under its own key rather than as the name=value text used
        // for operation properties.
        if (headers != null)
        {
            if (headers.getJMSCorrelationID() != null)
                assetEntity.addCustomProperty(HEADER_CORRELATION_ID, headers.getJMSCorrelationID());
            if (headers.getJMSDeliveryMode() != null)
                assetEntity.addCustomProperty(HEADER_DELIVERY_MODE, headers.getJMSDeliveryMode());
            if (headers.getJMSPriority() != null)
                assetEntity.addCustomProperty(HEADER_PRIORITY, headers.getJMSPriority());
            // TTL is written whenever a headers element exists, even when the other fields are
            // skipped, because the getter returns a primitive int with no null case; newSyncEntity
            // then always sees a TTL value and sets it.
            int ttl = headers.getJMSTimeToLive();
            assetEntity.addCustomProperty(HEADER_TIME_TO_LIVE, Integer.toString(ttl));
            if (headers.getJMSType() != null)
                assetEntity.addCustomProperty(HEADER_TYPE, headers.getJMSType());
            String[] headerProps = headers.getPropertyArray();
            if (headerProps != null && headerProps.length > 0)
            {
                List<String> props = Arrays.asList(headerProps);
                assetEntity.addCustomProperty(HEADER_PROPS, props);
            }
        }
        
        // initialContextFactory
        if (jmsb.getInitialContextFactory() != null)
            assetEntity.addCustomProperty(INITIAL_CONTEXT_FACTORY, jmsb.getInitialContextFactory());
        
        // JndiURL
        if (jmsb.getJndiURL() != null)
            assetEntity.addCustomProperty(JNDI_URL, jmsb.getJndiURL());
        
        // name attr
        if (jmsb.getName() != null)
            assetEntity.addCustomProperty("Name", jmsb.getName());
        
        // operations
        Operation[] operations = jmsb.getOperationArray();
        // The inherited converter turns the operation array into strings; an empty result writes
        // nothing.
        List<String> opList = convertOperationsToStrings(operations);
        if (opList != null && opList.size() > 0)
            assetEntity.addCustomProperty(OPERATIONS, opList);
        
        // operationprops
        if (jmsb.getOperationProperties2() != null)
            assetEntity.addCustomProperty(OPERATION_PROPERTIES, jmsb.getOperationProperties2().toString());
        // List form of operation properties, written under the same key as the QName form above.
        OperationProperties[] opProps = jmsb.getOperationPropertiesArray();
        if (opProps != null && opProps.length > 0)
        {
            List<String> operas = new ArrayList<String>();
            for (OperationProperties ops : opProps)
            {
                // Builds one "name : nativeOperation : headers" line; nulls become the text "null"
                // through concatenation, for example "op1 : null : correlationID=abc
                // deliveryMode=null priority=4 ttl=0 type=null ", which newSyncEntity reads back.
                String str = ops.getName() + " : " + ops.getNativeOperation() + " : " + convertHeadersToString(ops.getHeaders());
                operas.add(str);
            }
            assetEntity.addCustomProperty(OPERATION_PROPERTIES, operas);
        }

        // Request Connection
        if (jmsb.getRequestConnection() != null)
            assetEntity.addCustomProperty(REQUEST_CONNECTION, jmsb.getRequestConnection().toString());
        
        // resource adapter
        ResourceAdapter resourceAdapter = jmsb.getResourceAdapter();
        // The name and properties are each written only when present, mirroring newSyncEntity,
        // which makes the adapter from either one.
        if (resourceAdapter != null)
        {
            if (resourceAdapter.getName() != null)
                assetEntity.addCustomProperty(RESOURCE_ADAPTER_NAME, resourceAdapter.getName());
            String[] resAdapterProps = resourceAdapter.getPropertyArray();
            if (resAdapterProps != null && resAdapterProps.length > 0)
            {
                List<String> props = Arrays.asList(resAdapterProps);
                assetEntity.addCustomProperty(RESOURCE_ADAPTER_PROPS, props);
            }
        }
        
        // response element
        Response response = jmsb.getResponse();
        // Response parts go to the RESPONSE_ keys using the same rules as the request parts above.
        if (response != null)
        {
            ActivationSpec responseASpec = response.getActivationSpec();
            if (responseASpec != null)
            {
                if (responseASpec.getName() != null)
                    assetEntity.addCustomProperty(RESPONSE_ACTIVATION_SPEC_NAME, responseASpec.getName());
                if (responseASpec.getCreate() != null)
                    assetEntity.addCustomProperty(RESPONSE_ACTIVATION_SPEC_CREATE, responseASpec.getCreate().toString());
                String[] responseASpecProps = responseASpec.getPropertyArray();
                if (responseASpec != null && responseASpecProps.length > 0)
                {
                    List<String> props = Arrays.asList(responseASpecProps);
                    assetEntity.addCustomProperty(RESPONSE_ACTIVATION_SPEC_PROPS, props);
                }
            }
            // Same name, create and properties pattern as the request connection factory.
            ConnectionFactory responseConnFactory = response.getConnectionFactory();
            if (responseConnFactory != null)
            {
                if (responseConnFactory.getName() != null)
                    assetEntity.addCustomProperty(RESPONSE_CONNECTION_FACTORY_NAME, responseConnFactory.getName());
                if (responseConnFactory.getCreate() != null)
                    assetEntity.addCustomProperty(RESPONSE_CONNECTION_FACTORY_CREATE, responseConnFactory.getCreate().toString());
                String[] responseConnFactoryProps = responseConnFactory.getPropertyArray();
                if (responseConnFactoryProps != null && responseConnFactoryProps.length > 0)
                {
                    List<String> props = Arrays.asList(responseConnFactoryProps);
                    assetEntity.addCustomProperty(RESPONSE_CONNECTION_FACTORY_PROPS, props);
                }
            }
            // Same name, create and properties pattern as the request destination.
            Destination responseDestination = response.getDestination();
            if (responseDestination != null)
            {
                if (responseDestination.getName() != null)
                    assetEntity.addCustomProperty(RESPONSE_DESTINATION_NAME, responseDestination.getName());
                if (responseDestination.getCreate() != null)
                    assetEntity.addCustomProperty(RESPONSE_DESTINATION_CREATE, responseDestination.getCreate().toString());
                String[] responseDestinationProps = responseDestination.getPropertyArray();
                if (responseDestinationProps != null && responseDestinationProps.length > 0)
                {
                    List<String> props = Arrays.asList(responseDestinationProps);
                    assetEntity.addCustomProperty(RESPONSE_DESTINATION_PROPS, props);
                }
            }
        }
        
        // Response Connection
        if (jmsb.getResponseConnection() != null)
            assetEntity.addCustomProperty(RESPONSE_CONNECTION, jmsb.getResponseConnection().toString());
        
        // Literal "uri" key, matching newSyncEntity.
        if (jmsb.getUri() != null)
            assetEntity.addCustomProperty("uri", jmsb.getUri());

    }

    /**
     *  Compares two JMSBinding instances.
     */
    @Override
    public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report)
    {
        // The base comparison runs first and writes to the same report, so its differences and the
        // JMS-specific ones end up together.
        super.compareSyncEntities(entity1, entity2, report);
        JMSBinding binding1 = (JMSBinding)entity1;
        JMSBinding binding2 = (JMSBinding)entity2;
        
        // If either binding is null only the base comparison runs.
        if (binding1 != null && binding2 != null)
        {
            ActivationSpec spec1 = binding1.getActivationSpec();
            ActivationSpec spec2 = binding2.getActivationSpec();
            // The message argument becomes the start of each difference text, so it also names
            // which side of the binding (request or response) a difference came from.
            compareActivationSpecs(spec1, spec2, report, "Request ActivationSpec ");
            
            ConnectionFactory connFactory1 = binding1.getConnectionFactory();
            ConnectionFactory connFactory2 = binding2.getConnectionFactory();
            compareConnectionFactories(connFactory1, connFactory2, report, "Request ConnectionFactory");
            
            Destination dest1 = binding1.getDestination();
            Destination dest2 = binding2.getDestination();
            compareDestinations(dest1, dest2, report, "Request Destination");
            
            PropertyComparator.compareStringProperty(binding1.getCorrelationScheme().toString(), 
                binding2.getCorrelationScheme().toString(), 
                "JMSBinding CorrelationScheme ", report);
            
            Headers header1 = binding1.getHeaders();
            Headers header2 = binding2.getHeaders();
            // Top-level headers only; the headers inside operation properties are compared in
            // compareOperationProperties.
            compareHeaders(header1, header2, report, "Headers ");
            
            PropertyComparator.compareStringProperty(binding1.getInitialContextFactory(), 
                binding2.getInitialContextFactory(),
                "JMSBinding InitialContextFactory ", report);
            
            // JNDI URLs go through URIComparator in normalized form instead of a plain string
            // comparison.
            URIComparator.compareNormalizedURIs(binding1.getJndiURL(), 
                binding2.getJndiURL(), 
                "JMSBinding jndiURI", report);
            
            // QNames are turned into strings, with null kept for a missing value, so the string
            // comparator can report one side missing.
            String opProps1 = null;
            String opProps2 = null;
            if (binding1.getOperationProperties2() != null)
                opProps1 = binding1.getOperationProperties2().toString();
            if (binding2.getOperationProperties2() != null)
                opProps2 = binding2.getOperationProperties2().toString();
            PropertyComparator.compareStringProperty(opProps1, opProps2, 
                "JMSBinding OperationProperties QName", report);
            // Compares the list form of operation properties entry by entry, matched by name.
            compareOperationProperties(binding1.getOperationPropertiesArray(), 
                binding2.getOperationPropertiesArray(),
                report, "OperationProperties Array ");
            
            // Same null-to-string conversion as for the operation properties QName.
            String reqConn1 = null;
            String reqConn2 = null;
            if (binding1.getRequestConnection() != null)
                reqConn1 = binding1.getRequestConnection().toString();
            if (binding2.getRequestConnection() != null)
                reqConn2 = binding2.getRequestConnection().toString();
            PropertyComparator.compareStringProperty(reqConn1, reqConn2, 
                "JMSBinding RequestConnection ", report);
            
            // Both adapters are compared even when one is null, so a missing adapter shows up as
            // null name and properties.
            compareResourceAdapters(binding1.getResourceAdapter(), 
                binding2.getResourceAdapter(), report, "ResourceAdapter ");
            
            // compareResponses calls the part comparisons even if one or both responses are null.
            compareResponses(binding1.getResponse(), binding2.getResponse(), report, 
                "Response ");
            
            // Same null-to-string conversion as the request connection.
            String responseConn1 = null;
            String responseConn2 = null;
            if (binding1.getResponseConnection() != null)
                responseConn1 = binding1.getResponseConnection().toString();
            if (binding2.getResponseConnection() != null)
                responseConn2 = binding2.getResponseConnection().toString();
            PropertyComparator.compareStringProperty(responseConn1, responseConn2, 
                "JMSBinding ResponseConnection", report);
        }
        // Reflects every error in the report, including any it held before this call, so a report
        // reused across comparisons can give false here although these two bindings match.
        return report.hasErrors() ? false : true;
    }

    /**
     *  Print out custom info for jmsbinding
     */
    @Override
    public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
    {
        // The base class prints its lines first; the JMS lines follow, indented further.
        super.printSyncEntity(parent, entity, stream, prepend);
        // Two additions of two spaces indent the JMS lines four spaces deeper than the given
        // prepend.
        prepend += "  ";
        prepend += "  ";
        JMSBinding jmsb = (JMSBinding)entity;
        // A missing JNDI URL prints as 'null' through string concatenation, while destination and
        // connection fall back to 'unspecified'.
        stream.println(prepend + " JNDI URL = '" + jmsb.getJndiURL() + "'");
        Destination dest = jmsb.getDestination();
        stream.println(prepend + " Request Destination = '" + (dest != null ? dest.getName() : "unspecified") + "'");
        QName conn = jmsb.getRequestConnection();
        stream.println(prepend + " Request Connection = '" + (conn != null ? conn.toString() : "unspecified") + "'");
    }
    
    @Override
    public int matchSyncEntities(XmlObject jmsBinding, XmlObject binding) {
    	// Gives 0 unless both arguments are JMS bindings, so bindings of other types never match
    	// this one.
    	if ((binding instanceof JMSBinding) && (jmsBinding instanceof JMSBinding)) {
    		JMSBinding jmsBinding1 = (JMSBinding) jmsBinding;
    		JMSBinding jmsBinding2 = (JMSBinding) binding;
    		
    		String uri1 = jmsBinding1.getUri();
        	String uri2 = jmsBinding2.getUri();

        	// The parts up to '?' are taken from both URIs so that URIs differing only after '?'
        	// can still score a partial match.
        	String destination1 = StringUtil.getFirstPart(uri1, '?');
        	String destination2 = StringUtil.getFirstPart(uri2, '?');

        	// A full, non-null URI match scores 100; otherwise equal destination parts score 50;
        	// anything else 0. For example "jms:Q1?a=1" against "jms:Q1?a=1" gives 100, and
        	// against "jms:Q1?a=2" gives 50 if getFirstPart returns "jms:Q1" for both.
        	if ((uri1 != null) && (uri1.equals(uri2)))
                return 100;
            else if ((destination1 != null) && (destination1.equals(destination2)))
                return 50;
            else
                return 0;
    		
    	} else {
    		return 0;
    	}
    }
    
    @Override
    public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    	// Null on either side scores 0 before any cast or type lookup.
    	if ((syncEntity == null) || (assetEntity == null)) {
    		return 0;
    	}
    	
    	// The asset must be of the JMS binding asset type; any other type scores 0.
    	if ((syncEntity instanceof JMSBinding) && (assetEntity.getType().getName().equals(ASSETTYPE_NAME))) {
    		JMSBinding jmsBinding = (JMSBinding) syncEntity;
    		
    		String uri1 = jmsBinding.getUri();
        	// The asset URI is read from the custom property "URI" and scored with the same
        	// 100/50/0 rule as matchSyncEntities.
        	String uri2 = (String) assetEntity.getCustomProperty("URI");
        	
        	String destination1 = StringUtil.getFirstPart(uri1, '?');
        	String destination2 = StringUtil.getFirstPart(uri2, '?');

            if ((uri1 != null) && (uri1.equals(uri2)))
                return 100;
            else if ((destination1 != null) && (destination1.equals(destination2)))
                return 50;
            else
                return 0;
    	} else {
    		return 0;
    	}
    }
    
    @Override
    public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity){
    	// The criteria list collects terms that are grouped with AND below.
    	List<QueryCriteria> crits = new ArrayList<QueryCriteria>();
    	QueryCriteria criteria = null;

    	JMSBinding jmsBinding = (JMSBinding) syncEntity;    	
    	// A "?" is appended to the destination part, so the LIKE term below is built from text
    	// such as "jms:Q1?" rather than from the full URI.
    	String destination = StringUtil.getFirstPart(jmsBinding.getUri(),'?') + "?";
    	
    	// Restricts the query to assets of this binding's asset type.
    	crits.add(QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ,
    			getAssetTypeName()));
    	
    	// Matches the asset's "URI" custom property against the destination text with LIKE, the
    	// same custom property that matchSyncEntityToAssetEntity scores.
    	crits.add(QueryCriteriaCustomTerm.Factory.newInstance("URI", QueryCriteriaTerm.Operator.LIKE,
    			destination));    	
    	
    	// AND Criteria
    	criteria = QueryCriteriaGroup.Factory.newInstance(crits, QueryCriteriaGroup.Qualifier.AND);

    	// The returned group requires both terms to hold.
    	return criteria;
    }

    // private methods
    
    /**
     * Compare two ActivationSpec instances; note they can both be null which means "identical"
     * @param spec1 XmlBeans ActivationSpec object
     * @param spec2 XmlBeans ActivationSpec object
     * @param report StatusReport object which accumulates errors (or warnings in this case)
     * @param msg prepend to string for displaying message when an error occurs (or info/warning)
     */
    private void compareActivationSpecs(ActivationSpec spec1, ActivationSpec spec2, StatusReport report, String msg)
    {
        // Both absent counts as identical and records nothing; with one absent, that side's values
        // stay null and each comparison below reports the difference.
        if (spec1 == null && spec2 == null)
            return;
        String create1 = null;
        String name1 = null;
        List<String> props1 = null;
        if (spec1 != null)
        {
            if (spec1.getCreate() != null)
                create1 = spec1.getCreate().toString();
            name1 = spec1.getName();
            String[] pArray = spec1.getPropertyArray();
            // An empty property array is treated the same as none, so an element with zero
            // properties does not differ from one with no property list.
            if (pArray != null && pArray.length > 0)
                props1 = Arrays.asList(pArray);
        }
        String create2 = null;
        String name2 = null;
        List<String> props2 = null;
        if (spec2 != null)
        {
            if (spec2.getCreate() != null)
                create2 = spec2.getCreate().toString();
            name2 = spec2.getName();
            String[] pArray = spec2.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props2 = Arrays.asList(pArray);
        }
        // Create is compared as enum text, so two specs differ only if the stored enum values
        // differ.
        PropertyComparator.compareStringProperty(create1, create2, msg + "Create ", report);
        PropertyComparator.compareStringProperty(name1, name2, msg + "Name ", report);
        PropertyComparator.compareStringPropertyList(props1, props2, msg + "Properties ", report);
    }

    /**
     * Compare two ConnectionFactory objects.  Note that if both are null, they are the same.
     * @param factory1 XmlObjects XmlBean object
     * @param factory2 XmlObjects XmlBean object
     * @param report StatusReport object to accumulate any errors
     * @param msg message to prepend to any error messages
     */
    private void compareConnectionFactories(ConnectionFactory factory1, ConnectionFactory factory2, StatusReport report, String msg)
    {
        // Same both-absent rule as compareActivationSpecs.
        if (factory1 == null && factory2 == null)
            return;
        String create1 = null;
        String name1 = null;
        List<String> props1 = null;
        if (factory1 != null)
        {
            if (factory1.getCreate() != null)
                create1 = factory1.getCreate().toString();
            name1 = factory1.getName();
            String[] pArray = factory1.getPropertyArray();
            // Empty property arrays count as absent, as in compareActivationSpecs.
            if (pArray != null && pArray.length > 0)
                props1 = Arrays.asList(pArray);
        }
        String create2 = null;
        String name2 = null;
        List<String> props2 = null;
        if (factory2 != null)
        {
            if (factory2.getCreate() != null)
                create2 = factory2.getCreate().toString();
            name2 = factory2.getName();
            String[] pArray = factory2.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props2 = Arrays.asList(pArray);
        }
        PropertyComparator.compareStringProperty(create1, create2, msg + "Create ", report);
        PropertyComparator.compareStringProperty(name1, name2, msg + "Name ", report);
        PropertyComparator.compareStringPropertyList(props1, props2, msg + "Properties ", report);
    }

    /**
     * Compare two Destination objects
     * @param dest1 XmlBeans Destination object
     * @param dest2 XmlBeans Destination object
     * @param report StatusReport to accumulate errors
     * @param msg message to prepend to errors
     */
    private void compareDestinations(Destination dest1, Destination dest2, StatusReport report, String msg)
    {
        // Same both-absent rule as compareActivationSpecs; destinations also compare their type.
        if (dest1 == null && dest2 == null)
            return;
        String create1 = null;
        String name1 = null;
        String type1 = null;
        List<String> props1 = null;
        if (dest1 != null)
        {
            if (dest1.getCreate() != null)
                create1 = dest1.getCreate().toString();
            name1 = dest1.getName();
            // Type is compared as its toString text, with null when unset.
            if (dest1.getType() != null)
                type1 = dest1.getType().toString();
            String[] pArray = dest1.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props1 = Arrays.asList(pArray);
        }
        String create2 = null;
        String name2 = null;
        String type2 = null;
        List<String> props2 = null;
        if (dest2 != null)
        {
            if (dest2.getCreate() != null)
                create2 = dest2.getCreate().toString();
            name2 = dest2.getName();
            if (dest2.getType() != null)
                 type2 = dest2.getType().toString();
            String[] pArray = dest2.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props2 = Arrays.asList(pArray);
        }
        PropertyComparator.compareStringProperty(create1, create2, msg + "Create ", report);
        PropertyComparator.compareStringProperty(name1, name2, msg + "Name ", report);
        PropertyComparator.compareStringProperty(type1, type2, msg + "Type ", report);
        PropertyComparator.compareStringPropertyList(props1, props2, msg + "Properties ", report);
    }

    /**
     * compare 2 Headers objects
     * @param header1 XmlBeans Headers object
     * @param header2 XmlBeans Headers object
     * @param report StatusReport object to accumulate errors
     * @param msg message string to prepend to any errors
     */
    private void compareHeaders(Headers header1, Headers header2, StatusReport report, String msg)
    {
        // Both absent counts as identical; with one absent its fields stay at the defaults set
        // below.
        if (header1 == null && header2 == null)
            return;
        String id1 = null;
        String delMode1 = null;
        String priority1 = null;
        // TTL uses -1 when the headers element is absent, so a present header with TTL 0 gives "0"
        // against "-1" and is reported as different.
        int ttl1 = -1;
        String type1 = null;
        List<String> props1 = null;
        if (header1 != null)
        {
            id1 = header1.getJMSCorrelationID();
            delMode1 = header1.getJMSDeliveryMode();
            priority1 = header1.getJMSPriority();
            ttl1 = header1.getJMSTimeToLive();
            type1 = header1.getJMSType();
            String[] props = header1.getPropertyArray();
            if (props != null && props.length > 0)
                props1 = Arrays.asList(props);
        }
        String id2 = null;
        String delMode2 = null;
        String priority2 = null;
        int ttl2 = -1;
        String type2 = null;
        List<String> props2 = null;
        if (header2 != null)
        {
            id2 = header2.getJMSCorrelationID();
            delMode2 = header2.getJMSDeliveryMode();
            priority2 = header2.getJMSPriority();
            ttl2 = header2.getJMSTimeToLive();
            type2 = header2.getJMSType();
            String[] props = header2.getPropertyArray();
            if (props != null && props.length > 0)
                props2 = Arrays.asList(props);
        }
        // The string fields go through the null-tolerant string comparator, one labelled call per
        // field.
        PropertyComparator.compareStringProperty(id1, id2, msg + "JMSCorrelationID ", report);
        PropertyComparator.compareStringProperty(delMode1, delMode2, msg + "JMSDeliveryMode ", report);
        PropertyComparator.compareStringProperty(priority1, priority2, msg + "JMSPriority ", report);
        // int comparison done on string form
        PropertyComparator.compareStringProperty(Integer.toString(ttl1), Integer.toString(ttl2), msg + "JMSTimeToLive ", report);
        PropertyComparator.compareStringProperty(type1, type2, msg + "JMSType ", report);
        PropertyComparator.compareStringPropertyList(props1, props2, msg + "Properties ", report);
    }
    
    /**
     * Compare operation property elements in JMS Binding
     * @param props1 OperationProperties array
     * @param props2 OperationProperties array
     * @param report StatusReport to accumulate errors
     * @param msg message to prepend to any error messages
     */
    private void compareOperationProperties(OperationProperties[] props1, OperationProperties[] props2, StatusReport report, String msg)
    {
        // Both arrays absent means identical; a null array on one side is treated as count 0.
        if (props1 == null && props2 == null)
            return;
        int count1 = 0;
        int count2 = 0;
        if (props1 != null)
            count1 = props1.length;
        if (props2 != null)
            count2 = props2.length;
        // Counts are compared as strings first, for example "2" against "3", which is the only
        // check that notices entries that exist only in props2.
        PropertyComparator.compareStringProperty(Integer.toString(count1), Integer.toString(count2), msg + "# of OperationProperties ", report);
        // The per-entry check runs only when props2 has entries; each entry of props1 is then
        // looked up by name.
        if (count2 > 0)
        {
            // Indexes props2 by name; if two entries share a name, the later one replaces the
            // earlier in the map and only it is compared.
            Map<String, OperationProperties> operMap2 = new HashMap<String, OperationProperties>();
            for (OperationProperties opProps : props2)
                operMap2.put(opProps.getName(), opProps);
            for (OperationProperties prop1 : props1)
            {
                // Order does not matter: entries are paired by name, not by position.
                OperationProperties prop2 = operMap2.get(prop1.getName());
                if (prop2 != null)
                {
                    // The names are equal here because the lookup matched on them; the real checks
                    // are the native operation, headers and properties.
                    PropertyComparator.compareStringProperty(prop1.getName(), prop2.getName(), msg + "OperationProperties Name ", report);
                    PropertyComparator.compareStringProperty(prop1.getNativeOperation(), prop2.getNativeOperation(), msg + "OperationProperties NativeOperation ", report);
                    // Nested headers reuse compareHeaders with a longer message prefix so their
                    // differences can be told apart from the top-level headers.
                    compareHeaders(prop1.getHeaders(), prop2.getHeaders(), report, msg + "OperationProperties Headers ");
                    List<String> pp1 = null;
                    String[] pArray = prop1.getPropertyArray();
                    // Empty property arrays count as absent, as in the other comparisons.
                    if (pArray != null && pArray.length > 0)
                        pp1 = Arrays.asList(pArray);
                    List<String> pp2 = null;
                    pArray = prop2.getPropertyArray();
                    if (pArray != null && pArray.length > 0)
                        pp2 = Arrays.asList(pArray);
                    PropertyComparator.compareStringPropertyList(pp1, pp2, msg + "OperationProperties Properties ", report);
                }
                else
                    PropertyComparator.compareStringProperty(prop1.getName(), null, msg + "OperationProperties Name ", report);
            }
        }
    }

    /**
     * Compares name and properties; both absent records nothing, and empty property arrays count
     * as absent.
     */
    private void compareResourceAdapters(ResourceAdapter adapter1, ResourceAdapter adapter2, StatusReport report, String msg)
    {
        if (adapter1 == null && adapter2 == null)
            return;
        String name1 = null;
        List<String> props1 = null;
        if (adapter1 != null)
        {
            name1 = adapter1.getName();
            String[] pArray = adapter1.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props1 = Arrays.asList(pArray);
        }
        String name2 = null;
        List<String> props2 = null;
        if (adapter2 != null)
        {
            name2 = adapter2.getName();
            String[] pArray = adapter2.getPropertyArray();
            if (pArray != null && pArray.length > 0)
                props2 = Arrays.asList(pArray);
        }
        PropertyComparator.compareStringProperty(name1, name2, msg + "Name ", report);
        PropertyComparator.compareStringPropertyList(props1, props2, msg + "Properties ", report);
    }
    
    /**
     * There is no early return: a missing response on one side leaves its parts null, and each
     * comparison below decides what to report.
     */
    private void compareResponses(Response response1, Response response2, StatusReport report, String msg)
    {
        ActivationSpec spec1 = null;
        ConnectionFactory fact1 = null;
        Destination dest1 = null;
        if (response1 != null)
        {
            spec1 = response1.getActivationSpec();
            fact1 = response1.getConnectionFactory();
            dest1 = response1.getDestination();
                
        }
        ActivationSpec spec2 = null;
        ConnectionFactory fact2 = null;
        Destination dest2 = null;
        if (response2 != null)
        {
            spec2 = response2.getActivationSpec();
            fact2 = response2.getConnectionFactory();
            dest2 = response2.getDestination();
        }
        // Each part comparison returns at once when both sides lack that part, so two responses
        // without, say, a destination give no destination differences.
        compareActivationSpecs(spec1, spec2, report, msg + " ActivationSpec ");
        compareConnectionFactories(fact1, fact2, report, msg + " ConnectionFactory ");
        compareDestinations(dest1, dest2, report, msg + " Destination ");
    }

    /**
     * Take a Headers object and convert it into a properties style string name=value separated by space
     * @param header Headers object from XmlBeans object model
     * @return String containing properties style string name=value separated by space
     */
    private String convertHeadersToString(Headers header)
    {
        // A missing headers element gives null, which updateAssetEntity then writes into the
        // operation line as the text "null".
        if (header == null)
            return null;
        String correlationID = header.getJMSCorrelationID();
        String deliveryMode = header.getJMSDeliveryMode();
        String priority = header.getJMSPriority();
        // TTL is an int, so it is always written, as "ttl=0" when no other value is set.
        int ttl = header.getJMSTimeToLive();
        String type = header.getJMSType();
        String[] props = header.getPropertyArray();
        // Joins the header properties with commas, for example ["a","b"] gives "a,b" and an empty
        // array gives "".
        String properties = "";
        for (int i = 0; i < props.length; i++)
        {
            properties += props[i];
            if (i < props.length - 1)
                properties += ",";
        }
        // Every field is written as key=value followed by a space, with nulls as the text "null";
        // e.g. correlation ID "abc", priority "4", TTL 5 and the rest null give "correlationID=abc
        // deliveryMode=null priority=4 ttl=5 type=null ".
        String str = OPER_HDR_COR_ID + "=" + correlationID + " ";
        str += OPER_HDR_DLVRY_MODE + "=" + deliveryMode + " ";
        str += OPER_HDR_PRIORITY + "=" + priority + " ";
        str += OPER_HDR_TTL + "=" + ttl + " ";
        str += OPER_HDR_TYPE + "=" + type + " ";
        // The properties pair is added only when there is at least one property, and it comes last
        // with no trailing space.
        if (properties.length() > 0)
            str += OPER_HDR_PROPS + "=" + properties;
        return str;
    }

    /**
     * Parses header text as written by convertHeadersToString back into a Headers object, or
     * returns null for null or blank text.
     */
    private Headers convertStringToHeader(String headerStr)
    {
        if (headerStr == null || headerStr.trim().length() == 0)
            return null;
        Headers header = Headers.Factory.newInstance();
        // StringUtil turns the text into key/value pairs; the keys are then matched against the
        // OPER_HDR_ names.
        Properties props = StringUtil.convertStringToProperties(headerStr);
        Iterator propNames = props.keySet().iterator();
        while (propNames.hasNext())
        {
            String prop = (String)propNames.next();
            String value = (String)props.get(prop);
            // Keys are matched exactly, each in its own branch, and any other key is ignored; a
            // ttl value that does not parse as an int throws NumberFormatException.
            if (prop.equals(OPER_HDR_COR_ID))
                header.setJMSCorrelationID(value);
            else if (prop.equals(OPER_HDR_DLVRY_MODE))
                header.setJMSDeliveryMode(value);
            else if (prop.equals(OPER_HDR_PRIORITY))
                header.setJMSPriority(value);
            else if (prop.equals(OPER_HDR_TTL))
                header.setJMSTimeToLive(Integer.parseInt(value));
            else if (prop.equals(OPER_HDR_TYPE))
                header.setJMSType(value);
            else if (prop.equals(OPER_HDR_PROPS))
            {
                // The properties value is split on commas back into the array, for example "a,b"
                // gives {"a","b"}.
                List<String> propList = StringUtil.split(value, ",");
                String[] strArray = propList.toArray(new String[0]);
                header.setPropertyArray(strArray);
            }
        }
        // Only the fields whose keys appeared in the text are set on the returned header.
        return header;
    }
}
