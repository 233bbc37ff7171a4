package com.valvitor.mall.widget.supersmartrefreshlayout.header;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The row below a preloading list: "loading" while the next page is asked for, "no more" after
 * the last page.
 */
public class PreLoadLoadMoreView extends LoadMoreView {
}
