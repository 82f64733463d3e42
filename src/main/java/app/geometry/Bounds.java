/*
 * Stores two integer rectangles by their edges; only the first also gives its centre.
 */
package app.geometry;

public class Bounds
{
    public int left, top, right, bottom;
    public int secondLeft, secondTop, secondRight, secondBottom;

    public int getSecondHeight()
    {
        return secondBottom - secondTop;
    }

    public int getSecondWidth()
    {
        return secondRight - secondLeft;
    }

    public int getHeight()
    {
        return bottom - top;
    }

    public int getCenterX()
    {
        // Integer division truncates, so left 3 and right 8 give 3 + 5 / 2 = 5.
        return left + getWidth() / 2;
    }

    public int getCenterY()
    {
        return top + getHeight() / 2;
    }

    public int getWidth()
    {
        return right - left;
    }
}
