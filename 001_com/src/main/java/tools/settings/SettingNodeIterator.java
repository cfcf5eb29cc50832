package tools.settings;

import java.util.ListIterator;

/**
 * Iterator über eine Setting NodeList
 */
public class SettingNodeIterator {
    /**
     * Wraps a ListIterator over SettingNode objects; the casts in next and previous rely on that.
     */
    private ListIterator settingListIterator;

    /**
     * Constructor for the SettingNodeIterator object
     *
     * @param settingNodeIterator  DER SETTING ITERATOR
     */
    public SettingNodeIterator(ListIterator settingNodeIterator) {
        settingListIterator = settingNodeIterator;
    }

    /**
     * Schaut ob nächstes Element vorhanden
     *
     * @return   True wenn nächstes Element vorhanden
     */
    public boolean hasNext() {
        return settingListIterator.hasNext();
    }

    /**
     * Schaut ob vorheriges Element vorhanden ist
     *
     * @return   True wenn Vorheriges Element vorhanden
     */
    public boolean hasPrevious() {
        return settingListIterator.hasPrevious();
    }

    /**
     * Holt nächstes Element
     *
     * @return   Nächstes Element
     */
    public SettingNode next() {
        // Past the end this throws NoSuchElementException, so check hasNext first.
        return (SettingNode) settingListIterator.next();
    }

    /**
     * Holt vorheriges Element
     *
     * @return   Vorheriges Element
     */
    public SettingNode previous() {
        return (SettingNode) settingListIterator.previous();
    }
}
