// Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.OnSelectListener): an item picked in a list
// pop-up.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
