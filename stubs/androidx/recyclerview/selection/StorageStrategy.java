// Stands in for androidx.recyclerview:recyclerview-selection (no version is served): working replacement.
package androidx.recyclerview.selection;

/**
 * Unlike the library's, this stores no selection in a Bundle.
 */
public abstract class StorageStrategy<K> {

    private final Class<K> type;

    StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>(Long.class) {
        };
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) {
        };
    }
}
