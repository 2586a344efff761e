/*
 * Parses a WSDL from a URI with the javax.wsdl reader, following imports, and builds an XMLBeans
 * summary of its services with their ports, its port types, and its bindings with each operation's
 * type, parameters, outputs and faults. getWSDLDefinition parses once and then walks the root
 * definition, its imported definitions and their schemas. That walk records the root namespace and
 * services and fills two lists of DependencyRef entries that pair each resolved import location
 * with the document that referenced it. Every public getter first triggers that lazy read and
 * logs, rather than throws, an InternalFailureException, so callers see whatever state the fields
 * hold. Two visited sets keep the recursive walk from reading the same definition or schema twice.
 */
package com.bea.sync.model.wsdl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.ibm.wsdl.extensions.schema.SchemaImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Import;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.OperationType;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaReference;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;

import noNamespace.BindingDocument;
import noNamespace.BindingsDocument;
import noNamespace.FaultDocument;
import noNamespace.FaultsDocument;
import noNamespace.OperationDocument;
import noNamespace.OperationsDocument;
import noNamespace.OptypeDocument;
import noNamespace.OutputDocument;
import noNamespace.OutputsDocument;
import noNamespace.ParamDocument;
import noNamespace.ParamsDocument;
import noNamespace.PortDocument;
import noNamespace.PortsDocument;
import noNamespace.PorttypeDocument;
import noNamespace.PorttypesDocument;
import noNamespace.ServiceDocument;
import noNamespace.ServicesDocument;
import noNamespace.WsdlSummaryDocument;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse a WSDL and provide summary and dependency information.
 */
public class WSDLSummaryGenerator {

    /**
     * Charset used to decode the serialized WSDL bytes into the cached string in getWSDL.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Attribute read from an unrecognised port extensibility element to get its address.
     */
    private static final String LOCATION = "location";

    private static final ResourceUtil MSGS = new ResourceUtil(
            WSDLSummaryGenerator.class);

    private static final Logger log = Logger.getLogger(WSDLSummaryGenerator.class);

    /**
     * Source URI of the root WSDL; it is the base for relative imports and the location stamped on
     * every summarized service.
     */
    private String wsdlUrl = "";

    /**
     * Target namespace of the root definition with a leading "urn:" removed; stays empty until
     * readDefinition runs.
     */
    private String wsdlName = "";

    /**
     * Null means not yet read or a failed read; a definition passed to the constructor is used as
     * is, so readDefinition never runs for it.
     */
    private Definition wsdlDefinition = null;

    /**
     * Services declared directly in the root definition; readDefinition also uses its null state
     * to recognise the first (root) call.
     */
    private Map wsdlServices = null;

    /**
     * One entry per wsdl:import met in the root or any recursively read definition, so the same
     * location can appear more than once.
     */
    private List<DependencyRef> wsdlImportLocations = null;

    /**
     * One entry per schema import or include that carries a schemaLocation, across all walked
     * schemas.
     */
    private List<DependencyRef> wsdlSchemaImportLocations = null;

    /**
     * Serialized form of the definition, filled at most once by a successful getWSDL call.
     */
    private String wsdlXML = null;

    /**
     * Definitions already walked; stops import cycles such as A importing B importing A.
     */
    private Set<Definition> readDefinitions = new HashSet<Definition>();

    /**
     * Referenced schemas already walked, so a schema reached along several paths is processed
     * once.
     */
    private Set<Schema> readSchemas = new HashSet<Schema>();


    /**
     * A file becomes a file: URI string, so relative imports resolve against the file's directory.
     */
    public WSDLSummaryGenerator(File wsdlFile) {
        this(wsdlFile.toURI());
    }

    public WSDLSummaryGenerator(URI wsdlURI) {
        this(wsdlURI.toString());
    }

