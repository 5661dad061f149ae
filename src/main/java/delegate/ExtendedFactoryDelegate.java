/*
 * Declares a subtype of FactoryDelegate that adds no members of its own.
 */
package delegate;

public interface ExtendedFactoryDelegate extends FactoryDelegate {}
