/* Stand-in for MagicIndicator's IPagerNavigator, which no registry here serves: what a
   MagicIndicator shows (CommonNavigator here) and the pager events it is given. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the titles and indicator from the adapter. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
