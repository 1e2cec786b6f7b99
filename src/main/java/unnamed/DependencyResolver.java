package unnamed;

import java.util.List;

/**
 * Collects the tags of all given names into one list.
 */
public interface DependencyResolver {
   Iterable<String> resolveAll( final List<String> names );
}
