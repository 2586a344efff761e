package com.bea.sync.repmodel.query;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.query.impl.QueryCriteriaTermImpl;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.Arrays;

/**
 * A single condition made of a key, an operator and a value. The two prefix constants build the
 * internal names of the Key entries kept in asset metadata.
 */
public interface QueryCriteriaTerm extends QueryCriteria {

  /**
   * The prefix for internal sync store properties.
   */
  public static final String INTERNAL_SYNC_STORE_PREFIX =
      "metadata." + RepModelTypes.MetadataEntryType.INTERNAL_SYNC_STORE.getName() + "/sync/property/";

  /**
   * The prefix for import information.
   */
  public static final String IMPORT_INFORMATION_PREFIX =
      "metadata." + RepModelTypes.MetadataEntryType.IMPORT_INFORMATION.getName();

  String getKey();

  Operator getOperator();

  String getValue();

  /**
   * A enum for all supported asset query definitions.
   */
  public enum Key {

    // Specify as first parameter the name which will be used by developers
    // to access the attributes..
    // Specify as the second parameter the attributes name which will
    // be used to access the attributes in the query.
    // Specify as the third parameter the name which will be visible in
    // the user interface, e.g:
    //  SELECT Key VALUE Operator (Term)
    //  display-name   operator    value

    ID("ID", "id", "ID", "long"),
    UUID("UUID",
         "/asset/mandatory-data/uuid", "UUID", "string"),
    NAME("NAME",
         "/asset/mandatory-data/name", "Name", "string"),
    VERSION("VERSION",
            "/asset/mandatory-data/version", "Version", "string"),
    DESCRIPTION("DESCRIPTION",
                "/asset/mandatory-data/description", "Description", "string"),
    ASSET_TYPE("ASSET_TYPE", "assettypeid", "Asset Type", "long"),
    KEYWORD("KEYWORD",
            "/asset/mandatory-data/keywords/keyword", "Keyword", "string"),
    PROJECT_NAME("PROJECT_NAME",
                 "/asset/mandatory-data/producing-projects/project",
                 "Producing Project", "string"),
    ACTIVE_STATUS("ACTIVE_STATUS", "status", "Active Status", "int"),
    REGISTRATION_STATUS("REGISTRATION_STATUS",
                        "registrationstatus", "Registration Status", "int"),
    CREATED_BY("CREATED_BY",
               "createdbyid", "Created By User", "long"),
    SUBMITTED_BY("SUBMITTED_BY",
                 "submittedbyid", "Submitted By User", "long"),
    CREATED_DATE("CREATED_DATE",
                 "createddate", "Creation Date", "date"),
    UPDATED_DATE("UPDATED_DATE",
                 "updateddate", "Update Date", "date"),
    /**
     * The internal name is INTERNAL_SYNC_STORE_PREFIX followed by the property's XML tag name,
     * giving the form "metadata.<entry name>/sync/property/<tag>". The five entries below follow
     * the same pattern.
     */
    ENTITY_NAMESPACE(
                     "ENTITY_NAMESPACE",
                     INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_NAMESPACE
                         .getXmlTagName(),
                     CustomDataEntity.SyncProperty.ENTITY_NAMESPACE.getDisplayName(), "string"),
    ENTITY_MODEL_NAME(
                      "ENTITY_MODEL_NAME",
                      INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME
                          .getXmlTagName(),
                      CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME.getDisplayName(), "string"),
    ENTITY_FULL_NAME("ENTITY_FULL_NAME",
                     INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_FULL_NAME
                         .getXmlTagName(),
                     CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getDisplayName(), "string"),
    ENTITY_SHORT_NAME(
                      "ENTITY_SHORT_NAME",
                      INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_SHORT_NAME
                          .getXmlTagName(),
                      CustomDataEntity.SyncProperty.ENTITY_SHORT_NAME.getDisplayName(), "string"),
    ENTITY_MODEL_PATH(
                      "ENTITY_MODEL_PATH",
                      INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_MODEL_PATH
                          .getXmlTagName(),
                      CustomDataEntity.SyncProperty.ENTITY_MODEL_PATH.getDisplayName(), "string"),
    ENTITY_TYPE("ENTITY_TYPE",
                INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_TYPE
                    .getXmlTagName(),
                CustomDataEntity.SyncProperty.ENTITY_TYPE.getDisplayName(), "string"),
    ENTITY_SUPER_TYPE(
                      "ENTITY_SUPER_TYPE",
                      INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_SUPER_TYPE
                          .getXmlTagName(),
                      CustomDataEntity.SyncProperty.ENTITY_SUPER_TYPE.getDisplayName(), "string"),
    ENTITY_DESCRIPTION(
                       "ENTITY_DESCRIPTION",
                       INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_DESCRIPTION
                           .getXmlTagName(),
                       CustomDataEntity.SyncProperty.ENTITY_DESCRIPTION.getDisplayName(), "string"),
    ENTITY_PRODUCT_INFO(
                        "ENTITY_PRODUCT_INFO",
                        INTERNAL_SYNC_STORE_PREFIX + CustomDataEntity.SyncProperty.ENTITY_PRODUCT_INFO.getXmlTagName(),
                        CustomDataEntity.SyncProperty.ENTITY_PRODUCT_INFO.getDisplayName(), "string"),
    /**
     * This entry uses the import information prefix plus a fixed "/properties/source" path, not
     * the sync store prefix. Its display name still comes from SyncProperty.
     */
    ENTITY_SOURCE_INFO("ENTITY_SOURCE_INFO",
        IMPORT_INFORMATION_PREFIX + "/properties/source",
        CustomDataEntity.SyncProperty.ENTITY_SOURCE_INFO.getDisplayName(), "string");

