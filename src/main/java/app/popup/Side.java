package app.popup;

/**
 * @desc 弹窗显示方向
 */
public enum Side {Left, Right, Top, Bottom}
