/* Stand-in for ConvenientBanner's OnItemClickListener, which no registry here serves: told the
   position (index into the page data) of a tapped banner page. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
