package com.android.helper;

/**
 * Told by the list adapters whether their list has become empty (true) or has items (false).
 */
public interface EmptyStateListener {
    void onEmptyStateChanged(boolean empty);
}
