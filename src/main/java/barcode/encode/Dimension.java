/*
 * Immutable width and height pair with value equality, a matching hash and a WIDTHxHEIGHT string
 * such as 640x480.
 */
package barcode.encode;

public final class Dimension  {

  private int width;
  private int height;

  public Dimension(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }
  @Override
  public boolean equals(Object other) {
    if (other instanceof Dimension) {
      Dimension d = (Dimension) other;
      return (this).width == (d).width && (this).height == (d).height;
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Scaling width keeps swapped sizes apart, e.g. 2x1 and 1x2 hash differently.
    return (this).width * 32713 + (this).height;
  }
  @Override
  public String toString() {
    return (this).width + "x" + (this).height;
  }

}
