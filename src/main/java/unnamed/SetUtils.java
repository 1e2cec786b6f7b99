package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

public class SetUtils {

  /**
   * This is the union of both sets.
   */
  private static Set<String> union(Set<String> firstSet, Set<String> secondSet) {
      return Sets.union(firstSet, secondSet);
    }

    public static boolean containsSameElements(LinkedHashSet<String> firstSet, LinkedHashSet<String> secondSet) {
      Set<String> unitedSet = union(firstSet, secondSet);
      // The union equals secondSet only if firstSet adds nothing new, meaning firstSet is a subset
      // of secondSet; containsAll is always true. A union as large as firstSet rules out a strict
      // subset.
      return unitedSet.containsAll(secondSet) && unitedSet.size() == secondSet.size()
          && unitedSet.size() == firstSet.size();
    }

    /**
     * The elements of the first set that are not in the second.
     */
    public static <T> Set<T> difference(Set<T> firstSet, Set<?> secondSet) {
      return Sets.difference(firstSet, secondSet);
    }
}
