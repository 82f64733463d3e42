/*
 * Lists the four directions a popup can be dragged.
 */
package app.popup;

/**
 * @desc 拖拽方向
 */
public enum DragDirection {
    DragToUp, DragToBottom, DragToLeft, DragToRight
}
