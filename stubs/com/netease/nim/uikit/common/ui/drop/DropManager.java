// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.ui.drop;

import java.util.ArrayList;
import java.util.List;

// The unread bubbles of this stand-in cannot be dragged, so the list is always touchable.
public class DropManager {
    public interface IDropListener {
        void onDropBegin();
        void onDropEnd();
    }

    private static final DropManager instance = new DropManager();
    private IDropListener dropListener;
    private final List<DropCover.IDropCompletedListener> completedListeners = new ArrayList<>();

    public static DropManager getInstance() { return instance; }
    public boolean isTouchable() { return true; }
    public void setDropListener(IDropListener listener) { dropListener = listener; }
    public void addDropCompletedListener(DropCover.IDropCompletedListener l) { completedListeners.add(l); }
    public void removeDropCompletedListener(DropCover.IDropCompletedListener l) { completedListeners.remove(l); }
}
