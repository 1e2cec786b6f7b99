package unnamed;

/**
 * Holds a single named value that can be reset.
 */
public interface ConfigStore {
    public String getName();
    
    public void setName(String name);
    
    public void reset();
}
