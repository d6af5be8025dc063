// Stands in for androidx.room:room-rxjava2's EmptyResultSetException (not served for Room 2.2-2.4): working replacement.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
