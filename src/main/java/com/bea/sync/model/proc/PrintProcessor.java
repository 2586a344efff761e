/*
 * Prints a readable outline of a model as it is walked. The model root gets a bracketed header,
 * and each XmlObject node gets a block rendered by its matching type definition, followed by the
 * node's extension details. The indent field carries over between nodes, so the depth printed for
 * unrecognized node types depends on visit order. Output goes to a PrintWriter, standard output by
 * default. A null node or a node with no type definition is reported on standard error and ends
 * that path.
 */
package com.bea.sync.model.proc;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.AssetInfo;

import java.io.PrintWriter;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Processor used to process a model.
 */
class PrintProcessor extends BaseSyncNodeProcessor {
    /**
     * Label printed in brackets for the model root, taken from the MODEL asset type's name.
     */
    private static final String		SYNCMODEL_TYPENAME = RepModelTypes.AssetType.MODEL.getName();
    
    private static final ResourceUtil MSGS = new ResourceUtil(PrintProcessor.class);

    /**
     * Package-visible; setOutput replaces it and returns this for chaining.
     */
    PrintWriter output;
    /**
     * Indentation is kept between calls because getIndentation extends it for node types it does
     * not recognize.
     */
    String		indent	= "";

    /**
     * Constructor for the Print Processor.
     * @param modelProcessor
     */
    public PrintProcessor(SyncModelProcessor modelProcessor) {
        super(modelProcessor);
        // Autoflush is true, so each println reaches standard output immediately.
        setOutput(new PrintWriter(System.out, true));
    }

    /**
     * Set the ouput stream for printing.
     * @param writer
     * @return
     */
    public PrintProcessor setOutput(PrintWriter writer) {
        this.output = writer;
        return this;
    }
    
    /**
     * processNode will process a single node within the SM model.
     * @param node  The XMLObject node to process
     * @return 		A <code>State</code> indicating how model processing should continue.
     */
    @Override
    public SyncNodeProcessor.State processSyncNode(Object parent, XmlObject node) {
        // Indentation is computed before the null check, so even a null node updates indent for
        // the nodes after it.
        indent = getIndentation(parent, node);

        if (node == null) {
            String fullName = "unknown";
    		if( parent != null ) {
    		    // The parent is cast to XmlObject to get its full name for the message. With no
    		    // parent, the message uses unknown.
    		    fullName = SyncModel.getFullName( (XmlObject)parent );
    		}
    		System.err.println( MSGS.getString("proc.print.nodenull", fullName) );
            return SyncNodeProcessor.State.TERMINATE;
        }
        
        // The definition comes from the owning model processor's type manager. Without a
        // definition nothing can be printed for this node, so the path stops here.
        ModelTypeDefinition typeDefinition = getModelProcessor().getModelTypeManager().findMatchingType( node );
        if( typeDefinition == null ) {
            System.err.println( MSGS.getString("proc.typedef.notfound", SyncModel.getFullName(node), node.getClass().getSimpleName()) );
            return SyncNodeProcessor.State.TERMINATE;
        }
        
    	// Extension lines go two spaces deeper than the entity; for example, a component printed
    	// at four spaces has its extension at six.
    	typeDefinition.printSyncEntity( parent, node, this.output, this.indent );
		printSyncExtension( node, this.output, this.indent + "  " );

        return SyncNodeProcessor.State.CONTINUE;
    }

    @Override
	public SyncNodeProcessor.State processModelNode(SyncModel syncModel) {
        // Uses whatever indent is current, which is empty on a fresh processor.
        this.output.println( indent + "[" + SYNCMODEL_TYPENAME + "]" );
        if( syncModel != null ) {
            return SyncNodeProcessor.State.CONTINUE;
        }
        return SyncNodeProcessor.State.TERMINATE;
    }

    // indentation
	private String getIndentation( Object parent, XmlObject node ) {
	    // Known SCA types get fixed indents by nesting level. A composite gets 2 spaces, a
	    // component, service or reference 4, and an implementation, component service or component
	    // reference 6. An interface or binding gets 8 under a component service or reference,
	    // otherwise 6. Any other type adds two spaces to the previous indent, so an unknown node
	    // after a component goes from 4 to 6, and a run of unknown nodes keeps growing.
	    if (node instanceof Composite) {
	        indent = "  ";
	    } else if (node instanceof Component) {
	        indent = "    ";
	    } else if (node instanceof Implementation) {
	        indent = "      ";
	    } else if (node instanceof ComponentService || node instanceof ComponentReference) {
	        indent = "      ";
	    } else if (node instanceof Service || node instanceof Reference) {
	        indent = "    ";
	    } else if (node instanceof Interface || node instanceof Binding) {
	        if( parent instanceof ComponentService || parent instanceof ComponentReference ) {
	            indent = "        ";
	        } else {
	            indent = "      ";
	        }
	    } else {
	        indent = indent + "  ";
	    }
	    // The field is also updated as a side effect, so processSyncNode's assignment stores the
	    // same value again.
	    return indent;
	}

