/*
 * Keeps one process-wide record of which SwipeLayout has its delete menu open, so a layout may
 * swipe only when it is that one or none is open; closeOpenInstance closes that menu and clears
 * the record.
 */
package com.minetra.dailypunch.ui.view;

public class SwipeLayoutManager {
    private SwipeLayout openInstance;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void setOpenInstance(SwipeLayout swipeLayout) {
        this.openInstance = swipeLayout;
    }


    public boolean isCouldSwipe(SwipeLayout swipeLayout) {
        if (isOpenInstance(swipeLayout))
            return true;
        return openInstance == null;
    }


    public boolean isOpenInstance(SwipeLayout swipeLayout) {
        return swipeLayout == this.openInstance;
    }


    public void closeOpenInstance() {
        if (openInstance != null) {
            openInstance.closeDeleteMenu();
            openInstance = null;
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call.
     */
    private static class LazyHolder {
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }
}
