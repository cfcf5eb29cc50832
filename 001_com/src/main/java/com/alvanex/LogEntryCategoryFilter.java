package com.alvanex;

import java.util.Collection;
import java.util.HashSet;

/**
 * 这个类在决定是否进行log操作时依赖于log entry的类别信息.
 */
public class LogEntryCategoryFilter extends LogEntryFilter {
    
    /**
     * 确定是否允许或不允许一种给定类别通过进行log操作.
     */
    private boolean allow = true; // 默认
    /**
     * 该类包含了用于筛选log entry的一组类别.
     */
    private Collection categories = new HashSet();
/**
 * 只允许集合中的类别通过进行log操作.
 */
public LogEntryCategoryFilter() {
	// The default is allow mode with an empty set, which blocks every entry until categories are
	// added.
	super();
}
/**
 * Provides a flag to indicate if the filter allows or disallows categories.
 * For allow, the flag should be set to true.
 * For disallow, set it to false.
 * @param allowFlag boolean
 */
public LogEntryCategoryFilter(boolean allowFlag) {
    this();
    setAllow(allowFlag);
}
/**
 * 将给定类别添加到筛选集合中.
 * @param aCategory java.lang.Object
 */
public void addCategory(Object aCategory) {
    getCategories().add(aCategory);
}
/**
 * 实现LogEntryFilter.<p>
 * 
 * 允许模式下，如果log entry的类别包含在集合中则返回true；
 * 禁止模式下，如果不包含在集合中则返回true.
 * 
 * @see LogEntryFilter#canPass(LogEntry)
 */
protected boolean canPass(LogEntry aLogEntry) {
    
    // Lookup uses the category's equals and hashCode. A null category matches only if null was
    // added.
    boolean hasCategory = getCategories().contains(aLogEntry.getCategory());
    
    // Allow mode passes only listed categories; disallow mode blocks only listed ones. An empty
    // set in disallow mode passes everything.
    return isAllow() ? hasCategory : !hasCategory;
}
/**
 * 返回包含类别过滤器的集合.
 */
protected Collection getCategories() {
    return categories;
}
/**
 * allow字段：true-允许通过过滤器，false-禁止通过过滤器.
 */
public boolean isAllow() {
    return allow;
}
/**
 * 从集合中除掉给定类别.
 * @param aCategory java.lang.Object
 */
public void removeCategory(Object aCategory) {
    getCategories().remove(aCategory);
}
/**
 * 设置allow为true允许通过过滤器，为false禁止过滤.
 */
public void setAllow(boolean newAllow) {
	allow = newAllow;
}
/**
 * 设置类别过滤器的集合.
 * @param newCategories java.util.Collection
 */
protected void setCategories(java.util.Collection newCategories) {
	categories = newCategories;
}
}
