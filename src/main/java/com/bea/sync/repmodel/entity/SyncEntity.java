/*
 * The model element an asset was synced from, holding its name, type, super type, description,
 * model name and UUID, and XML text.
 */
package com.bea.sync.repmodel.entity;

public interface SyncEntity {
  
  public String      getName();
  public String      getTypeName();
  public String      getSuperTypeName();
  public String      getDescription();
  
  public String      getModelName();
  /**
   * The model UUID is kept as a string here, not as a java.util.UUID.
   */
  public String      getModelUUID();
  
  /**
   * The element's XML as text.
   */
  public String      getXmlText();
  
  public void        setName(String name);
  public void        setTypeName(String typeName);
  public void        setSuperTypeName(String superTypeName);
  public void        setDescription(String description);

  public void        setModelName(String modelName);
  public void        setModelUUID(String modelUID);
  
  public void        setXmlText(String xml);
}
