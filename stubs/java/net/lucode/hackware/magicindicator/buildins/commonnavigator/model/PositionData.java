/* Stand-in for MagicIndicator's PositionData, which no registry here serves: where one title sits
   in the navigator (its left and right, and those of its text), for the indicator to draw under
   it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
