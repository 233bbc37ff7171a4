/* Stand-in for MagicIndicator's IPagerTitleView, which no registry here serves: one title of a
   CommonNavigator (usually a View), told when its page gets or loses selection, and how far the
   pager has moved toward (enter) or away from (leave) it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** percent goes 0..1 as the pager moves away from this title. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** percent goes 0..1 as the pager moves onto this title. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
