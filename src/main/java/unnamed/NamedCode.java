/*
 * Pairs a display name with an integer code, as used for route duration.
 */
package unnamed;

public final class NamedCode {
  public String name;
  public int code;

  public NamedCode(String name, int code) {
    this.name = name;
    this.code = code;
  }
}
