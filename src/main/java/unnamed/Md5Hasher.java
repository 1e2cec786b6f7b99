/*
 * Hashes a string by running MD5 over its default-charset bytes and writing the 16-byte digest as
 * a base-36 number.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements HashFunction {

  @Override
  public String hash(String input) {
    byte[] hashMD5 = md5(input.getBytes());
    // The digest is read as a signed number, so one whose top bit is set is negative; abs() drops
    // the sign so no leading '-' appears.
    return new BigInteger(hashMD5).abs().toString(36);
  }

  private byte[] md5(byte[] data) {
    byte[] digest = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(data);
      digest = md.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return digest;
  }
}
