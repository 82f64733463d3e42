package app.popup;

/**
 * @desc 弹窗状态
 */
public enum PopupState {
    /**
     * Opening and Closing are the transitions into Open and Close.
     */
    Open, Close, Opening, Closing
}
