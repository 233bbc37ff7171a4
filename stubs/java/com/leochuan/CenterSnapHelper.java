/* Stand-in for the leochuan CustomLayoutManager's CenterSnapHelper, which no registry here serves:
   after a scroll or fling, settles the RecyclerView with the nearest item in the centre. */
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
