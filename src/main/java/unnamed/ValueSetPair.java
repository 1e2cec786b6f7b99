/*
 * Pairs a value with an immutable snapshot of a tag set, and is Serializable. Equality and hashing
 * combine both parts, so pairs with equal values and equal tag sets match regardless of tag order.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Set;

public class ValueSetPair<T> implements Serializable {

  private T value;
  private ImmutableSet<String> tags;

  public ValueSetPair(T value, Set<String> tags) {
    this.value = value;
    // copyOf snapshots the tags, so later changes to the caller's set don't show here. Guava's
    // copyOf rejects null elements.
    this.tags = ImmutableSet.copyOf(tags);
  }

  public T getValue() {
    return value;
  }

  public ImmutableSet<String> getTags() {
    return tags;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ValueSetPair)) {
      return false;
    }
    ValueSetPair<?> pair = (ValueSetPair<?>) o;
    return (value != null ? value.equals(pair.value) : pair.value == null) && (tags != null ? tags
        .equals(pair.tags) : pair.tags == null);
  }

  @Override
  public int hashCode() {
    int result = value != null ? value.hashCode() : 0;
    // Uses the usual multiply-by-31 combination. Because ImmutableSet hashes as a set, tag order
    // doesn't change the result.
    result = 31 * result + (tags != null ? tags.hashCode() : 0);
    return result;
  }
}
