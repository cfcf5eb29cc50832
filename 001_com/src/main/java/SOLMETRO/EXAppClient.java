/*
 * Declares an empty class with no members or behavior.
 */
package SOLMETRO;

public class EXAppClient {
}
