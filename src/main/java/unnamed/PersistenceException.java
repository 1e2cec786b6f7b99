/*
 * Checked exception carrying a message and a cause; getName returns the fixed string
 * "PersistenceException".
 */
package unnamed;

public class PersistenceException extends Exception {
   private String name = "PersistenceException";

   public PersistenceException( String msg, Throwable cause ){ 
      super( msg, cause );
   }
   
   public String getName(){ 
      return name;
   }

}
