package co.galtefen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission string is prefixed with the application id, so it changes whenever the id does.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "co.galtefen.lsa18.permission.C2D_MESSAGE";
  }
}
