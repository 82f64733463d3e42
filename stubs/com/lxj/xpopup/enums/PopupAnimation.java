// Stand-in for XPopup 2.x (com.lxj.xpopup.enums.PopupAnimation): the built-in show animations the
// app picks.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateAlphaFromTop, TranslateFromBottom, ScrollAlphaFromTop, NoAnimation
}
