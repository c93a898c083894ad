/*
 * Declares another memberless generic interface, usable only as a type with one parameter.
 */
package unnamed;

public interface ActionTarget<T> {
}
