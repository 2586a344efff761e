package com.bea.sync.repmodel.rep;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;

import java.util.Map;

/**
 * This interface extracts the "Model" and "Artifact" functionality from the SR,
 * so that clients need not implement model-related methods in the read/write
 * interfaces. Note that RepositoryConfiguration.getVersion() should
 * be used to determine if this is a valid interface for a given repository.
 */
public interface RepositoryModelInterface {

	/**
	 * Get the 'model' associated with the specified asset.
	 * 
	 * @param assetRef The asset for which to fetch a model (blueprint).
	 * @return The model, or <code>null</code> if no such model exists.
	 * @throws RepositoryException
	 */
	AssetModel getAssetModel(AssetEntity assetRef)
	throws RepositoryException, ConnectionException;
	
	/**
	 * Save an asset model within the repository. The status of this operation
	 * is reported in the returned <CODE>StatusReport</CODE>. The sum of the
	 * errorCount and warningCount zero if the save completed without errors.
	 * The results of save might have overwritten another AssetModel in the
	 * repository.
	 * <p>
	 * StatusReport.getAttribute("Uri") will return the fully-qualified name
	 * (URI) of the AssetArtifact at its new location.
	 * <p>
	 * StatusReport.getAttributeObject(this.getClass().getName()+".assetModel")
	 * will return the saved AssetModel.
	 *
	 * @param model The AssetModel representing an AIE artifact
	 * @param contentByPath the contents of this model, expressed as a Map from 
	 * an unqualified relative path to a String representation of the artifact. 
	 * The keys (paths) <i>must be identical</i> to the paths in the 
     * given model.
     * @throws RepositoryStateException if the save failed because of state
     * inconsistency failings; the error code specifies the actual reason and
     * can be used by clients to handle different cases if desirable
	 */
	StatusReport saveAssetModel(AssetModel model, Map<String, String> contentByPath)
	throws RepositoryException, RepositoryStateException, ConnectionException;

	/**
	 * Delete an asset and its model within the repository.
	 * @param model The asset whose model is to be deleted.
	 */
	void deleteAssetModel(AssetModel model) throws RepositoryException, ConnectionException;

}
