/* Stand-in for MagicIndicator's IPagerIndicator, which no registry here serves: the mark (usually
   a View drawn over the titles) that follows the selected page of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where the titles are, one entry per title, given after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
