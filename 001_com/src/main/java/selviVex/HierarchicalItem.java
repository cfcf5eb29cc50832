/*
 * Contract for a tree item that holds a data object, its own id, its parent's id and whether it is
 * a root.
 */
package selviVex;

interface HierarchicalItem {

    // --- data
    void setData(Object data);
    
    Object getData();
    
    // --- id
    void setId(Object id);
    
    Object getId();

    // --- parent id
    Object getParentId();
    
    void setParentId(Object parentId);

    boolean isRoot();
}
