/*
 * Shows a different group of the Tab activity's options menu items for each tab. tab4 shows items
 * 3 and 4, tab5 shows items 5 and 6, and any other tab shows items 0 to 2; every other item in 0
 * to 6 is hidden.
 */
package kr.zenrevio.moneySave;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {

	final Tab tab;

	TabChangeListener(Tab tab) {
		this.tab = tab;
	}

	public void onTabChanged(String tabId) {
		// tab.menu must already exist and hold at least seven items, or these calls fail.
		if ("tab4".equals(tabId)) {
			tab.menu.getItem(0).setVisible(false);
			tab.menu.getItem(1).setVisible(false);
			tab.menu.getItem(2).setVisible(false);
			tab.menu.getItem(3).setVisible(true);
			tab.menu.getItem(4).setVisible(true);
			tab.menu.getItem(5).setVisible(false);
			tab.menu.getItem(6).setVisible(false);
		} else if ("tab5".equals(tabId)) {
			tab.menu.getItem(0).setVisible(false);
			tab.menu.getItem(1).setVisible(false);
			tab.menu.getItem(2).setVisible(false);
			tab.menu.getItem(3).setVisible(false);
			tab.menu.getItem(4).setVisible(false);
			tab.menu.getItem(5).setVisible(true);
			tab.menu.getItem(6).setVisible(true);
		} else {
			tab.menu.getItem(0).setVisible(true);
			tab.menu.getItem(1).setVisible(true);
			tab.menu.getItem(2).setVisible(true);
			tab.menu.getItem(3).setVisible(false);
			tab.menu.getItem(4).setVisible(false);
			tab.menu.getItem(5).setVisible(false);
			tab.menu.getItem(6).setVisible(false);
		}
	}
}
