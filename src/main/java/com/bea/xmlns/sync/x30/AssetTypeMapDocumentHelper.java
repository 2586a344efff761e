/*
 * Loads a class by name for AssetTypeMapDocument's type field, which caches the result in
 * typeClass.
 */
package com.bea.xmlns.sync.x30;

class AssetTypeMapDocumentHelper {
	static Class typeClass;

	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				// A missing class becomes NoClassDefFoundError, with the lookup failure kept as
				// its cause.
				throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without having to declare it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
