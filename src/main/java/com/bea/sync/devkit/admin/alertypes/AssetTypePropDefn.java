/*
 * Holds one asset type property: its name, the required, indexed and viewable flags, a kind code
 * and the facets that kind uses. The loader builds one per property definition, calls at most one
 * facet setter to fix the kind, and passes the list to the editor. Until a setter is called the
 * kind is ALPHA_TYPE with maxLength 250.
 */
package com.bea.sync.devkit.admin.alertypes;

public class AssetTypePropDefn
{
  public static final int ALPHA_TYPE = 0;
  public static final int NUMERIC_TYPE = 1;
  public static final int LIST_ALPHA_TYPE = 2;
  public static final int LIST_NUMERIC_TYPE = 3;
  private int type;
  private String name;
  private boolean required;
  private boolean indexed;
  private boolean viewable;
  /**
   * 0 for alphanumeric single and list values, 1 for numeric lists; setNumericValueFacets leaves
   * it unchanged.
   */
  private int entryType;
  private String entryName;
  /**
   * Defaults used when no facet setter overrides them.
   */
  private int maxLength = 250;
  private int minValue = 0;
  private int maxValue = 99999999;
  private int decimalPlaces = 0;

  public AssetTypePropDefn(String name)
  {
    setCommonFacets(name, false, false, false);
  }

  public AssetTypePropDefn(String name, boolean required, boolean indexed, boolean viewable)
  {
    setCommonFacets(name, required, indexed, viewable);
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Same normalization as the loader's map key: "Service Owner" gives "serviceowner".
   */
  public String getTagName() {
    String displayName = getName().trim().toLowerCase();
    return displayName.replace(" ", "");
  }

  public int getDecimalPlaces()
  {
    return this.decimalPlaces;
  }

  public int getEntryType()
  {
    return this.entryType;
  }

  public String getEntryName()
  {
    return this.entryName;
  }

  public boolean isIndexed()
  {
    return this.indexed;
  }

  public boolean isMultiValued()
  {
    return ((this.type == LIST_ALPHA_TYPE) || (this.type == LIST_NUMERIC_TYPE));
	}

	public boolean isNumeric()
  {
    return ((this.type == NUMERIC_TYPE) || (this.type == LIST_NUMERIC_TYPE));
	}

	public int getMaxLength()
	{
    // Numeric lengths are derived from the largest value plus its decimal places
    if ((this.type == NUMERIC_TYPE) || (this.entryType == 1)) {
      // Example: maxValue 99999999 with 2 decimal places gives 8 + 2 = 10, and a minus sign in
      // maxValue counts as a character; the result overwrites the stored maxLength.
      this.maxLength = (Integer.toString(this.maxValue).length() + this.decimalPlaces);
    }
		return this.maxLength;
	}

	public int getMaxValue()
	{
    return this.maxValue;
	}

	public int getMinValue()
	{
    return this.minValue;
	}

	public boolean isRequired()
	{
    return this.required;
	}

	public boolean isViewable()
	{
    return this.viewable;
	}

	public int getType()
	{
    return this.type;
	}

  public void setCommonFacets(String name, boolean required, boolean indexed, boolean viewable)
  {
    this.name = name;
    this.required = required;
    this.indexed = indexed;
    this.viewable = viewable;
  }

  public void setAlphaValueFacets(int maxLength)
  {
    this.type = ALPHA_TYPE;
    this.entryType = 0;
    this.maxLength = maxLength;
  }

  public void setAlphaListValueFacets(String entryName, int maxLength)
  {
    this.type = LIST_ALPHA_TYPE;
    this.entryType = 0;
    this.entryName = entryName;
    this.maxLength = maxLength;
  }

  /**
   * entryType and entryName keep whatever they held before.
   */
  public void setNumericValueFacets(int minValue, int maxValue, int decimalPlaces)
  {
    this.type = NUMERIC_TYPE;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.decimalPlaces = decimalPlaces;
  }

  public void setNumericListValueFacets(String entryName, int minValue, int maxValue, int decimalPlaces)
  {
    this.type = LIST_NUMERIC_TYPE;
    this.entryType = 1;
    this.entryName = entryName;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.decimalPlaces = decimalPlaces;
  }

  /**
   * Equality and hashing use only the name, compared case-sensitively, so two properties that
   * differ only in flags or facets are equal.
   */
  @Override
  public boolean equals(Object otherObj) {
    if (otherObj == this) {
      return true;
    }
    if (!(otherObj instanceof AssetTypePropDefn)) {
      return false;
    }
    AssetTypePropDefn other = (AssetTypePropDefn)otherObj;
    return (this.name == null ? other.name == null : this.name.equals(other.name));
  }

  @Override
  public int hashCode()
  {
    int hash = 1;
    hash = hash * 31 + this.name.hashCode();
    return hash;
  }
}
