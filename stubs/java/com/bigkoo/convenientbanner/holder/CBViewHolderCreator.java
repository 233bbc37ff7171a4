/* Stand-in for ConvenientBanner's CBViewHolderCreator, which no registry here serves: makes a new
   page holder (a Holder) for each banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    /** Must return a Holder. */
    H createHolder();
}
