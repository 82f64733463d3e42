package constant;

/**
 * View types of the vlayout sections (DelegateAdapter keeps one view pool per type).
 */
public class ViewTypes {
    public static final int TOP = 1;
    public static final int TITLE = 2;
    public static final int ITEM = 3;
    public static final int LIST = 4;
    public static final int GRID = 5;
    public static final int TAB = 6;
    public static final int CONTENT = 7;
    public static final int READY = 8;
    public static final int MAP = 9;
    public static final int EVALUATION = 10;
    public static final int CASE = 11;
    public static final int DESIGNER = 12;
    public static final int DISCOUNT = 13;
    public static final int MORE = 14;
}