    /**
     * With a preset definition, getWSDLDefinition returns it without parsing, and the namespace,
     * service map and dependency lists stay at their initial values.
     */
    public WSDLSummaryGenerator(String wsdlUri, Definition wsdlDefinition) {
        this(wsdlUri);
        this.wsdlDefinition = wsdlDefinition;
    }

    // Dependent Constructor
    public WSDLSummaryGenerator(String wsdlURI) {
        // The lists exist from construction, so their getters return empty lists rather than null
        // when reading fails; wsdlServices stays null in that case.
        wsdlUrl = wsdlURI;
        wsdlImportLocations = new ArrayList<DependencyRef>();
        wsdlSchemaImportLocations = new ArrayList<DependencyRef>();
    }

    /**
     * If parsing returns null, the field stays null and the next call tries to parse again.
     */
    public Definition getWSDLDefinition() throws InternalFailureException {
        if (wsdlDefinition == null) {
            wsdlDefinition = readWSDL(wsdlUrl);
            // generate dependency information
            if (wsdlDefinition != null) {
                // Dependency collection must follow a successful parse; it is what fills wsdlName,
                // wsdlServices and both location lists.
                readDefinition(wsdlUrl, wsdlDefinition);
            }
        }
        return wsdlDefinition;
    }

    public WsdlSummaryDocument generateWSDLSummary()
            throws InternalFailureException {
        // Read the WSDL
        wsdlDefinition = getWSDLDefinition();

        // Create the WSDL Summary object...
        WsdlSummaryDocument doc = WsdlSummaryDocument.Factory.newInstance();
        // The summary element is added before the null check, so a failed read still yields a
        // document with an empty summary.
        WsdlSummaryDocument.WsdlSummary summary = doc.addNewWsdlSummary();
        if (wsdlDefinition == null) {
            return doc;
        }

        // find and extract all the services
        addServices(wsdlUrl, wsdlDefinition, summary);

        // find and extract all the porttypes
        addPortTypes(wsdlDefinition, summary);

        // find and extract all the bindings
        addBindings(wsdlDefinition, summary);

        // Child order in the summary is services, then port types, then bindings, following the
        // call order above.
        return doc;
    }

    /**
     * An IllegalArgumentException from readWSDL (empty URI, missing file) is not caught here and
     * reaches the caller.
     */
    public String getWSDL() {
        try {
            getWSDLDefinition();
        } catch (InternalFailureException e) {
            log.error("Error reading the WSDL '" + wsdlUrl + "'", e);
        }

        // convert wsdl to xml
        ByteArrayOutputStream bos = null;
        // If writing fails the exception is logged, the cache stays null, null is returned and a
        // later call tries again.
        if (wsdlXML == null) {
            try {
                bos = new ByteArrayOutputStream();
                WSDLFactory factory = WSDLFactory.newInstance();
                WSDLWriter writer = factory.newWSDLWriter();
                writer.writeWSDL(wsdlDefinition, bos);
                // Decodes the written bytes as UTF-8 into the cached string.
                wsdlXML = bos.toString(ENCODING);

            } catch (Exception e) {
                log.error("Error writing WSDL", e);
            } finally {
                if (bos != null)
                    try {
                        bos.close();
                    } catch (IOException ignore) {
                    }
            }
        }
        return wsdlXML;
    }

    public String getWSDLNamespace() {
        try {
            getWSDLDefinition();
        } catch (InternalFailureException e) {
            log.error("Error reading the WSDL '" + wsdlUrl + "'", e);
        }
        // Returns "" when the read failed or a preset definition was supplied.
        return wsdlName;
    }

    public Map getWSDLServices() {
        try {
            getWSDLDefinition();
        } catch (InternalFailureException e) {
            log.error("Error reading the WSDL '" + wsdlUrl + "'", e);
        }
        // May be null for the same reasons as an empty namespace.
        return wsdlServices;
    }

    public List getWSDLImportLocations() {
        try {
            getWSDLDefinition();
        } catch (InternalFailureException e) {
            log.error("Error reading the WSDL '" + wsdlUrl + "'", e);
        }

        return wsdlImportLocations;
    }

