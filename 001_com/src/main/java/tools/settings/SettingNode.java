package tools.settings;

import com.sun.org.apache.xpath.internal.XPathAPI;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tools.logging.OrbLogger;

/**
 * Repräsentation einer SettingNode die einen Vater
 * und mehrere Kinder + die Werte haben kann
 */
public class SettingNode {
    /**
     * May be null; getValue and getName then return the default or "".
     */
    private Node xmlDomNode;

    /**
     * Constructor for the SettingNode object
     *
     * @param domNode  Der repräsentierende DOM Node
     */
    public SettingNode(Node domNode) {
        xmlDomNode = domNode;
    }


    /**
     * Holt den wrapped Dom Node dieser Settings Node
     *
     * @return    Der Dom Node der Klasse, der zugehörig ist
     */
    public Node getDomNode() {
        return xmlDomNode;
    }

    /**
     * Holt dem Wert der Einstellungsnode
     *
     * @return   Der Wert/Text zu dieser Node
     */
    public String getValue() {
        try {
            // Returns the first text child only, or "" when there is none.
            return getElementNodeValue(xmlDomNode);
        } catch (DOMException de) {
            return "";
        }
    }

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName  Der Parameter/Subparametername (Attribut oder Element)
     * @return             Der Wert/Text des gewünschten Kindes / Attributes
     */
    public String getValue(String settingName) {
        // A missing setting yields "".
        return getValue(settingName, "");
    }

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName  Der boolean Parameter/Subparametername (Attribut oder Element)
     * @return             Der Wert/Text des gewünschten Kindes / Attributes
     */
    public boolean getBooleanValue(String settingName) {
        // Missing or unparsable values give false; Boolean.parseBoolean accepts only "true",
        // ignoring case.
        return Boolean.parseBoolean(getValue(settingName));
    }

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName  Der integer Parameter/Subparametername (Attribut oder Element)
     * @return             Der Wert/Text des gewünschten Kindes / Attributes
     */
    public int getIntValue(String settingName) {
        try {
            // Missing, empty or non-numeric values give 0. Integer.parseInt does not trim, so " 5"
            // also gives 0.
            return Integer.parseInt(getValue(settingName));
        } catch (Exception nfe) {
            return 0;
        }
    }

