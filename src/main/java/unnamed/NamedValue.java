/*
 * Pairs a display name with an integer value, as used for route distance.
 */
package unnamed;

public final class NamedValue {
  public String name;
  public int value;

  public NamedValue(String name, int value) {
    this.name = name;
    this.value = value;
  }
}