    private void printSyncExtension(XmlObject entity, PrintWriter output, String prepend) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(entity);
        // A node without an extension gets one message line and nothing else.
        if (ext == null) {
            output.println( prepend + MSGS.getString("proc.print.noextensions") );
            return;
        }

        ArtifactFileInfo[] artifactFiles = ext.getArtifactFileInfoArray();
        // Each file entry prints its own header line, then only the fields marked as set.
        if (artifactFiles.length > 0) {
            for (int i = 0; i < artifactFiles.length; i++) {
                output.println( prepend + "Extension Artifact File Info:" );
                if (artifactFiles[i].isSetID())
                    output.println( prepend + "  ID           = " + artifactFiles[i].getID());
                if (artifactFiles[i].isSetName())
                    output.println( prepend + "  Name         = " + artifactFiles[i].getName());
                if (artifactFiles[i].isSetDescription())
                    output.println( prepend + "  Description  = " + artifactFiles[i].getDescription());
                if (artifactFiles[i].isSetRelativeURI())
                    output.println( prepend + "  Relative URI = " + artifactFiles[i].getRelativeURI());
                if (artifactFiles[i].isSetDownloadURI())
                    output.println( prepend + "  Download URI = " + artifactFiles[i].getDownloadURI());
                if (artifactFiles[i].isSetURI())
                    output.println( prepend + "  Logical URI  = " + artifactFiles[i].getURI());
            }
        }

        // Store entries print like file entries, with SCM URIs and a content preview added.
        ArtifactStoreInfo[] artifactStores = ext.getArtifactStoreInfoArray();
        if (artifactStores.length > 0) {
            for (int i = 0; i < artifactStores.length; i++) {
                output.println( prepend + "Extension Artifact Store Info:");
                if (artifactStores[i].isSetID())
                    output.println( prepend + "  ID              = " + artifactStores[i].getID());
                if (artifactStores[i].isSetName())
                    output.println( prepend + "  Name            = " + artifactStores[i].getName());
                if (artifactStores[i].isSetDescription())
                    output.println( prepend + "  Description     = " + artifactStores[i].getDescription());
                if (artifactStores[i].isSetRelativeURI())
                    output.println( prepend + "  Relative URI    = " + artifactStores[i].getRelativeURI());
                if (artifactStores[i].isSetDownloadURI())
                    output.println( prepend + "  Download URI    = " + artifactStores[i].getDownloadURI());
                if (artifactStores[i].isSetURI())
                    output.println( prepend + "  Logical URI     = " + artifactStores[i].getURI());
                if (artifactStores[i].isSetScmURI())
                    output.println( prepend + "  SCM URI         = " + artifactStores[i].getScmURI());
                if (artifactStores[i].isSetScmDownloadURI())
                    output.println( prepend + "  SCM DownloadURI = " + artifactStores[i].getScmDownloadURI());
                if (artifactStores[i].isSetContent()) {
                    String content = artifactStores[i].getContent();
                    // At most 50 characters are shown, and "..." is always appended. Math.min
                    // keeps substring in range, so a 20-character content prints whole followed by
                    // "...".
                    output.println( prepend + "  Content (0..50) = " + content.substring(0, Math.min(50, content.length())) + "...");
                }
            }
        }

        AssetInfo assets = ext.getAssetInfo();
        // Asset info is a single optional element, unlike the file and store arrays, so null means
        // it is absent.
        if (assets != null) {
            output.println( prepend + "Extension Asset Info:");
            if (assets.isSetID())
                output.println( prepend + "  ID           = " + assets.getID());
            if (assets.isSetTypeName())
                output.println( prepend + "  Type         = " + assets.getTypeName());
            if (assets.isSetName())
                output.println( prepend + "  Name         = " + assets.getName());
            if (assets.isSetVersion())
                output.println( prepend + "  Version      = " + assets.getVersion());
            if (assets.isSetRegistrationStatus())
                output.println( prepend + "  Reg Status   = " + assets.getRegistrationStatus());
            if (assets.isSetActiveStatus())
                output.println( prepend + "  Active Status = " + assets.getActiveStatus());
        }
    }
}
