/*
 * Adapts sync-model artifact records into local artifacts. An ArtifactStoreInfo becomes a STORED
 * artifact that carries its kind and content. An ArtifactFileInfo becomes a REFERENCED artifact
 * with an undefined kind. Each constructor first passes the storage mode and kind to
 * BaseLocalArtifact, then copies id, name, description and relative URI into the inherited fields.
 */
package com.bea.sync.model.artifact;

import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.BaseLocalArtifact;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

public class SyncModelArtifact
    extends BaseLocalArtifact
    implements LocalArtifact
{

    public SyncModelArtifact(ArtifactStoreInfo storeInfo)
    {
        super( Artifact.ContentStorage.STORED, storeInfo.getKind() );

        copyInfoFromStoredFile( storeInfo );
    }

    public SyncModelArtifact(ArtifactFileInfo fileInfo) {
        super(Artifact.ContentStorage.REFERENCED, Artifact.KIND_UNDEFINED );

        copyInfoFromReferencedFile( fileInfo );
    }

    private void copyInfoFromStoredFile(ArtifactStoreInfo storeInfo)
    {
        this.id = storeInfo.getID();
        this.name = storeInfo.getName();
        this.description = storeInfo.getDescription();
        this.relativeURI = storeInfo.getRelativeURI();
        this.content = storeInfo.getContent();
    }

    private void copyInfoFromReferencedFile(ArtifactFileInfo fileInfo)
    {
        this.id = fileInfo.getID();
        this.name = fileInfo.getName();
        this.description = fileInfo.getDescription();
        this.relativeURI = fileInfo.getRelativeURI();
        // A referenced file's content is set to null here rather than copied from the record.
        this.content = null;
    }


}