    /**
     * For every entry, name equals the constant's own name. The factory matches a key string
     * against name or internalName, ignoring case.
     */
    private final String name;
    private final String internalName; //name used in query statements
    private final String termType; // string, date, long, int
    private final String displayName; // name used in the UI

    /**
     * Arguments run name, internalName, displayName, termType, which is not the order the fields
     * are declared in. Every constant above passes them in this argument order.
     */
    private Key(String name, String internalName, String displayName, String termType) {
      this.name = name;
      this.internalName = internalName;
      this.displayName = displayName;
      this.termType = termType;
    }

    public String getName() {
      return name;
    }

    public String getInternalName() {
      return internalName;
    }

    public String getTermType() {
      return termType;
    }

    public String getDisplayName() {
      return displayName;
    }

    /**
     * Returns the display name, so lists and string concatenation show text such as "Producing
     * Project" rather than "PROJECT_NAME".
     */
    public String toString() {
      return getDisplayName();
    }
  }

  /**
   * A enum for any operator supported by a query term.
   */
  public enum Operator {
    /**
     * Internal and display names are the same lower-case tokens. The internal name is what goes
     * into the query XML.
     */
    EQ("EQ", "eq", "eq"),
    LIKE("LIKE", "like", "like"),
    NEQ("NEQ", "neq", "neq"),
    LT("LT", "lt", "lt"),
    LTE("LTE", "lte", "lte"),
    GT("GT", "gt", "gt"),
    GTE("GTE", "gte", "gte"), ;

    private final String name;
    private final String internalName;  //name used in query statements 
    private final String displayName;   // name used in the UI

    private Operator(String name, String internalName, String displayName) {
      this.name = name;
      this.internalName = internalName;
      this.displayName = displayName;
    }

    public String getName() {
      return name;
    }

    public String getInternalName() {
      return internalName;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String toString() {
      return getDisplayName();
    }
  }

  /**
   * The ActiveStatus class.
   */
  public enum ActiveStatus {
    /**
     * Codes run from 0 to 40 in steps of 10. The factory's ActiveStatus term uses the name, not
     * the code.
     */
    ACTIVE("ACTIVE", "Active", 0),
    INACTIVE("INACTIVE", "Inactive", 10),
    RETIRED("RETIRED", "Retired", 20),
    DELETED("DELETED", "Deleted", 30),
    INCOMPLETE("INCOMPLETE", "Incomplete", 40),
    ;

    private final String name;
    private final int code;
    private final String displayName;

    /**
     * Arguments run name, displayName, code, which is not the field order.
     */
    private ActiveStatus(String name, String displayName, int code) {
      this.name = name;
      this.displayName = displayName;
      this.code = code;
    }

    public String getName() {
      return name;
    }

    public int getCode() {
      return code;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String toString() {
      return getDisplayName();
    }
  }

  /**
   * The RegistrationStatus class.
   */
  public enum RegistrationStatus {
    /**
     * ALL_ASSETS is passed like the other values, as the EQ value "ALL_ASSETS".
     */
    UNREGISTERED("UNREGISTERED", "Unregistered"),
    REGISTERED("REGISTERED", "Registered"),
    ALL_ASSETS("ALL_ASSETS", "All Assets");

    private final String name;
    private final String displayName;

    private RegistrationStatus(String name, String displayName) {
      this.name = name;
      this.displayName = displayName;
    }

    public String getName() {
      return name;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String toString() {
      return getDisplayName();
    }
  }

  /**
   * Factory for creating new {@link QueryCriteria} instances.
   */
  public static final class Factory {

    /**
     * Messages are looked up in the resources bound to QueryCriteriaTerm.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(QueryCriteriaTerm.class);

    /**
     * Static methods only; no instances.
     */
    private Factory() {
    }