    //defaultValue-Version

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName    Der Parameter/Subparametername (Attribut oder Element)
     * @param defaultValue  Der default String Wert der zurückgeliefert wird, wenn kein entsprechender Wert gefunden wird
     * @return              Der Wert/Text des gewünschten Kindes / Attributes
     */
    public String getValue(String settingName, String defaultValue) {
        // settingName must be non-null and not blank.
        OrbLogger.assertion(settingName.trim().length() > 0,
           "TOOLS", "settingName ist leer!");
        // Attributes win over child elements of the same name. Attribute names must match exactly,
        // while child element names ignore case, so "logfile" finds <LogFile> but not
        // LogFile="...".
        if (xmlDomNode != null) {
            //Erst Attribute durchsuchen
            if (xmlDomNode.hasAttributes()) {
                Node valueNode = xmlDomNode.getAttributes().getNamedItem(settingName);
                if (valueNode != null)
                    //Aha gefundem
                    return valueNode.getNodeValue();
            }
            //Dann Kinder auslesen
            if (xmlDomNode.hasChildNodes()) {
                NodeList childNodes = xmlDomNode.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node childNode = childNodes.item(i);
                    // The first matching child element wins.
                    if ((childNode.getNodeType() == Node.ELEMENT_NODE) &&
                        (childNode.getNodeName().equalsIgnoreCase(settingName)))
                        return getElementNodeValue(childNode);
                }
                //Nicht gefunden!
                return defaultValue;
            }
        }
        //Nicht gefunden!
        return defaultValue;
    }

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName    Der Parameter/Subparametername (Attribut oder Element)
     * @param defaultValue  Der default boolean Wert der zurückgeliefert wird, wenn
     * kein entsprechender Wert gefunden wird
     * @return              Der Wert/Text des gewünschten Kindes / Attributes
     */
    public boolean getBooleanValue(String settingName, boolean defaultValue) {
        // A missing setting reads as "" and so falls to defaultValue; "true" and "false" are
        // accepted in any case.
        String settingValue = getValue(settingName);
        if (settingValue.equalsIgnoreCase(Boolean.TRUE.toString()))
            return true;
        else if (settingValue.equalsIgnoreCase(Boolean.FALSE.toString()))
            return false;
        else //Wahrscheinlich nicht gesetzter Wert
            return defaultValue;
    }

    /**
     * Holt dem Wert einer bestimmten Einstellungsnode
     *
     * @param settingName    Der Integer-Parameter/Subparametername (Attribut oder Element)
     * @param defaultValue  Der default Integer Wert der zurückgeliefert wird, wenn
     * kein entsprechender Wert gefunden wird
     * @return              Der Wert/Text des gewünschten Kindes / Attributes
     */
    public int getIntValue(String settingName, int defaultValue) {
        try {
            // Missing, empty or non-numeric values, such as " 5", give defaultValue.
            return Integer.parseInt(getValue(settingName));
        } catch (Exception nfe) {
            return defaultValue;
        }
    }

    /**
     * Holt den Namen der Einstellungsnode
     *
     * @return   Der Name der Einstellungsnode
     */
    public String getName() {
        if (xmlDomNode != null)
            return xmlDomNode.getNodeName();
        else
            return "";
    }

    /**
     * Wandelt alle internen Dom Nodes in eine SettingNodeList um
     *
     * @return   Alle internen Dom Nodes als SettingNodeList
     */
    public SettingNodeList getSettingSubNodes() {
        return selectSettingSubNodes("./*");
    }

    /**
     * Wählt eine Menge von Untereinstellungs Nodes aus der Unterknoten
     * anhand des XPath identifiedExpression aus
     *
     * @param xPathExpr  Der XPath Ausdruck zur Selektion
     * @return           Liste von Einstellungen
     */
    public SettingNodeList selectSettingSubNodes(String xPathExpr) {
        NodeList domNodeList;
        SettingNodeList settingNodeList;

        // Errors give an empty list, never null, so callers can iterate directly.
        try {
            //Select nodes from expression
            domNodeList = XPathAPI.selectNodeList(xmlDomNode, xPathExpr);
            //instanciate the setting node from the document node
            settingNodeList = new SettingNodeList(domNodeList);
        } catch (Exception e) {
            OrbLogger.logError(e);
            //return empty list
            return new SettingNodeList(null);
        }
        return settingNodeList;
    }

    /**
     * Convinence Methode
     *
     * @param xPathExpr Der XPath Ausdruck zur Selektion
     * @return Ein einzelner SettingNode oder null
     */
    public SettingNode selectSingleSettingSubNode(String xPathExpr) {
        // Returns the first selected node, or null when nothing matches.
        SettingNodeList settingList = selectSettingSubNodes(xPathExpr);
        if ((settingList != null) && (settingList.size() > 0))
            return settingList.get(0);
        else
            return null;
    }

    /**
     * Holt den Wert (mit Hilfe des internen Zeigers) sprich
     * des text/value des Kindes vom Elementtyp
     *
     * @param elementNode Der Element-Knoten
     * @return ElementWert
     */
    private String getElementNodeValue(Node elementNode) {
        String elementNodeValue = "";

        if (elementNode != null) {
            if (elementNode.hasChildNodes()) {
                for (int i = 0; i < elementNode.getChildNodes().getLength(); i++) {
                    // Only plain text nodes count; CDATA sections and text inside nested elements
                    // are skipped, e.g. <a><b>x</b></a> yields "".
                    if (elementNode.getChildNodes().item(i).getNodeType() == Node.TEXT_NODE) {
                        elementNodeValue = elementNode.getChildNodes().item(i).getNodeValue();
                        break;
                        //end multiple loop, we have what we searched for
                    }
                }
            }
        }
        return elementNodeValue;
    }

}
