package com.bea.sync.repmodel.rep;

import com.bea.sync.repmodel.query.Query;

/**
 * Construct, parse, validate, and run queries against the repository.
 */
public interface RepositoryQueryInterface extends Query {

}
