/*
 * Declares a subtype of MapDelegate that adds no members of its own.
 */
package delegate;

public interface ExtendedMapDelegate extends MapDelegate {}
