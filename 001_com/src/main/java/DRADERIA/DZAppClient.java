/*
 * Declares an empty client class with no fields or methods; frames only hold references to it.
 */
package DRADERIA;

public class DZAppClient   {

}
