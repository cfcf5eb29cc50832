package tools.settings;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

import tools.logging.OrbLogger;

/**
 * Container von Settingnodes
 */
public class SettingNodeList {
    /**
     * Built once in the constructor; later changes to the source NodeList are not reflected.
     */
    List internalNodeList = new ArrayList();

    /**
     * Constructor for the SettingNodeList object
     *
     * @param domNodeList  Liste von Dom Nodes
     */
    public SettingNodeList(NodeList domNodeList) {
        // A null list gives an empty container, which SettingNode returns on errors.
        if (domNodeList != null) {
            for (int i = 0; i < domNodeList.getLength(); i++) {
                internalNodeList.add(new SettingNode(domNodeList.item(i)));
            } //end for
        } //else the list stays empty
    }

    /**
     * Holt ein Iterator zur iterativen Suche durch
     * den Einstellungsbaum
     *
     * @return   Der Iterator zur Liste
     */
    public SettingNodeIterator getIterator() {
        // The iterator starts before the first element and can move in both directions.
        return new SettingNodeIterator(internalNodeList.listIterator());
    }


    /**
     * Holt eine einzelne SettingNode
     *
     * @param index                             Der Index der Liste
     * @return                                  Die SettingNode des Feldes am Index
     */
    public SettingNode get(int index) {
        // Only the upper bound is asserted; a negative index reaches ArrayList.get, which throws
        // IndexOutOfBoundsException.
        OrbLogger.assertion(index < size(),
           "TOOLS", "index >= size()");
        return (SettingNode) internalNodeList.get(index);
    }

    /**
     * Holt die Anzahl an Elementen
     *
     * @return   Die Anzahl an Elementen
     */
    public int size() {
        return internalNodeList.size();
    }


}
