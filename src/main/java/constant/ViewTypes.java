package constant;

/**
 * View types of the sub-adapters of one vlayout list (SingleLayoutAdapter); each must differ from
 * the others in the same list.
 */
public final class ViewTypes {
    public static final int TOP = 1;
    public static final int LIST = 2;
    public static final int ITEM = 3;
    public static final int TITLE = 4;
    public static final int READY = 5;
    public static final int CASE = 6;
    public static final int DESIGNER = 7;
    public static final int DISCOUNT = 8;
    public static final int MAP = 9;
    public static final int EVALUATION = 10;
    public static final int MORE = 11;

    private ViewTypes() {
    }
}