    /**
     * Creates a new QueryCriteria for a given attribute.
     *
     * @param pKey        the Key instance of the attribute
     * @param operator    the operator used for the attribute
     * @param pValue      the value of the attribute
     * @return a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(final Key pKey,
                                                final Operator operator,
                                                final String pValue) {
      // Delegates with the constant's name (for example Key.NAME becomes "NAME"), so the operator
      // check still applies. A null pKey throws NullPointerException here.
      return newInstance(pKey.getName(), operator, pValue);
    }

    /**
     * Creates a new QueryCriteria for a given attribute.
     *
     * @param pKey       the name of the the attribute
     * @param operator   the operator used for the attribute
     * @param pValue     the value of the attribute
     * @return  a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(String pKey,
                                                final QueryCriteriaTerm.Operator operator,
                                                final String pValue) {
      // Keys that StringUtil.isEmpty reports as empty are rejected before any lookup.
      if (StringUtil.isEmpty(pKey)) {
        throw new IllegalArgumentException(
                                           MSGS.getString("arg.key.undefined"));
      }

      if (operator == null) {
        throw new IllegalArgumentException(
                                           MSGS.getString("arg.operator.null"));
      }

      // Only a key matching a Key by name or internal name, ignoring case, has its operator
      // checked. Both "name" and "/asset/mandatory-data/name" resolve to NAME. Any other key
      // string passes through unchecked. The loop does not stop at the first match.
      for (final QueryCriteriaTerm.Key key : QueryCriteriaTerm.Key.values()) {
        if (key.getName().equalsIgnoreCase(pKey) || key.getInternalName().equalsIgnoreCase(pKey)) {
          // This is in fact an internal key
          if (!isSupportedOperator(key, operator)) {
            // Lists the allowed operators in the form "eq,neq" for the exception message.
            String validOperators = getSupportedOperators(key);
            String msg = MSGS.getString("query.criteria.operator.invalid",
                                        operator.getDisplayName(), key.getDisplayName(),
                                        validOperators);
            throw new IllegalArgumentException(msg);
          }
        }
      }

      // The key is stored exactly as the caller gave it, not replaced by the Key name. The value
      // is not checked and may be null or empty.
      return new QueryCriteriaTermImpl(pKey, operator, pValue,
                                       QueryCriteriaTerm.class.getName());
    }

    /**
     * Creates a new QueryCriteria for a given registration status.
     *
     * @param pRegistrationStatus the registration status
     * @return a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(
                                                final QueryCriteriaTerm.RegistrationStatus pRegistrationStatus) {
      // Builds REGISTRATION_STATUS EQ with the status name, for example "REGISTERED". A null
      // status throws NullPointerException.
      return newInstance(Key.REGISTRATION_STATUS.getName(), Operator.EQ,
                         pRegistrationStatus.getName());
    }

    /**
     * Creates a new QueryCriteria using an active status as the value.
     *
     * @param pActiveState the active status
     * @return  a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(
                                                final QueryCriteriaTerm.ActiveStatus pActiveState) {
      // Builds ACTIVE_STATUS EQ with the status name, for example "ACTIVE". A null status throws
      // NullPointerException.
      return newInstance(Key.ACTIVE_STATUS.getName(), Operator.EQ, pActiveState.getName());
    }

    /**
     * Creates a new QueryCriteria for a given asset type.
     *
     * @param assetType the asset type
     * @param operator  the operator used (EQ, NEQ, ...)
     * @return  a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(final AssetTypeEntity assetType,
                                                final Operator operator) {
      // The value is the asset type's name. The operator must be one that ASSET_TYPE supports, or
      // IllegalArgumentException is thrown.
      return newInstance(Key.ASSET_TYPE.getName(), operator, assetType.getName());
    }

    /**
     * Creates a new QueryCriteria for a given project.
     *
     * @param project   the project
     * @param operator  the operator used (EQ, NEQ, ...)
     * @return a new QueryCriteria instance
     */
    public static QueryCriteriaTerm newInstance(final ProjectEntity project,
                                                final Operator operator) {
      // The value is the project's name. The operator must be one that PROJECT_NAME supports.
      return newInstance(Key.PROJECT_NAME.getName(), operator, project.getName());
    }

    /**
     * Checks if an operator is supported by an attribute.
     *
     * @param key  the attribute
     * @param operator the operator
     *
     * @return <code>true</code> if the operator is supported
     */
    public static boolean isSupportedOperator(final Key key, final Operator operator) {

      // True only if the array QueryCriteriaBuilder returns for this key contains the operator.
      if (Arrays.asList(QueryCriteriaBuilder.getSupportedOperators(key)).contains(operator)) {
        return true;
      } else {
        return false;
      }
    }

    /**
     * Gets an a string of the supported operators for the attribute.
     *
     * @param key   the Key instance for the attribute
     *
     * @return a string of the supported operators for the attribute
     */
    public static String getSupportedOperators(final Key key) {

      // Joins display names with commas and no spaces: {EQ, NEQ} gives "eq,neq". An empty array
      // gives "".
      final StringBuffer sb = new StringBuffer();
      final Operator[] ops = QueryCriteriaBuilder.getSupportedOperators(key);
      for (int i = 0; i < ops.length; i++) {
        if (i > 0) {
          sb.append(",");
        }
        sb.append(ops[i].getDisplayName());
      }
      return sb.toString();
    }
  }
}
