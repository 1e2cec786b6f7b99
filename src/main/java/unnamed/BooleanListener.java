/*
 * Callback interface that delivers one boolean value per onNext call.
 */
package unnamed;

public interface BooleanListener {

  void onNext(boolean b);
}
