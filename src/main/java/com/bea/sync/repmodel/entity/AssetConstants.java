package com.bea.sync.repmodel.entity;

/**
 * Status codes of an asset in the repository.
 */
public final class AssetConstants
{
  private AssetConstants() { }

  /**
   * The active status of an asset. UNDEFINED has a code the repository never uses.
   */
  public enum ActiveStatus {
    ACTIVE("ACTIVE", "Active", 0),
    INACTIVE("INACTIVE", "Inactive", 10),
    RETIRED("RETIRED", "Retired", 20),
    DELETED("DELETED", "Deleted", 30),
    INCOMPLETE("INCOMPLETE", "Incomplete", 40),
    UNDEFINED("UNDEFINED", "Undefined", -1);

    private final String name;
    private final String displayName;
    private final int code;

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
  }

  /**
   * The registration status of an asset. UNDEFINED has a code the repository never uses.
   */
  public enum RegistrationStatus {
    UNSUBMITTED("UNSUBMITTED", "Unsubmitted", 10),
    SUBMITTED("SUBMITTED", "Submitted", 50),
    PENDING_REVIEW("PENDING_REVIEW", "Submitted - Pending Review", 51),
    UNDER_REVIEW("UNDER_REVIEW", "Submitted - Under Review", 52),
    REGISTERED("REGISTERED", "Registered", 100),
    UNDEFINED("UNDEFINED", "Undefined", -1);

    private final String name;
    private final String displayName;
    private final int code;

    private RegistrationStatus(String name, String displayName, int code) {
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
  }

  /**
   * @return the active status with the given code, or null if there is none
   */
  public static ActiveStatus getActiveStatus(int code) {
    for (ActiveStatus status : ActiveStatus.values()) {
      if (status.getCode() == code)
        return status;
    }
    return null;
  }

  /**
   * @return the registration status with the given code, or null if there is none
   */
  public static RegistrationStatus getRegistrationStatus(int code) {
    for (RegistrationStatus status : RegistrationStatus.values()) {
      if (status.getCode() == code)
        return status;
    }
    return null;
  }
}
