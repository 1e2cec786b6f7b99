/*
 * Wraps a file together with its modification time, read once at construction, so instances sort
 * and compare by that snapshot. Ordering, equality and hashing all use the file and that stored
 * time.
 */
package unnamed;

import java.io.File;

final class ModifiedFile implements Comparable {

  private final File file;

  private final long lastModified;

  @Override
  public int compareTo(Object o2) {
    return compareByModified((ModifiedFile)o2);
  }

  ModifiedFile(File file) {
    this.file = file;
    this.lastModified = file.lastModified();
  }

  File getFile() {
    return file;
  }

  long getLastModified() {
    return lastModified;
  }

  /**
   * Older files sort first. Equal timestamps fall back to File.compareTo on the path, so two
   * different paths never compare as 0, which keeps equals consistent with this ordering.
   */
  public int compareByModified(ModifiedFile other) {
    return (getLastModified() < other.getLastModified()) ? -1 :
        ((getLastModified() > other.getLastModified()) ? 1 :
            getFile().compareTo(other.getFile()));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ModifiedFile ? (compareByModified((ModifiedFile)other) == 0) : false;
  }

  @Override
  public int hashCode() {
    return (int)(((((file.hashCode() + 1073) * 37) + (int)(lastModified % Integer.MAX_VALUE))));
  }
}
