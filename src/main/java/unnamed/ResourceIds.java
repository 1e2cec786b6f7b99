/*
 * Holds one int constant, set once in a static initializer.
 */
package unnamed;

public final class ResourceIds {
  
  public static final int configResId;

  static {
    configResId = 0x7f090056;
  }

}
