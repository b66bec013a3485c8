// A small stand-in for the ZzLettersSideBar library's OnLetterTouchListener, written for this project.
package me.zhouzhuo.zzletterssidebar.interf;

/**
 * Told about touches on a ZzLetterSideBar.
 */
public interface OnLetterTouchListener {

    /**
     * The finger is on letter; position is the first list row of that letter, or -1 if none.
     */
    void onLetterTouch(String letter, int position);

    /** The finger left the side bar. */
    void onActionUp();
}
