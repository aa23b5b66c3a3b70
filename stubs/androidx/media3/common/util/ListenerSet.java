// Stand-in for media3's ListenerSet: only the event type that is invoked on each listener.
package androidx.media3.common.util;

public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
