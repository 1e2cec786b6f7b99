package unnamed;

/**
 * Maps a string to a short string hash.
 */
public interface HashFunction {

  /**
   * Generates an hash from an input.
   *
   * @param input a non null string input.
   * @return a non null compact hash.
   */
  String hash(String input);
}
