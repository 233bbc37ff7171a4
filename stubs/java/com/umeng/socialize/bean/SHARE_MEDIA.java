/* Stand-in for the Umeng share SDK's SHARE_MEDIA, which no registry here serves: the share
   platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
