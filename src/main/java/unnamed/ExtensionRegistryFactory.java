/*
 * Holds one ExtensionRegistry created when the class loads. getRegistry and create both return
 * that same instance, and the private constructor prevents instantiation.
 */
package unnamed;

public final class ExtensionRegistryFactory {
	private ExtensionRegistryFactory() {
	}

	public static ExtensionRegistry getRegistry() {
		return registry;
	}

	public static ExtensionRegistry create() {
		return registry;
	}

	private static final ExtensionRegistry registry = new ExtensionRegistry();
}
