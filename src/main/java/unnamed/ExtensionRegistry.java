/*
 * An empty class with no fields or methods. Its instances only serve as the value handed out by
 * ExtensionRegistryFactory.
 */
package unnamed;

public final class ExtensionRegistry {
}