    public List getWSDLSchemaImportLocations() {
        try {
            getWSDLDefinition();
        } catch (InternalFailureException e) {
            log.error("Error reading the WSDL '" + wsdlUrl + "'", e);
        }

        return wsdlSchemaImportLocations;
    }

    /**
     * Read WSDL off the wire and process imported WSDL's
     * 
     * @param wsdlURI
     *            The URI identifying the WSDL to read.
     * @return A {@link Definition}, or <code>null</code> if the WSDL could not
     *         be parsed.
     */
    protected Definition readWSDL(String wsdlURI) {
        // An empty URI is rejected up front with a localized message rather than handed to the
        // reader.
        if (StringUtil.isEmpty(wsdlURI)) {
            throw new IllegalArgumentException(MSGS
                    .getString("arg.wsdluri.empty"));
        }

        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            // importDocuments makes the reader load imported WSDLs and schemas, which
            // readDefinition later reaches through Import.getDefinition and
            // SchemaReference.getReferencedSchema.
            reader.setFeature("javax.wsdl.verbose", true);
            reader.setFeature("javax.wsdl.importDocuments", true);

            // A null context URI means wsdlURI itself must be resolvable.
            return reader.readWSDL(null, wsdlURI);

        } catch (WSDLException e) {
            // The cause is classified by its class name string: a FileNotFoundException cause
            // becomes an IllegalArgumentException, while any other WSDLException is logged and
            // null is returned.
            if (e.getTargetException() == null
                    || !e.getTargetException().getClass().toString().equals(
                            "class java.io.FileNotFoundException")) {
                log
                        .error("Error reading WSDL for the URI '" + wsdlURI
                                + "'", e);
            } else {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
        return null;
    }

    private void addServices(String wsdlURL, Definition wsdlDef,
            WsdlSummaryDocument.WsdlSummary summary) {

        ServicesDocument.Services summaryServices = summary.addNewServices();

        // getAllServices also includes services from imported definitions, yet each is stamped
        // with the root wsdlURL as its location.
        Iterator iter = wsdlDef.getAllServices().values().iterator();
        while (iter.hasNext()) {
            Service wsdlService = (Service) iter.next();

            addService(wsdlURL, wsdlService, summaryServices);
        }
    }

    private void addPortTypes(Definition wsdlDef,
            WsdlSummaryDocument.WsdlSummary summary) {

        PorttypesDocument.Porttypes summaryPorttypes = summary
                .addNewPorttypes();

        // Port types from imported definitions are included as well.
        Map defPortTypes = wsdlDef.getAllPortTypes();

        Iterator iter = defPortTypes.values().iterator();
        while (iter.hasNext()) {
            PortType wsdlPortType = (PortType) iter.next();

            addPortType(wsdlPortType, summaryPorttypes);
        }
    }

    private void addBindings(Definition wsdlDef,
            WsdlSummaryDocument.WsdlSummary summary) {

        BindingsDocument.Bindings summaryBindings = summary.addNewBindings();

        // Bindings from imported definitions are included as well.
        Map defBindings = wsdlDef.getAllBindings();

        Iterator iter = defBindings.values().iterator();
        while (iter.hasNext()) {
            Binding wsdlBinding = (Binding) iter.next();

            addBinding(wsdlBinding, summaryBindings);
        }
    }

    private void addService(String wsdlURL, Service wsdlService,
            ServicesDocument.Services parent) {

        if (wsdlService == null || parent == null)
            return;

        String localName = wsdlService.getQName().getLocalPart();
        String namespace = wsdlService.getQName().getNamespaceURI();

        ServiceDocument.Service summaryService = parent.addNewService();
        summaryService.setName(localName);
        summaryService.setNamespace(namespace);
        summaryService.setServiceWsdlLocation(wsdlURL);

        // A ports element is added whenever the map is non-null, even if it holds no ports.
        Map wsdlPorts = wsdlService.getPorts();
        if (wsdlPorts != null) {
            PortsDocument.Ports summaryPorts = summaryService.addNewPorts();

            Iterator iter = wsdlPorts.values().iterator();
            while (iter.hasNext()) {
                Port wsdlPort = (Port) iter.next();

                addPort(wsdlPort, summaryPorts);
            }
        }
    }

    private void addPort(Port wsdlPort, PortsDocument.Ports parent) {

        if (wsdlPort == null)
            return;

        // setup vals
        String localName = wsdlPort.getName();
        // Ports have no QName of their own, so the port namespace is taken from its binding; the
        // binding must be non-null here.
        String namespace = wsdlPort.getBinding().getQName().getNamespaceURI();
        // QName.toString gives the "{namespace}local" form, e.g. "{urn:q}QuoteBinding".
        String binding = wsdlPort.getBinding().getQName().toString();
        String address = getAddress(wsdlPort);
        String type = null;
        // this could be null for custom bindings
        PortType pType = wsdlPort.getBinding().getPortType();
        if (pType != null)
            type = pType.getQName().toString();

        PortDocument.Port summaryPort = parent.addNewPort();
        summaryPort.setPortLocalname(localName);
        summaryPort.setPortNamespace(namespace);
        summaryPort.setPortBinding(binding);
        summaryPort.setPortAddress(address);
        summaryPort.setPortPorttype(type);
    }

    /**
     * Only the first extensibility element of the port is examined; a port with none yields "".
     */
    private String getAddress(Port wsdlPort) {
        if (wsdlPort != null) {
            List ees = wsdlPort.getExtensibilityElements();
            if (ees != null) {
                Iterator eeIter = ees.iterator();
                if (eeIter.hasNext()) {
                    ExtensibilityElement ee = (ExtensibilityElement) eeIter
                            .next();
                    if (ee instanceof SOAPAddress) {
                        return ((SOAPAddress) ee).getLocationURI();
                    }
                    if (ee instanceof SOAP12Address) {
                        return ((SOAP12Address) ee).getLocationURI();
                    }
                    if (ee instanceof HTTPAddress) {
                        return ((HTTPAddress) ee).getLocationURI();
                    }
                    // Extensions the reader has no type for arrive as UnknownExtensibilityElement
                    // wrapping the DOM element; per DOM, getAttribute returns "" when the location
                    // attribute is absent.
                    if ((Object) ee instanceof UnknownExtensibilityElement) {
                        return ((UnknownExtensibilityElement) (Object) ee)
                                .getElement().getAttribute(LOCATION);
                    }
                    // Any other first element type raises an exception that propagates out of
                    // generateWSDLSummary.
                    throw new IllegalArgumentException(MSGS.getString(
                            "extelem.unknowntype", ee.getClass().getName()));
                }
            }
        }

        return "";
    }

    private void addPortType(PortType wsdlPortType,
            PorttypesDocument.Porttypes parent) {

        if (wsdlPortType == null || parent == null)
            return;

        // Only name and namespace are recorded; operations are summarized under bindings instead.
        String localName = wsdlPortType.getQName().getLocalPart();
        String namespace = wsdlPortType.getQName().getNamespaceURI();

        PorttypeDocument.Porttype summaryPorttype = parent.addNewPorttype();
        summaryPorttype.setPorttypeLocalname(localName);
        summaryPorttype.setPorttypeNamespace(namespace);
    }

    private void addBinding(Binding wsdlBinding,
            BindingsDocument.Bindings parent) {

        if (wsdlBinding == null || parent == null)
            return;

        String localName = wsdlBinding.getQName().getLocalPart();
        String namespace = wsdlBinding.getQName().getNamespaceURI();
        // this could be null for custom bindings
        PortType pType = wsdlBinding.getPortType();
        // A missing port type leaves the attribute value null.
        String portType = pType != null ? pType.getQName().toString() : null;

        BindingDocument.Binding summaryBinding = parent.addNewBinding();
        summaryBinding.setBindingLocalname(localName);
        summaryBinding.setBindingNamespace(namespace);
        summaryBinding.setBindingPorttype(portType);

        // Operations come only from bindings, so a port type operation no binding references is
        // not summarized.
        addOperations(wsdlBinding, summaryBinding);
    }

    private void addOperations(Binding wsdlBinding,
            BindingDocument.Binding parent) {

        OperationsDocument.Operations summaryOperations = parent
                .addNewOperations();

        // add all the operations
        List wsdlBindingOperations = wsdlBinding.getBindingOperations();
        Iterator iter = wsdlBindingOperations.iterator();
        while (iter.hasNext()) {
            BindingOperation wsdlBindingOperation = (BindingOperation) iter
                    .next();

            // A binding operation without a resolved Operation passes null, which addOperation
            // skips.
            addOperation(wsdlBindingOperation.getOperation(), summaryOperations);
        }
    }

    private void addOperation(Operation wsdlOperation,
            OperationsDocument.Operations parent) {

        if (wsdlOperation == null || parent == null)
            return;

        String name = wsdlOperation.getName();
        String documentation = null;
        // Only the first child node's value is used; for <documentation>Gets a
        // quote</documentation> that text node gives "Gets a quote", while a first child that is
        // an element has a null node value and leaves documentation unset.
        Element e = wsdlOperation.getDocumentationElement();
        if (e != null) {
            NodeList docNodes = e.getChildNodes();
            if (docNodes != null) {
                Node docNode = docNodes.item(0);
                if (docNode != null) {
                    documentation = docNode.getNodeValue();
                }
            }
        }

        OperationDocument.Operation summaryOperation = parent.addNewOperation();
        summaryOperation.setName(name);
        if (documentation != null) {
            summaryOperation.setDocumentation(documentation);
        }

        // set optype
        addOperationType(wsdlOperation, summaryOperation);

        // add params
        addParams(wsdlOperation, summaryOperation);

        // add output
        addOutputs(wsdlOperation, summaryOperation);

        // add faults
        addFaults(wsdlOperation, summaryOperation);
    }

    private void addOperationType(Operation wsdlOperation,
            OperationDocument.Operation summaryOperation) {
        if (wsdlOperation == null || summaryOperation == null)
            return;

        // A null style leaves optype unset; otherwise the four javax.wsdl styles map one to one
        // onto the summary enum.
        OperationType style = wsdlOperation.getStyle();
        if (style == null)
            return;

        // set optype
        if (style == OperationType.NOTIFICATION) {
            summaryOperation.setOptype(OptypeDocument.Optype.NOTIFICATION);
        } else if (style == OperationType.ONE_WAY) {
            summaryOperation.setOptype(OptypeDocument.Optype.ONE_WAY);
        } else if (style == OperationType.REQUEST_RESPONSE) {
            summaryOperation.setOptype(OptypeDocument.Optype.REQUEST_RESPONSE);
        } else if (style == OperationType.SOLICIT_RESPONSE) {
            summaryOperation.setOptype(OptypeDocument.Optype.SOLICIT_RESPONSE);
        }
    }

    private void addFaults(Operation wsdlOperation,
            OperationDocument.Operation parent) {
        // No null check on wsdlOperation here; addOperation has already done it before calling.
        Map defFaults = wsdlOperation.getFaults();
        if (defFaults != null && defFaults.size() > 0) {
            FaultsDocument.Faults summaryFaults = parent.addNewFaults();

            Iterator iter = defFaults.values().iterator();
            while (iter.hasNext()) {
                Fault fault = (Fault) iter.next();
                Message message = fault.getMessage();

                // each message part adds a <fault>
                for (int i = 0; i < getMessagePartCount(message); i++) {
                    String pname = getMessagePartName(message, i);
                    String ptype = getMessagePartType(message, pname);

                    FaultDocument.Fault summaryFault = summaryFaults
                            .addNewFault();
                    summaryFault.setType(ptype);
                }
            }
        }
    }

    private void addOutputs(Operation wsdlOperation,
            OperationDocument.Operation parent) {

        // verify preconditions
        if (wsdlOperation == null || parent == null)
            return;

        Output output = wsdlOperation.getOutput();
        if (output == null)
            return;

        Message message = output.getMessage();
        if (message == null)
            return;

        // Unlike params, an outputs element is added only when the output message has at least one
        // part.
        int count = getMessagePartCount(message);

        if (count > 0) {
            OutputsDocument.Outputs summaryOutputs = parent.addNewOutputs();

            for (int i = 0; i < count; i++) {
                String pname = getMessagePartName(message, i);
                String ptype = getMessagePartType(message, pname);

                OutputDocument.Output summaryOutput = summaryOutputs
                        .addNewOutput();
                summaryOutput.setName(pname);
                summaryOutput.setType(ptype);
            }
        }
    }

    private void addParams(Operation wsdlOperation,
            OperationDocument.Operation parent) {

        // verify preconditions
        if (wsdlOperation == null || parent == null)
            return;

        Input input = wsdlOperation.getInput();
        if (input == null)
            return;

        Message message = input.getMessage();
        if (message == null)
            return;

        // The operation's parameterOrder, when present, fixes which names appear and in what
        // order; a listed name missing from the input message, such as an output part name, gets
        // type "" and an error log.
        List params = wsdlOperation.getParameterOrdering();
        if (params != null) {
            ParamsDocument.Params summaryParams = parent.addNewParams();

            // these elements add a <param>
            Iterator iter = params.iterator();
            while (iter.hasNext()) {
                String pname = (String) iter.next();
                String ptype = getMessagePartType(message, pname);

                ParamDocument.Param summaryParam = summaryParams.addNewParam();
                summaryParam.setName(pname);
                summaryParam.setType(ptype);
            }

        } else {
            // Without parameterOrder, every input part is listed in the parts map's iteration
            // order; a params element is added even when there are no parts.
            ParamsDocument.Params summaryParams = parent.addNewParams();

            int mpc = getMessagePartCount(message);
            for (int p = 0; p < mpc; p++) {
                String pname = getMessagePartName(message, p);
                String ptype = getMessagePartType(message, pname);

                ParamDocument.Param summaryParam = summaryParams.addNewParam();
                summaryParam.setName(pname);
                summaryParam.setType(ptype);
            }
        }
    }

    /**
     * Copies the parts map into an array and indexes it, so index i matches the callers' loops as
     * long as the map's iteration order is unchanged; a loop over n parts copies the map n times.
     */
    private String getMessagePartName(Message message, int index) {
        // TODO find better way to do this!
        Map<String, Part> parts = ObjectUtil.unsafeCast(message.getParts());
        Part[] ary = parts.values().toArray(new Part[parts.size()]);
        return ary[index].getName();
    }

    /**
     * The type string is derived as follows: a type attribute gives its local part only, so
     * xsd:string becomes "string"; an element attribute keeps its namespace, so tns:GetQuote in
     * urn:q becomes "{urn:q}GetQuote"; neither gives "unspecified"; an unknown part name gives "".
     */
    private String getMessagePartType(Message message, String name) {
        Map parts = message.getParts();
        Part part = (Part) parts.get(name);

        if (part == null) {
            // log this here since we can't throw an exception and
            // don't want to obscure the cause of this problem
            log.error("Unable to locate part '" + name + "' in message '"
                    + message.getQName() + "'");
            return "";

        } else if (part.getTypeName() != null) {
            return part.getTypeName().getLocalPart();
        } else if (part.getElementName() != null) {
            return "{" + part.getElementName().getNamespaceURI() + "}"
                    + part.getElementName().getLocalPart();
        } else {
            return "unspecified";
        }
    }

    /**
     * A message without a parts map counts as zero parts, so loops bounded by this count do
     * nothing.
     */
    private int getMessagePartCount(Message message) {
        Map x = message.getParts();
        if (x == null) {
            return 0;
        } else {
            return message.getParts().size();
        }
    }

    private void readDefinition(String pStreamUrl, Definition wsdlDef)
            throws InternalFailureException {
        // Marking the definition before recursing is what breaks import cycles.
        readDefinitions.add(wsdlDef);

        // Only the first definition read (the root) sets the namespace and the service map;
        // recursive calls for imported definitions leave them as is.
        if (wsdlServices == null) {
            // For example "urn:stock:quote" becomes "stock:quote"; the prefix check is
            // case-sensitive.
            wsdlName = wsdlDef.getTargetNamespace();
            if (wsdlName.startsWith("urn:")) {
                wsdlName = wsdlName.substring(4);
            }
            // getServices, not getAllServices, so imported services are left out of this map.
            wsdlServices = wsdlDef.getServices();
        }

        // The imports map is keyed by namespace, each value holding a list of Import objects.
        Map lImports = wsdlDef.getImports();
        Iterator iter = lImports.values().iterator();
        while (iter.hasNext()) {
            List lImportList = (List) iter.next();

            for (int i = 0; i < lImportList.size(); i++) {
                Import lImport = (Import) lImportList.get(i);

                // Add Definition's Import Declaration Reference
                String lLocation = lImport.getLocationURI();
                lLocation = resolveRelativeUrl(pStreamUrl, lLocation);
                // Recorded before the visited check, so an already-read definition still adds an
                // entry with this importer as its source.
                wsdlImportLocations.add(new DependencyRef(lLocation,
                        pStreamUrl));

                // Read the referenced definitions
                Definition lImportDefinition = lImport.getDefinition();
                // Some definitions are not transparent such as xsd schema
                // Skip if the imported definition has no target namespace or was already read
                if (lImportDefinition.getTargetNamespace() != null
                        && !readDefinitions.contains(lImportDefinition)) {
                    readDefinition(lLocation, lImportDefinition);
                }
            }
        }

        // Always true here, so schemas inline in any walked definition, imported ones included,
        // attribute their references to the root wsdlUrl, while resolution still uses pStreamUrl.
        boolean fromDefinition = true;
        Types lTypes = wsdlDef.getTypes();
        if (lTypes != null) {
            Iterator iter1 = lTypes.getExtensibilityElements().iterator();
            while (iter1.hasNext()) {
                ExtensibilityElement lTypeElement = (ExtensibilityElement) iter1
                        .next();

                // Only the reader's SchemaImpl elements are walked; other types children are
                // skipped.
                if (lTypeElement instanceof SchemaImpl) {
                    Schema lSchemaImpl = (SchemaImpl) (Object) lTypeElement;
                    readSchema(pStreamUrl, lSchemaImpl, fromDefinition);
                }
            }
        }
    }

    private void readSchema(String pStreamUrl, Schema pSchema,
            boolean pFromDefinition) {

        // Schema imports come as lists keyed by namespace; includes come as a flat list; both go
        // through processSchema, and redefines are not visited.
        Map<String, List> lSchemaImports = ObjectUtil.unsafeCast(pSchema
                .getImports());
        if (lSchemaImports != null) {
            Iterator iter = lSchemaImports.values().iterator();
            while (iter.hasNext()) {
                List lImportValue = (List) iter.next();
                Iterator lImportValueData = lImportValue.iterator();
                while (lImportValueData.hasNext()) {
                    Object o = lImportValueData.next();
                    processSchema(pStreamUrl, pSchema, pFromDefinition, o);
                }
            }
        }
        Iterator iter = pSchema.getIncludes().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            processSchema(pStreamUrl, pSchema, pFromDefinition, o);
        }
    }

