/* Stand-in for the Baidu location SDK's BDLocationListener, which no registry here serves: told
   each location result. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
