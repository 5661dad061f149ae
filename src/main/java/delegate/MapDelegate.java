package delegate;

/**
 * Declares no members; nothing calls any.
 */
public interface MapDelegate {}
