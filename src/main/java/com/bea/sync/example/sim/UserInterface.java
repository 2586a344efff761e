package com.bea.sync.example.sim;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.submit.SyncModelSpec;

import java.util.List;
import java.util.Map;

/**
 * Interface to user input.
 * <p>
 * Provides the information needed for connecting to the repositories,
 * connecting to the products and for performing submission and downloads.
 */
public interface UserInterface
{

  /**
   * Returns the properties used to connect to the repository endpoint.
   */
  public Map<String, Object> getRepositoryConnectionInfo();

  public Map<String, Object> getProductConnectionInfo();

  public SyncModelSpec getModelSpecForSubmission();

  public SCMSpec getProjectSpecForSubmission();

  public SCMSpec getProjectSpecForDownload();

  

  /**
   * Given the models the product offers, returns the one to read.
   */
  public ModelIdentifier chooseProductModelToRead(
    List<ModelIdentifier> availableModels);

  /**
   * Given the models the repository offers, returns the one to read.
   */
  public ModelIdentifier chooseRepositoryModelToRead(
    List<ModelIdentifier> availableModels);
}
