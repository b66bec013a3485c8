// A small stand-in for the ZzLettersSideBar library's BaseViewHolder, written for this project.
package me.zhouzhuo.zzletterssidebar.viewholder;

/**
 * Base of the row holders used by BaseSortListViewAdapter. Subclasses keep the row's views.
 */
public class BaseViewHolder {
}
