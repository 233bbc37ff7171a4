package com.valvitor.mall.entity;

/**
 * A file downloaded to a public directory: its content Uri and file name. It is a UriDownModel, so
 * DownFileUtils hands the same result to the find tab (which reads it as this class) and to the
 * bulk table (which reads it as a UriDownModel).
 */
public class UriFileDownModel extends UriDownModel {
}