    private void processSchema(String pStreamUrl, Schema pSchema,
            boolean pFromDefinition, Object pSchemaRef) {

        // Objects that are not schema references are ignored.
        if (pSchemaRef instanceof SchemaReference) {
            SchemaReference lSchemaRef = (SchemaReference) pSchemaRef;
            String lSchemaLocationURI = lSchemaRef.getSchemaLocationURI();
            // Imports with no schemaLocation are skipped entirely: they are neither recorded nor
            // followed.
            if (lSchemaLocationURI != null) {
                lSchemaLocationURI = resolveRelativeUrl(pStreamUrl,
                        lSchemaLocationURI);

                // schemas referenced directly from the WSDL are attributed to the WSDL itself
                wsdlSchemaImportLocations.add(new DependencyRef(
                        lSchemaLocationURI, pFromDefinition ? wsdlUrl
                                : pStreamUrl));

                Schema lReferencedSchema = lSchemaRef.getReferencedSchema();
                if (lReferencedSchema != null) {
                    // A schema whose base URI matches the referencing one, ignoring case, is
                    // reported to standard output and not followed.
                    if (lReferencedSchema.getDocumentBaseURI()
                            .equalsIgnoreCase(pSchema.getDocumentBaseURI())) {
                        System.out.println("SchemaImports - self reference: ("
                                + lReferencedSchema.getDocumentBaseURI() + ")");
                    } else if (readSchemas.add(lReferencedSchema)) {
                        readSchema(lSchemaLocationURI, lReferencedSchema, false);
                    }

                }
            }
        }

    }

