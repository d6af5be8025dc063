// Stands in for androidx.recyclerview:recyclerview-selection (no version is served): working replacement.
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {

    final Set<K> selection = new LinkedHashSet<>();

    Selection() {
    }

    public boolean contains(K key) {
        return selection.contains(key);
    }

    @Override
    public Iterator<K> iterator() {
        return selection.iterator();
    }

    public int size() {
        return selection.size();
    }

    public boolean isEmpty() {
        return selection.isEmpty();
    }

    @Override
    public String toString() {
        // Unlike the library's, this prints only the keys, with no sizes or provisional entries.
        return "Selection{" + selection + "}";
    }
}
