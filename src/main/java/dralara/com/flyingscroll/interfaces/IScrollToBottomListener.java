/*
 * Defines one callback that takes no arguments and returns nothing, for implementers to supply.
 */
package dralara.com.flyingscroll.interfaces;

public interface IScrollToBottomListener {
	public void onScrollToBottom();
}