    private String resolveRelativeUrl(String sourceLocation,
            String importLocation) {

        // Absolute http locations pass through unchanged; everything else, including other
        // schemes, goes through java.net.URL resolution.
        if (importLocation.startsWith("http://")) {
            return importLocation;
        }

        String lRet = "";
        try {
            // The base keeps everything up to and including the last '/'; e.g. file:/d/w/main.wsdl
            // with "x.xsd" gives file:/d/w/x.xsd.
            String baseString = sourceLocation.substring(0, sourceLocation
                    .lastIndexOf('/') + 1);
            URL baseURL = new URL(baseString);
            URL relativeURL = new URL(baseURL, importLocation);
            lRet = relativeURL.toExternalForm();

        } catch (MalformedURLException e) {
            // On a malformed URL the result is "", which is then recorded and, for imports,
            // becomes the base for any nested resolution.
            log.error(e);
            e.printStackTrace();
        }
        return lRet;
    }

    /**
     * Contains the information about references that WSDL is dependent on.
     */
    public static class DependencyRef {
        /**
         * Resolved URL of the referenced document.
         */
        private String mLocation = "";

        /**
         * Location of the document that holds the reference, or the root WSDL URL for schemas
         * referenced from a definition.
         */
        private String mSourceLocation = "";

        /**
         * This class never sets the name or namespace; they stay "" unless a caller sets them.
         */
        private String mName = "";

        private String mNamespace = "";

        /**
         * Leaves all four fields as empty strings.
         */
        public DependencyRef() {
        }

        public DependencyRef(String pLocation, String pSourceLocation) {
            mLocation = pLocation;
            mSourceLocation = pSourceLocation;
        }

        public String getLocation() {
            return mLocation;
        }

        public String getSourceLocation() {
            return mSourceLocation;
        }

        public String getName() {
            return mName;
        }

        public String getNamespace() {
            return mNamespace;
        }

        public void setLocation(String pLocation) {
            this.mLocation = pLocation;
        }

        public void setSourceLocation(String pSourceLocation) {
            this.mSourceLocation = pSourceLocation;
        }

        public void setName(String pName) {
            this.mName = pName;
        }

        public void setNamespace(String pNamespace) {
            this.mNamespace = pNamespace;
        }

    }

}
