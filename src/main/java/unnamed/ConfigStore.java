/*
 * Contract to read, replace and clear one stored cookie string.
 */
package unnamed;

public interface ConfigStore {
    public String getCookies();
    
    public void setCookies(String name);
    
    public void clearCookies();
}
