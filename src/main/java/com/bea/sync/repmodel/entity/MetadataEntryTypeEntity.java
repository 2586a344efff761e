/*
 * Describes a metadata entry type: its content type, escaping, indexing class and arguments, and
 * whether entries are indexed and validated.
 */
package com.bea.sync.repmodel.entity;

public interface MetadataEntryTypeEntity {

  public long   getID();
  public String getName();
  public String getContentType();
  public String getEscaping();
  public String getIndexingClassArgs();
  public String getIndexingClassName();
  public boolean isIndexed();
  public boolean isValidated();
}
