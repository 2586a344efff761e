/*
 * Holds the name of the source plus the name and version of the tooling that produced an entity.
 * All fields are fixed once the object is constructed.
 */
package com.bea.sync.repmodel.entity;

public class EntitySourceData {

  /**
   * The single space placed between tooling name and version in getToolingNameVersion.
   */
  private static final String NAME_VERSION_SEPARATOR = " ";

  private String sourceName;
  private String toolingName;
  private String toolingVersion;

  /**
   * Leaves sourceName null, so getSourceName returns null and toString prints "null" for it.
   */
  public EntitySourceData(String toolingName, String toolingVersion) {
    this.toolingName = toolingName;
    this.toolingVersion = toolingVersion;
  }

  public EntitySourceData(String sourceName, String toolingName, String toolingVersion) {
    this.sourceName = sourceName;
    this.toolingName = toolingName;
    this.toolingVersion = toolingVersion;
  }

  public String getSourceName() {
    return sourceName;
  }

  public String getToolingName() {
    return toolingName;
  }

  public String getToolingVersion() {
    return toolingVersion;
  }

  public String getToolingNameVersion() {
    // Joins the two values with a space. For tooling name "Modeler" and version "2.1" the result
    // is "Modeler 2.1"; a null part appears as the text "null".
    return getToolingName() + NAME_VERSION_SEPARATOR + getToolingVersion();
  }
  
  @Override
  public String toString() {
    // Builds a multi-line report with one labelled line for each field.
    StringBuffer buffer = new StringBuffer("Source Information:");
    buffer.append("\n  Source Name       : " + getSourceName());
    buffer.append("\n  Tooling Name      : " + getToolingName());
    buffer.append("\n  Tooling Version   : " + getToolingVersion());
    return buffer.toString();
  }
}
